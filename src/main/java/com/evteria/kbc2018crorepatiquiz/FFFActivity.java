/*
 * Runs one multiplayer round in which every player arranges the same four options into the order
 * given by an answer key. After Google sign-in it creates a real-time room, and once the waiting
 * room returns OK, the first participant picks a random question index and sends it to the others.
 * Each device shows the question, then after a delay the options and a countdown. A submitted
 * four-letter answer goes into the local correct/wrong lists and out to each participant as a
 * SCORE message, and incoming SCORE messages fill the same lists. When the countdown ends, each
 * device shows the key's sequence, a ranking and a win-or-lose dialog, then an ad before
 * finishing.
 */
package com.evteria.kbc2018crorepatiquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.d.m;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.d;
import com.google.android.gms.games.c.k;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.f_2;
import com.google.android.gms.games.l;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.google.android.gms.games.multiplayer.realtime.f;
import com.google.android.gms.games.multiplayer.realtime.g;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.games.s;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evteria.kbc2018crorepatiquiz.model.Submission;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements View.OnClickListener so that bindViews can register the activity itself on the four
 * option buttons and on reset and submit.
 */
public class FFFActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    /**
     * Read in createRoom for "fff_players" and in startTimer for "fff_time"; until a fetch has
     * been activated these reads return the XML defaults.
     */
    FirebaseRemoteConfig remoteConfig;
    /**
     * Client used to sign in with Google APIs
     */
    private d signInClient = null;

    /**
     * Client used to interact with the real time multiplayer system.
     */
    private s realTimeClient = null;

    private com.google.android.gms.games.i gamesClient = null;

    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    String roomId = null;

    boolean connected = false;

    // Room configuration and setup
    f roomConfig;
    // The participants in the currently active game
    ArrayList<com.google.android.gms.games.multiplayer.e> participants = null;
    /**
     * Set by checkHost to the first entry of participants; comparing its ID with myParticipantId
     * decides whether this device picks the question.
     */
    com.google.android.gms.games.multiplayer.e firstParticipant;
    // My participant ID in the currently active game
    String myParticipantId = null;
    // My player ID
    private String playerId = null;

    /**
     * Filled from the player lookup in onSignedIn; showRanking compares the top-ranked
     * submission's name with it to decide victory.
     */
    String playerName = null;

    String pendingToken = null;

    // Message buffer for sending messages
    byte[] messageBytes = new byte[2];
    /**
     * Rebuilt by every sendAnswerToOthers call as the text SCORE/<participant
     * id>/<answer>/<seconds>, which the message listener splits on '/'.
     */
    byte[] scoreBytes = new byte[0];

    // The account currently signed in
    GoogleSignInAccount account = null;

    /**
     * Set to 10 by startGame and to 0 by leaveRoom.
     */
    int gameState = -1;

    // Program variables
    private boolean isHost = false;
    /**
     * Keyed by participant ID; submitAnswer stores this device's own answer here.
     */
    Map<String, String> submittedAnswers = new HashMap<>();
    /**
     * Each Submission lands in exactly one of the two lists, and a name already in either list is
     * refused. After showRanking appends the wrong answers to correctAnswers, that list holds
     * every submission, correct ones first.
     */
    private ArrayList<Submission> correctAnswers, wrongAnswers;
    private String leaderboardId = "YOUR_LEADERBOARD_ID";

    private ResultAdapter resultAdapter;
    private RecyclerView resultList;
    /**
     * Read once in onCreate; soundEnabled gates every sound start, and language selects the asset
     * files.
     */
    private Prefs prefs;
    private boolean soundEnabled = true;

    /**
     * 1 selects the Hindi asset files and 2 the other set; loadQuestions opens no streams for any
     * other value.
     */
    private int language = 1;
    /**
     * Size of every question array and the upper bound of the host's random index. At 154 it fits
     * in one unsigned byte (0..255), so the index survives the single-byte 'I' message.
     */
    private int questionCount = 154;

    /**
     * Carries the 8-second question-to-options delay and the two 4-second result delays, so
     * pausing it with the activity holds those steps.
     */
    private PausableHandler handler;
    TextView questionView;
    Button optionAButton, optionBButton, optionCButton, optionDButton, timerButton;
    Button answer1Button, answer2Button, answer3Button, answer4Button;
    Button resetButton, submitButton;
    /**
     * The four answer slots in answer order. fillAnswerSlot and currentAnswer both walk this list
     * front to back, so slot 1 is the first letter of the answer.
     */
    ArrayList<Button> optionButtons;
    MediaPlayer questionSound, answeringSound, correctSound, winnerSound;
    /**
     * Parallel arrays: entry i of each holds line i of the matching asset file, so one
     * currentIndex picks the question, its four option texts and its key.
     */
    private String[] questionTexts, optionATexts, optionBTexts, optionCTexts, optionDTexts, answerKeys;
    /**
     * Used only inside loadQuestions; closing the readers there also closes these streams.
     */
    private InputStream questionsStream, optionAStream, optionBStream, optionCStream, optionDStream, answersStream;
    private BufferedReader questionsReader, optionAReader, optionBReader, optionCReader, optionDReader, answersReader;
    /**
     * Stays null until showOptions calls startTimer, and is never cleared afterwards. The message
     * listener uses that null to accept a question index only before the countdown has begun.
     */
    CountDownTimer timer;
    /**
     * Set by hostPickQuestion on the host and by an 'I' message elsewhere; the answer check, the
     * correct-answer screen and the ranking all index by it.
     */
    private int currentIndex = 0;
    // Set when the host's question index arrives before startGame has bound the views.
    private boolean questionPending = false;

    /**
     * showAdThenExit shows interstitialAd when its a() check passes; otherwise it hands
     * applovinAd, which loadApplovinAd fills, to the ad view.
     */
    private com.google.android.gms.ads.g interstitialAd;
    private com.applovin.d.a applovinAd;

    /**
     * Both values are in milliseconds. startTime is taken when the options appear, and elapsedTime
     * is measured at submit and then shared by the SCORE message, the local entry, the dialog and
     * the leaderboard upload.
     */
    long elapsedTime, startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls run in this order because loadQuestions needs the language from prefs, and
        // onResume later needs handler to exist.
        super.onCreate(savedInstanceState);
        // The game views live in a different layout that startGame loads later, so questionView
        // and the buttons stay null until the waiting room returns OK.
        setContentView(R.layout.fff_waiting);
        // Make sure the screen always stays on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Initialize variables
        wrongAnswers = new ArrayList<>();
        correctAnswers = new ArrayList<>();
        // Starts the config fetch early; createRoom and startTimer read values later, either
        // fetched or default.
        initRemoteConfig();
        // Create the client used to sign in to Google services.
        signInClient = com.google.android.gms.auth.api.signin.a.a(this,
                GoogleSignInOptions.g);

        prefs = new Prefs(this);
        soundEnabled = prefs.getBoolean("sound");
        // Must be read before loadQuestions, which picks the asset file set from it.
        language = prefs.getInt("lang");

        handler = new PausableHandler();

        //Load resources
        loadSounds();
        loadQuestions();

    }

    /**
     * Builds the interstitial when the countdown starts, so it has the answer window and the
     * result screens to finish loading before showAdThenExit needs it.
     */
    private void setupInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.g(this);
        // The ad unit ID comes from a string resource.
        interstitialAd.a(getResources().getString(R.string.fff_inter_id));
        c_2 adRequest = new c_2.a()
                .b("YOUR_TEST_DEVICE_ID")
                .a();
        // The override that receives an int code calls loadApplovinAd, so the second ad is
        // requested from here.
        interstitialAd.a(new com.google.android.gms.ads.a_2(){
            @Override
            public void a(int i) {
                super.a(i);
                loadApplovinAd();
            }
        });
        // Passes the request built above to the interstitial.
        interstitialAd.a(adRequest);
    }

    /**
     * Stores the ad that arrives through the first callback in applovinAd. The error callback is
     * empty, so applovinAd keeps whatever value it had.
     */
    private void loadApplovinAd() {
        m.c(this).M().a(com.applovin.d.f.c, new com.applovin.d.d() {
            @Override
            public void a(com.applovin.d.a ad) {
                applovinAd = ad;
            }

            @Override
            public void a(int errorCode) {

            }
        });
    }

    // Initialize remote configuration details
    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Measured in seconds: 3600 keeps a fetched config for an hour, while developer mode drops
        // it to 0 so that every fetch reaches the server.
        long cacheExpiration = 3600;
        if(remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
            cacheExpiration = 0;

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new OnCompleteListener<Void>() {

            @Override
            public void onComplete(Task<Void> task) {
                // Only a successful fetch is activated; after a failure, reads keep returning the
                // defaults or values activated earlier.
                if(task.isSuccessful())
                    remoteConfig.activateFetched();
            }
        });
    }

    //Load questions from storage
    private void loadQuestions() {

        // Opens six asset files for the chosen language, then reads each one line by line into its
        // array, where line i becomes entry i of every array.
        try {
            switch(language){
                case 1:
                    questionsStream = getAssets().open("fff_questions_hindi.txt");
                    optionAStream = getAssets().open("fff_optA_hindi.txt");
                    optionBStream = getAssets().open("fff_optB_hindi.txt");
                    optionCStream = getAssets().open("fff_optC_hindi.txt");
                    optionDStream = getAssets().open("fff_optD_hindi.txt");
                    // Both languages share fff_answers.txt, so the keys depend only on the
                    // question index and the option files of both languages must keep the same
                    // order.
                    answersStream = getAssets().open("fff_answers.txt");
                    break;
                case 2:
                    questionsStream = getAssets().open("fff_questions.txt");
                    optionAStream = getAssets().open("fff_optA.txt");
                    optionBStream = getAssets().open("fff_optB.txt");
                    optionCStream = getAssets().open("fff_optC.txt");
                    optionDStream = getAssets().open("fff_optD.txt");
                    answersStream = getAssets().open("fff_answers.txt");
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The readers use the platform's default charset.
        questionsReader = new BufferedReader(new InputStreamReader(questionsStream));
        optionAReader = new BufferedReader(new InputStreamReader(optionAStream));
        optionBReader = new BufferedReader(new InputStreamReader(optionBStream));
        optionCReader = new BufferedReader(new InputStreamReader(optionCStream));
        optionDReader = new BufferedReader(new InputStreamReader(optionDStream));
        answersReader = new BufferedReader(new InputStreamReader(answersStream));

        try {
            // The loop writes line i to slot i with no bound check, so a file must have at most
            // questionCount lines; a file with fewer leaves null entries at the end.
            questionTexts = new String[questionCount];
            String nextLine;
            int i = 0;
            while ((nextLine = questionsReader.readLine()) != null) {
                questionTexts[i] = nextLine;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            answerKeys = new String[questionCount];
            String nextLine;
            int i = 0;
            while ((nextLine = answersReader.readLine()) != null) {
                answerKeys[i] = nextLine;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            optionATexts = new String[questionCount];
            String nextLine;
            int i = 0;
            while ((nextLine = optionAReader.readLine()) != null) {
                optionATexts[i] = nextLine;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            optionBTexts = new String[questionCount];
            String nextLine;
            int i = 0;
            while ((nextLine = optionBReader.readLine()) != null) {
                optionBTexts[i] = nextLine;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            optionCTexts = new String[questionCount];
            String nextLine;
            int i = 0;
            while ((nextLine = optionCReader.readLine()) != null) {
                optionCTexts[i] = nextLine;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            optionDTexts = new String[questionCount];
            String nextLine;
            int i = 0;
            while ((nextLine = optionDReader.readLine()) != null) {
                optionDTexts[i] = nextLine;
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closing each reader closes its asset stream.
        try {
            // Closes all six readers in one loop; an IOException from one stops the loop before
            // the readers after it are closed.
            for (BufferedReader reader : new BufferedReader[]{questionsReader, optionAReader, optionBReader, optionCReader, optionDReader, answersReader})
                reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each player is created once and reused for every round; onPause stops any that are playing.
     */
    private void loadSounds() {
        questionSound = MediaPlayer.create(this, R.raw.fff_question);
        answeringSound = MediaPlayer.create(this, R.raw.fff_answering);
        correctSound = MediaPlayer.create(this, R.raw.audience_end);
        winnerSound = MediaPlayer.create(this, R.raw.fff_winner);
    }

    /**
     * Must run after setContentView(R.layout.activity_fff), because the IDs it looks up exist only
     * in that layout.
     */
    private void bindViews() {
        questionView = findViewById(R.id.tvFFFQuestion);
        optionAButton = findViewById(R.id.bOptAFFF);
        optionBButton = findViewById(R.id.bOptBFFF);
        optionCButton = findViewById(R.id.bOptCFFF);
        optionDButton = findViewById(R.id.bOptDFFF);
        timerButton = findViewById(R.id.bTimerFFF);
        answer1Button = findViewById(R.id.bAnswer1FFF);
        answer2Button = findViewById(R.id.bAnswer2FFF);
        answer3Button = findViewById(R.id.bAnswer3FFF);
        answer4Button = findViewById(R.id.bAnswer4FFF);
        // List order sets answer order: answer1Button holds the first letter.
        optionButtons = new ArrayList<>();
        optionButtons.add(answer1Button);
        optionButtons.add(answer2Button);
        optionButtons.add(answer3Button);
        optionButtons.add(answer4Button);

        resetButton = findViewById(R.id.bResetFFF);
        submitButton = findViewById(R.id.bSubmitFFF);

        // The answer slot buttons get no listener, so the only ways to change the answer are the
        // option buttons and reset.
        optionAButton.setOnClickListener(this);
        optionBButton.setOnClickListener(this);
        optionCButton.setOnClickListener(this);
        optionDButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // Each option writes its letter into the first empty slot and then disables itself, so
            // a letter appears at most once. With four options, no more than four slots can be
            // filled.
            case R.id.bOptAFFF:
                fillAnswerSlot("A");
                optionAButton.setEnabled(false);
                // A and C use the left-hand selected background and B and D the right-hand one,
                // matching the restore drawables used in resetOptions.
                optionAButton.setBackgroundResource(R.drawable.selected_left);
                break;
            case R.id.bOptBFFF:
                fillAnswerSlot("B");
                optionBButton.setEnabled(false);
                optionBButton.setBackgroundResource(R.drawable.selected_right);
                break;
            case R.id.bOptCFFF:
                fillAnswerSlot("C");
                optionCButton.setEnabled(false);
                optionCButton.setBackgroundResource(R.drawable.selected_left);
                break;
            case R.id.bOptDFFF:
                fillAnswerSlot("D");
                optionDButton.setEnabled(false);
                optionDButton.setBackgroundResource(R.drawable.selected_right);
                break;
            case R.id.bResetFFF:
                resetOptions();
                break;
            case R.id.bSubmitFFF:
                // Every letter is one character, so a length of 4 means all slots are filled, for
                // example "BDAC". A partial answer such as "BD" only shows the toast.
                if(currentAnswer().length() == 4){
                    // Computed before sending so that the SCORE message and the local Submission
                    // carry the same time.
                    elapsedTime = System.currentTimeMillis() - startTime;
                    sendAnswerToOthers();
                    submitAnswer();
                }
                else{
                    Toast.makeText(this, "Please give valid answer.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Re-enables all four options with their original backgrounds and empties the slots, so the
     * next option click fills slot 1 again.
     */
    private void resetOptions() {
        optionAButton.setEnabled(true);
        optionAButton.setBackgroundResource(R.drawable.opt_a);

        optionBButton.setEnabled(true);
        optionBButton.setBackgroundResource(R.drawable.opt_b);

        optionCButton.setEnabled(true);
        optionCButton.setBackgroundResource(R.drawable.opt_c);

        optionDButton.setEnabled(true);
        optionDButton.setBackgroundResource(R.drawable.opt_d);

        answer1Button.setText("");
        answer2Button.setText("");
        answer3Button.setText("");
        answer4Button.setText("");
    }

    /**
     * The handler resumes any delayed step held while paused. Silent sign-in runs on every resume,
     * and onSignedIn decides whether a new room is needed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d("KBC 10 FFF", "onResume()");
        handler.resume();
        signInSilently();
    }

    /**
     * Success goes to onSignedIn with the account; failure clears realTimeClient through
     * onDisconnected.
     */
    public void signInSilently() {
        Log.d("KBC 10 FFF", "signInSilently()");

        signInClient.b().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d("KBC 10 FFF", "signInSilently(): success");
                            onSignedIn(task.getResult());
                        } else {
                            Log.d("KBC 10 FFF", "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }


    /**
     * The invitation lookup below runs on every call, even when the room step is skipped.
     */
    private void onSignedIn(GoogleSignInAccount account) {
        Log.d("KBC 10 FFF", "onConnected(): connected to Google APIs");
        // Only a different account, or a client cleared by onDisconnected, rebuilds the client and
        // creates a room. The silent sign-in on every resume gives a new object for the same
        // account, so it is compared with equals.
        if (realTimeClient == null || !account.equals(this.account)) {
            this.account = account;
            // update the clients
            realTimeClient = d_2.c(this, account);
            // get the player id and name, then create the room
            d_2.d(this, account).a()
                    .addOnSuccessListener(new OnSuccessListener<l>() {
                        @Override
                        public void onSuccess(l player) {
                            playerId = player.b();
                            playerName = player.c();
                            createRoom();

                            player.g();
                        }
                    })
            .addOnFailureListener(createFailureListener("There was a problem getting the player id!"));
        }

        // get the invitation from the connection hint
        d_2.e(this, account).a()
                .addOnSuccessListener(new OnSuccessListener<Bundle>() {
                    @Override
                    public void onSuccess(Bundle hint) {
                        if (hint != null) {
                            com.google.android.gms.games.multiplayer.a_2 invitation =
                                    hint.getParcelable("invitation");

                            if (invitation != null && invitation.c() != null) {
                                Log.d("KBC 10 FFF", "onConnected: connection hint has a room invite!");
                            }
                        }
                    }
                })
            .addOnFailureListener(createFailureListener("There was a problem getting the activation hint!"));
    }

    /**
     * Wraps a context message so that every failure reaches showError with the same dialog
     * handling.
     */
    private OnFailureListener createFailureListener(final String string) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                FFFActivity.this.showError(e, string);
            }
        };
    }

    /**
     * Clearing realTimeClient makes the next onSignedIn rebuild the client and create a room, even
     * for the same account.
     */
    public void onDisconnected() {
        Log.d("KBC 10 FFF", "onDisconnected()");
        realTimeClient = null;
    }

    /**
     * Maps the exception's status to a message string and shows both in a dialog; a status of 0
     * shows nothing.
     */
    private void showError(Exception e, String message) {
        // The status stays 0 unless e is a com.google.android.gms.common.api.b, whose a() supplies
        // it.
        int status = 0;

        if (e instanceof com.google.android.gms.common.api.b) {
            status = ((com.google.android.gms.common.api.b) e).a();
        }

        String error = null;
        switch (status) {
            case 0:
                break;

            case 26506:
                error = getString(R.string.network_error_operation_failed);
                break;

            case 8:
                error = getString(R.string.internal_error);
                break;

            case 26591:
                error = getString(R.string.match_error_inactive_match);
                break;

            case 26597:
                error = getString(R.string.match_error_locally_modified);
                break;

            case 26595:
                error = getString(R.string.match_error_already_rematched);
                break;

            case 26581:
                error = getString(R.string.status_multiplayer_error_not_trusted_tester);
                break;

            default:
                // Any status without its own case is formatted through f_2.c into the
                // unexpected_status string.
                error = getString(R.string.unexpected_status, f_2.c(status));
                break;
        }

        // No error to show
        if (error == null) {
            return;
        }

        // The dialog text combines the caller's message, the numeric status and the exception,
        // followed by the mapped error line.
        String desc = getString(R.string.status_exception_error, message, status, e);
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(desc + "\n" + error)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void createRoom() {
        //Get the networking variables (players number) from remote config
        Bundle bundle = f.a((int) remoteConfig.getLong("fff_players"),7,0);
        // fff_players from remote config is cast to int for the bundle, and the three listener
        // fields declared below are attached to the same config.
        roomConfig = f.a(roomUpdateListener)
                .a(messageListener)
                .a(roomStatusListener)
                .a(bundle)
                .a();
        // realTimeClient must already be built, which onSignedIn does before it calls createRoom.
        realTimeClient.a(roomConfig);
    }

    // Handle messages received through the Real-time Multiplayer API
    com.google.android.gms.games.multiplayer.realtime.a messageListener = new com.google.android.gms.games.multiplayer.realtime.a(){

        // Two formats arrive here. An 'I' message is the type byte plus the question index; a
        // SCORE message is the slash-separated text built by sendAnswerToOthers.
        @Override
        public void a(com.google.android.gms.games.multiplayer.realtime.b message) {
            byte[] buf = message.b();
            String sender = message.a();
            // Anything shorter than two bytes is dropped, so the buf[1] reads below always exist.
            if (buf == null || buf.length < 2) {
                return;
            }
            String messageString = new String(buf);

            // 'I' carries the question index; SCORE messages carry a participant's answer and time
            char messageType = (char) buf[0];

            Log.d("KBC 10 FFF", "Message received: " + (char) buf[0] + "/" + (int) buf[1]);

            // The type is the first byte only, while SCORE is matched anywhere in the text.
            if (messageType == 'I') {
                // Once this device has started its countdown, later index messages are ignored, so
                // currentIndex stays fixed while answers are scored.
                if(timer == null){
                    // the index is sent as a single byte; read it unsigned
                    int index = buf[1] & 0xFF;
                    // Masking recovers indices above 127; for example, (byte) 150 is -106 and -106
                    // & 0xFF is 150. Any index outside the loaded arrays is dropped.
                    if (index >= questionCount || questionTexts == null || index >= questionTexts.length) {
                        return;
                    }
                    currentIndex = index;
                    // Before this device's waiting room has returned there are no views yet, so
                    // startGame shows the question.
                    if (questionView == null) {
                        // startGame checks this flag after binding the views and shows
                        // currentIndex then.
                        questionPending = true;
                        return;
                    }
                    showQuestion(currentIndex);
                }
            } else if (messageString.contains("SCORE")) {
                // score updates received
                String[] parsedData = messageString.split("/");
                // "SCORE/<id>/BDAC/4.25" splits into four parts. A report whose claimed ID differs
                // from the actual sender is dropped, and so is any report that arrives before room
                // is set, since the name lookup needs it.
                if (parsedData.length < 4 || sender == null || !sender.equals(parsedData[1]) || room == null) {
                    return;
                }
                float submittedTime;
                try {
                    // The time is in seconds as sent, for example 4.25; unparseable text drops the
                    // message.
                    submittedTime = Float.parseFloat(parsedData[3]);
                } catch (NumberFormatException ex) {
                    return;
                }
                Submission submission = new Submission(getParticipantName(parsedData[1]),
                        parsedData[2], getParticipantImageUrl(parsedData[1]), submittedTime);

                //Check whether user has already submitted a result
                for(Submission sub : wrongAnswers){
                    // Duplicates are matched by display name, so a second report from the same
                    // participant is ignored in either list.
                    if(sub.name.equals(submission.name))
                        return;
                }
                for(Submission sub : correctAnswers){
                    if(sub.name.equals(submission.name))
                        return;
                }

                //Check whether the submitted answer is correct or not
                if(parsedData[2].equals(answerKeys[currentIndex])){
                    // An answer is correct only on an exact match with the key; "BDCA" against a
                    // key of "BDAC" counts as wrong, with no partial credit.
                    correctAnswers.add(submission);
                }
                else{
                    wrongAnswers.add(submission);
                }
            }
        }
    };

    // Handle notification events.
    i roomUpdateListener = new i() {
        // On a nonzero status this shows the problem dialog and stops; otherwise it records the
        // room ID and requests the waiting-room intent.
        @Override
        public void a(int statusCode, e room) {
            Log.d("KBC 10 FFF", "onRoomCreated(" + statusCode + ", " + room + ")");
            if (statusCode != 0) {
                Log.e("KBC 10 FFF", "*** Error: onRoomCreated, status " + statusCode);
                showGameProblemDialog();
                return;
            }

            // show the waiting room UI
            roomId = room.b();
            showWaitingRoom(room);
        }

        // Called when room is fully connected.
        @Override
        public void c(int statusCode, e room) {
            Log.d("KBC 10 FFF", "onRoomConnected(" + statusCode + ", " + room + ")");
            if (statusCode != 0) {
                Log.e("KBC 10 FFF", "*** Error: onRoomConnected, status " + statusCode);
                showGameProblemDialog();
                return;
            }
            updateParticipants(room);
        }

        // Unlike the first override, this one does not set roomId; the room status listener's c(e)
        // fills it when it is still null.
        @Override
        public void b(int statusCode, e room) {
            Log.d("KBC 10 FFF", "onJoinedRoom(" + statusCode + ", " + room + ")");
            if (statusCode != 0) {
                Log.e("KBC 10 FFF", "*** Error: onRoomConnected, status " + statusCode);
                showGameProblemDialog();
                return;
            }

            // show the waiting room UI
            showWaitingRoom(room);
        }

        @Override
        public void a(int statusCode, String roomId) {
            Log.d("KBC 10 FFF", "onLeftRoom, code " + statusCode);
        }

    };

    /**
     * A null room leaves the previous participants list in place.
     */
    void updateParticipants(e room) {
        if (room != null) {
            participants = room.i();
        }
    }

    // Show error message about game being cancelled.
    void showGameProblemDialog() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.game_problem))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    // Show the waiting room UI to track the progress of other players as they enter the room
    // and get connected.
    void showWaitingRoom(e room) {
        // The returned intent is started under request code 10002, and onActivityResult acts on
        // its result.
        realTimeClient.a(room, 3)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, 10002);
                    }
                })
                .addOnFailureListener(createFailureListener("There was a problem getting the waiting room!"));
    }

    // Room status change callbacks
    g roomStatusListener = new g() {
        // Of these overrides, only c(e) and d(e) do more than refresh participants; the first two
        // are empty.
        @Override
        public void a(String roomId) {
        }

        @Override
        public void b(String roomId) {
        }

        // The only place that sets room and myParticipantId, which the SCORE handling,
        // getParticipantName, checkHost and the send loops all rely on.
        @Override
        public void c(e room) {
            Log.d("KBC 10 FFF", "onConnectedToRoom.");
            participants = room.i();
            // Depends on playerId, which onSignedIn sets before createRoom runs.
            myParticipantId = room.a_(playerId);
            FFFActivity.this.room = room;
            // Keeps the ID from the room-created callback when it has already been set.
            if(roomId == null){
                roomId = room.b();
            }

            Log.d("KBC 10 FFF", "Room ID: " + roomId);
            Log.d("KBC 10 FFF", "My ID " + myParticipantId);
            Log.d("KBC 10 FFF", "<< CONNECTED TO ROOM>>");
        }

        // Clearing roomId makes a later leaveRoom finish without the room call.
        @Override
        public void d(e room) {
            roomId = null;
            roomConfig = null;
            showGameProblemDialog();
        }

        @Override
        public void b(e room, List<String> ids) {
            updateParticipants(room);
        }

        @Override
        public void a(e room, List<String> ids) {
            updateParticipants(room);
        }

        @Override
        public void c(e room, List<String> ids) {
            updateParticipants(room);
        }

        @Override
        public void d(e room, List<String> ids) {
            updateParticipants(room);
        }

        @Override
        public void b(e room) {
            updateParticipants(room);
        }

        @Override
        public void a(e room) {
            updateParticipants(room);
        }

        @Override
        public void e(e room, List<String> participantIds) {
            updateParticipants(room);
        }

        @Override
        public void f(e room, List<String> participantIds) {
            updateParticipants(room);
        }
    };

    /**
     * Opens the answer window: the ad starts loading, startTime is marked, and the countdown runs
     * for fff_time milliseconds.
     */
    private void startTimer(){
        setupInterstitialAd();
        startTime = System.currentTimeMillis();
        timer = new CountDownTimer(remoteConfig.getLong("fff_time"), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                Button timerButton = findViewById(R.id.bTimerFFF);
                // With 7400 ms left, 7400 / 1000 = 7 shows "0:07"; with 15000 ms it shows "0:15".
                // Values of 60 seconds or more would print as "0:60" and above.
                timerButton.setText("0:" + (millisUntilFinished / 1000 < 10 ? "0" : "") + String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Ends the round whether or not this player submitted; scoring then uses whatever
                // the lists hold.
                if(answeringSound.isPlaying())
                    answeringSound.stop();
                showCorrectAnswer(answerKeys[currentIndex]);
            }
        };
        timer.start();
    }

    /**
     * Replaces the game layout with the key's sequence: character i of the key selects which
     * option text goes on sequence button i.
     */
    private void showCorrectAnswer(String answer) {
        if(soundEnabled)
            correctSound.start();

        setContentView(R.layout.fff_correct_answer);
        Button option1Button, option2Button, option3Button, option4Button;
        option1Button = findViewById(R.id.bSequence1);
        option2Button = findViewById(R.id.bSequence2);
        option3Button = findViewById(R.id.bSequence3);
        option4Button = findViewById(R.id.bSequence4);
        Button[] optionButtons = {option1Button, option2Button, option3Button, option4Button};

        // For a key of "CADB", button 1 shows option C's text, button 2 shows A, button 3 shows D
        // and button 4 shows B; any other character leaves its button unchanged.
        char[] characters = answer.toCharArray();
        for(int i=0; i< characters.length; i++){
            switch(characters[i]){
                case 'A':
                    optionButtons[i].setText(optionATexts[currentIndex]);
                    break;
                case 'B':
                    optionButtons[i].setText(optionBTexts[currentIndex]);
                    break;
                case 'C':
                    optionButtons[i].setText(optionCTexts[currentIndex]);
                    break;
                case 'D':
                    optionButtons[i].setText(optionDTexts[currentIndex]);
                    break;
            }
        }

        // After 4 seconds on the handler the ranking appears; a pause in between holds it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResultScreen();
            }
        },4000);
    }

    /**
     * Plays the winner sound and loads the result layout; the winner text is replaced only when
     * nobody answered correctly.
     */
    private void showResultScreen() {
        if(soundEnabled)
            winnerSound.start();

        setContentView(R.layout.result_fff);
        TextView winnerView = findViewById(R.id.tvFFFWinner);
        if(correctAnswers.isEmpty())
            winnerView.setText("No one answered correctly!");

        resultList = findViewById(R.id.mRecyclerView);
        // The list needs its layout manager before showRanking sets the adapter.
        resultList.setLayoutManager(new LinearLayoutManager(this));
        showRanking();
    }

    private void showRanking(){
        // Correct submissions are ordered by Submission's own compareTo; the wrong ones keep their
        // arrival order.
        Collections.sort(correctAnswers);
        // From here on, correctAnswers also holds the wrong answers, which sit after all the
        // correct ones.
        correctAnswers.addAll(wrongAnswers);
        // The adapter receives the key, so each row can be judged against it.
        resultAdapter = new ResultAdapter(this, correctAnswers, answerKeys[currentIndex]);
        resultList.setAdapter(resultAdapter);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Victory also requires the first entry's answer to match the key, because when
                // nobody was right the first entry is a wrong submission.
                if(correctAnswers.size() > 0){
                    if(correctAnswers.get(0).name.equals(playerName) && correctAnswers.get(0).answer.equals(answerKeys[currentIndex])){
                        showResultDialog(true);
                    }
                    else{
                        showResultDialog(false);
                    }
                }
                else{
                    showResultDialog(false);
                }
            }
        },4000);
    }

    private void showResultDialog(boolean isVictory) {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.fff_myresult);
        // With cancel and outside touches disabled, only the two buttons close the dialog, and
        // both lead to showAdThenExit.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView statusView, timeView, betterLuckView;
        Button uploadButton, mainMenuButton;

        statusView = dialog.findViewById(R.id.tvMyResultStatus);
        timeView = dialog.findViewById(R.id.tvMyResultTime);
        betterLuckView = dialog.findViewById(R.id.tvFFFBetterLuck);
        uploadButton = dialog.findViewById(R.id.bUploadMyResult);
        mainMenuButton = dialog.findViewById(R.id.bMainMenuMyResult);

        if(isVictory){
            statusView.setText("You Won");
            // Time shown in seconds, for example 4250 ms becomes "4.25sec".
            timeView.setText((float)elapsedTime/1000 + "sec");
        }
        else{
            statusView.setText("You Lose");
            betterLuckView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.INVISIBLE);
            uploadButton.setVisibility(View.INVISIBLE);
        }

        // Uploads elapsedTime in milliseconds to leaderboardId through the last signed-in account.
        // The dialog closes and the exit starts without waiting, and the toast uses the
        // application context because the activity may already be finishing.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record the score on the leaderboard
                d_2
                        .a(getApplicationContext(), com.google.android.gms.auth.api.signin.a.a(getApplicationContext()))
                        .a(leaderboardId, elapsedTime)
                        .addOnCompleteListener(new OnCompleteListener<k>() {
                            @Override
                            public void onComplete(Task<k> task) {
                                if(!task.isSuccessful()){
                                    Toast.makeText(getApplicationContext(), "Error uploading score!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                dialog.dismiss();
                showAdThenExit();
            }
        });

        mainMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showAdThenExit();
            }
        });

        dialog.show();
    }

    /**
     * When interstitialAd.a() passes, finish waits for the listener's c() override, so the
     * activity stays open while the interstitial is up. Otherwise applovinAd is handed to the ad
     * view and finish runs at once.
     */
    public void showAdThenExit(){
        if (interstitialAd.a()) {
            interstitialAd.b();
            interstitialAd.a(new com.google.android.gms.ads.a_2(){
                @Override
                public void c() {
                    super.c();
                    finish();
                }
            });
        }
        else {
            com.applovin.adview.d.a(m.c(this), this).a(applovinAd);
            finish();
        }
    }

    /**
     * Records this device's own answer in the same way the message listener records others:
     * duplicate name check first, then the correct or wrong list.
     */
    private void submitAnswer() {
        // Record my own answer locally
        submittedAnswers.put(myParticipantId, currentAnswer());
        // The time is stored in seconds: 4250 ms becomes 4.25f, the same value that
        // sendAnswerToOthers sends.
        Submission submission = new Submission(getParticipantName(myParticipantId),
                currentAnswer(), getParticipantImageUrl(myParticipantId), elapsedTime/1000f);

        //Check whether user has already submitted a result
        for(Submission sub : wrongAnswers){
            // A duplicate returns before the toast and before submit is disabled.
            if(sub.name.equals(submission.name))
                return;
        }
        for(Submission sub : correctAnswers){
            if(sub.name.equals(submission.name))
                return;
        }

        //Check whether the submitted answer is correct or not
        if(currentAnswer().equals(answerKeys[currentIndex])){
            correctAnswers.add(submission);
        }
        else{
            wrongAnswers.add(submission);
        }

        Toast.makeText(this, "Answer submitted!", Toast.LENGTH_SHORT).show();
        // Disabling submit stops further submissions this round; reset still clears the slots.
        submitButton.setEnabled(false);
        submitButton.setAlpha(.2f);
    }

    /**
     * Set only by the room status listener's c(e); both participant lookups below dereference it.
     */
    private e room;

    /**
     * Looks the participant up in room; the message listener checks room for null before calling
     * this.
     */
    private String getParticipantName(String participantId){
        return room.b_(participantId).f();
    }

    private String getParticipantImageUrl(String participantId){
        return room.b_(participantId).getHiResImageUrl();
    }

    /**
     * Joins the slot texts in order, for example "B", "D", "A" and "C" give "BDAC"; empty slots
     * add nothing, so a partial answer is shorter than 4.
     */
    private String currentAnswer(){
        StringBuilder builder = new StringBuilder();
        for(Button option: optionButtons){
            builder.append(option.getText());
        }
        return builder.toString();
    }

    /**
     * Writes into the first empty slot only; with all four slots full, nothing changes.
     */
    private void fillAnswerSlot(String letter){
        for(Button option: optionButtons){
            if(option.getText().toString().isEmpty()){
                option.setText(letter);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 9001: sign-in result
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task =
                    com.google.android.gms.auth.api.signin.a.a(intent);

            try {
                // getResult throws the given exception type on failure, which the catch below
                // turns into a dialog.
                GoogleSignInAccount account = task.getResult(com.google.android.gms.common.api.b.class);
                onSignedIn(account);
            } catch (com.google.android.gms.common.api.b apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }
                // Clears realTimeClient so that a later successful sign-in builds a new client and
                // room.
                onDisconnected();

                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
        // 10002: waiting room result
        else if (requestCode == 10002) {
            // Only RESULT_OK starts the game; the leave and cancel codes go to leaveRoom, and any
            // other code does nothing.
            if (resultCode == Activity.RESULT_OK) {
                Log.d("KBC 10 FFF", "Starting game (waiting room returned OK).");
                startGame();
            } else if (resultCode == 10005) {
                // player indicated that they want to leave the room
                leaveRoom();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Dialog was cancelled (user pressed back key, for instance).
                leaveRoom();
            }
        }
        // Runs for every request code after the handling above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /*
     * GAME LOGIC SECTION. Methods that implement the game's rules.
     */
    void startGame() {

        // The layout must be set and the views bound before checkHost: the host's send-success
        // callback reads questionView, and showQuestion writes to it.
        setContentView(R.layout.activity_fff);
        bindViews();

        gameState = 10;
        checkHost();
        // Shows a question whose index arrived while the waiting room was still open.
        if (questionPending)
            showQuestion(currentIndex);
    }

    /**
     * finish runs without waiting for the leave call, and its completion listener clears roomId
     * and roomConfig later.
     */
    void leaveRoom() {
        Log.d("KBC 10 FFF", "Leaving room.");
        gameState = 0;
        if (roomId != null) {
            realTimeClient.a(roomConfig, roomId)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // we're done cleaning up
                            roomId = null;
                            roomConfig = null;
                        }
                    });
            finish();
        } else {
            finish();
        }
    }

    /**
     * Requires participants to be non-empty. Each device applies the same first-entry test to its
     * own copy of the list.
     */
    private void checkHost(){
        firstParticipant = participants.get(0);
        if(firstParticipant.i().equals(myParticipantId)){
            isHost = true;
        }

        if(isHost)
            hostPickQuestion();
    }

    /**
     * nextInt gives 0..questionCount-1, so 0..153, which is always a valid array index.
     */
    private void hostPickQuestion(){
        currentIndex = new Random().nextInt(questionCount);
        broadcastQuestionIndex(currentIndex);
    }

    /**
     * Reuses the two-byte messageBytes buffer: 'I' then the index cast to a byte, for example 153
     * becomes -103 and the receiver's & 0xFF restores 153.
     */
    private void broadcastQuestionIndex(final int index){
        messageBytes[0] = (byte) 'I';
        messageBytes[1] = (byte) (index);
        // The host skips itself and shows the question only through the success callback below, so
        // with no other participants nothing is sent and no question appears.
        for (com.google.android.gms.games.multiplayer.e p : participants) {
            if(!p.i().equals(myParticipantId)){
                realTimeClient.a(messageBytes, roomId, p.i(), new s.a() {
                    @Override
                    public void a(int statusCode, int tokenId, String recipientParticipantId) {
                        Log.d("KBC 10 FFF", "RealTime message sent");
                        Log.d("KBC 10 FFF", "  statusCode: " + statusCode);
                        Log.d("KBC 10 FFF", "  tokenId: " + tokenId);
                        Log.d("KBC 10 FFF", "  recipientParticipantId: " + recipientParticipantId);
                    }
                })
                        .addOnSuccessListener(new OnSuccessListener<Integer>() {
                            @Override
                            public void onSuccess(Integer tokenId) {
                                Log.d("KBC 10 FFF", "Created a reliable message with tokenId: " + tokenId);
                                // Only the first successful send shows the question, because
                                // showQuestion sets the text at once and later callbacks find it
                                // non-empty.
                                if(questionView.getText().toString().isEmpty()){
                                    showQuestion(index);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Sets the question text now and shows the options 8 seconds later; abs leaves the valid
     * indices 0..153 unchanged.
     */
    private void showQuestion(final int index){
        if(soundEnabled)
            questionSound.start();

        questionView.setText(questionTexts[Math.abs(index)]);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOptions(Math.abs(index));
            }
        },8000);

    }

    /**
     * Starts the countdown and the answering sound, then enables the four options and fills in
     * their texts for this index.
     */
    private void showOptions(final int index){
        startTimer();
        if(soundEnabled)
            answeringSound.start();

        optionAButton.setEnabled(true);
        optionBButton.setEnabled(true);
        optionCButton.setEnabled(true);
        optionDButton.setEnabled(true);

        optionAButton.setText(optionATexts[index]);
        optionBButton.setText(optionBTexts[index]);
        optionCButton.setText(optionCTexts[index]);
        optionDButton.setText(optionDTexts[index]);

    }

    /**
     * For an answer of "BDAC" submitted after 4250 ms, the text is SCORE/<my id>/BDAC/4.25.
     */
    private void sendAnswerToOthers(){
        scoreBytes = ("SCORE" + "/" + myParticipantId + "/" + currentAnswer() + "/" + ((float)elapsedTime/1000)).getBytes();
        // Unlike broadcastQuestionIndex, this loop does not skip this device's own participant ID.
        for (com.google.android.gms.games.multiplayer.e p : participants) {
            realTimeClient.a(scoreBytes, roomId, p.i(),
                    new s.a() {
                        @Override
                        public void a(int statusCode, int tokenId, String recipientParticipantId) {
                            Log.d("KBC 10 FFF", "RealTime message sent");
                            Log.d("KBC 10 FFF", "  statusCode: " + statusCode);
                            Log.d("KBC 10 FFF", "  tokenId: " + tokenId);
                            Log.d("KBC 10 FFF", "  recipientParticipantId: " + recipientParticipantId);
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Integer>() {
                        @Override
                        public void onSuccess(Integer tokenId) {
                            Log.d("KBC 10 FFF", "Created a reliable message with tokenId: " + tokenId);
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delayed question-to-options and result-screen steps that fall due while paused are
        // held until onResume. The round's timer goes on, as it does for the other players.
        handler.pause();

        // Every sound is stopped, not paused, when the activity goes to the background.
        if(questionSound.isPlaying())
            questionSound.stop();

        if(answeringSound.isPlaying())
            answeringSound.stop();

        if(correctSound.isPlaying())
            correctSound.stop();

        if(winnerSound.isPlaying())
            winnerSound.stop();
    }

    /**
     * Cancelling stops onFinish from loading result layouts into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer != null)
            timer.cancel();
    }

    /**
     * Replaces the default back action with a confirmation; the activity finishes only when Yes is
     * chosen.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_new);
        TextView message = dialog.findViewById(R.id.tvMessageDialog);
        message.setText("Do you want to go to main menu? (You will loose this quiz) ");
        Button yesButton = dialog.findViewById(R.id.bYesLLDialog);
        Button noButton = dialog.findViewById(R.id.bNoDialog);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The timer is cancelled before finish, so its onFinish cannot run afterwards.
                if(timer != null)
                    timer.cancel();
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
