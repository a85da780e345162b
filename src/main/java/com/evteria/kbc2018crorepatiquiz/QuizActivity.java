/*
 * Runs one fifteen-step money-ladder quiz and ends it with a result dialog that can send the prize
 * to a leaderboard. onCreate reads the sound and language settings, binds views and ad callbacks,
 * loads the first question pool and shows the row at questionOrder.get(0). After that, control
 * moves through a chain of posted steps: onClick locks an option, checkAnswer runs 3 s later and
 * leads to showCorrectEffects or showWrongEffects, then showMoneyTree and nextQuestion follow.
 * level, currentIndex and the six parallel String arrays are shared by every answer check,
 * highlight and lifeline. A wrong answer, but not a timeout, may offer an ad-paid extra life that
 * flips to another question at the same level.
 */
package com.evteria.kbc2018crorepatiquiz;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.applovin.d.d;
import com.applovin.d.f;
import com.applovin.d.m;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.google.android.gms.games.c.k;
import com.google.android.gms.games.d_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Runs one quiz round of fifteen questions. level counts correct answers. Questions come from
 * three pools read from text assets: easy for levels 0-4, medium for 5-9 and hard from 10 on. Each
 * pool is shuffled when it is loaded. All delayed steps are posted on handler, which is created on
 * the main thread in onCreate; a step that falls due while the quiz is paused waits for onResume.
 */
public class QuizActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * questionText holds the question; moneyText holds the prize at stake for the current
     * question, which updateMoneyText sets after each right answer.
     */
    private TextView questionText,moneyText;
    /**
     * Six asset streams for the loaded pool, one per parallel file. They stay open until the next
     * pool load or onDestroy closes them, which is why the medium and hard branches of
     * loadQuestionFiles close them before reopening.
     */
    private InputStream questionsStream,answersStream,optionAStream,optionBStream,optionCStream,optionDStream;
    /**
     * Line readers wrapped around the streams above. Each one is read to end of file once per pool
     * load and is not used again afterwards.
     */
    private BufferedReader questionsReader,answersReader,optionAReader,optionBReader,optionCReader,optionDReader;
    /**
     * Queue for every delayed step of the quiz flow. It is paused in onPause and resumed in
     * onResume.
     */
    private PausableHandler handler;
    /**
     * Thirteen players shared by the whole quiz. Every start call on them is guarded by soundOn,
     * while pauseBgm pauses the three bgm players whatever soundOn says.
     */
    private MediaPlayer bgm1to5,bgm6to10,bgm11to15,nextSound,lockSound,correct1Sound,correct3Sound,incorrectSound,winnerSound,lifelineSound,timeTickSound,audienceStartSound,audienceEndSound;
    /**
     * Interstitial built in initAdsAndViews. If the int-taking override of its first listener
     * runs, loadAppLovinAd prepares applovinAd, which goToMainMenu uses when this object's a()
     * returns false.
     */
    private g mInterstitialAd;
    /**
     * Reward ad offered by showExtraLifeDialog. Its listener sets rewardEarned and, in d(), either
     * grants the extra life or ends the quiz.
     */
    private com.google.android.gms.ads.reward.b mRewardedVideoAd;
    private Button optionAButton,optionBButton,optionCButton,optionDButton,audienceButton,flipButton,jokerButton,fiftyButton,quitButton;
    /**
     * Parallel arrays for the loaded pool: entry i of each comes from line i of its own asset
     * file. answers[i] must equal, as text, one of the four option entries, because correctness,
     * highlights, 50:50 and the poll all compare strings rather than option letters.
     */
    private String[] questions,answers,optionsA,optionsB,optionsC,optionsD;
    /**
     * level is also the position in questionOrder of the current question, because nextQuestion
     * reads questionOrder.get(level). currentIndex is the row used in the arrays. The three counts
     * size the arrays and are reset by language in loadQuestionFiles. savedTimeLeft holds the
     * seconds left on the ring when the audience poll pauses the timer. loadIndex is the write
     * position while a file is read.
     */
    private int level=0,unusedCounter=0,currentIndex,easyCount=361,mediumCount=384,hardCount=299,savedTimeLeft,loadIndex=0;
    /**
     * needsLoad gates loadQuestionFiles. soundOn is the live sound switch for this activity.
     * The four *Available flags record which lifelines are still unspent.
     */
    private boolean needsLoad = true,soundOn=true,audienceAvailable=true,jokerAvailable=true,flipAvailable=true,fiftyAvailable=true,unusedFlagA=false,unusedFlagB=false,rewardEarned=false;
    /**
     * Shows the seconds left and is written by every timer tick. pauseTimer reads it back, so the
     * ring also stores the countdown value.
     */
    private RingProgressBar ringProgress;
    /**
     * Shuffled row indexes for the loaded pool. Position level gives the normal question and
     * position level+6 the flip question. For example, at level 7 the medium pool serves position
     * 7 and a flip takes position 13, which no medium level reaches because those levels use
     * positions 5 to 9.
     */
    private ArrayList<Integer> questionOrder = new ArrayList<>();
    /**
     * currentPrize is the amount already won and is shown on quitting. safePrize is the milestone
     * amount kept after a wrong answer or a timeout. Both start at ₹ 0, and only updateMoneyText
     * raises them. leaderboardId is set once in onCreate and is used for every score call.
     */
    private String currentPrize="₹ 0",safePrize="₹ 0",leaderboardId="";
    /**
     * Codes passed to showLifelineDialog. Both of its switches use them as case labels, which
     * requires them to be constant final ints.
     */
    private final int audiencePollId=1,jokerId=2,flipId=3,fiftyId=4;
    /**
     * Read only in onCreate, for the "sound" and "lang" keys; nothing in this class writes to it.
     */
    private Prefs settings;
    /**
     * Set by the override of loadAppLovinAd's listener that receives an ad, and handed to the
     * AppLovin view call in goToMainMenu. It stays null if that override never ran.
     */
    private com.applovin.d.a applovinAd;
    /**
     * Holds at most one countdown: startTimer and resumeTimer replace it, and cancelTimer and
     * pauseTimer stop it. From level 5 on no new timer is made, so the field may still hold the
     * last easy-level timer, already cancelled when that answer was locked.
     */
    private CountDownTimer timer;
    private ImageButton soundButton;
    /**
     * The single listener passed to every UnityAds.initialize call made from initUnityAds.
     */
    private final UnityAdsListener unityListener = new UnityAdsListener();
    /**
     * 1 selects the asset files ending in New and 2 those ending in Eng. Any other value takes the
     * same path as 1, through the default labels in loadQuestionFiles.
     */
    private int language=1;

    /**
     * Sets up one quiz and shows its first question. The order of steps matters: views are bound
     * in initAdsAndViews before anything writes to them, loadSounds runs before bgm1to5 is
     * started, and loadQuestionFiles must fill questionOrder before get(0) is read, because get(0)
     * throws on an empty list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // Keeps the display on while this window is shown, so the screen does not sleep during the
        // countdown or the delayed steps, which run without any touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        settings = new Prefs(this);
        soundOn = settings.getBoolean("sound");
        // language decides both the asset file names and the pool sizes in loadQuestionFiles, so
        // it must be read before that call.
        language = settings.getInt("lang");
        // The same leaderboard id is used for every score call in this activity, whichever
        // language is chosen.
        leaderboardId = getString(R.string.leaderboard_crorepati_quiz_2018_hindi);

        initAdsAndViews();

        handler = new PausableHandler();

        loadSounds();

        // Here level is 0 and needsLoad is true, so this call loads the easy pool and shuffles its
        // order.
        loadQuestionFiles();

        // Position 0 gives the first question; the later easy questions come from positions 1 to 4
        // of the same order.
        currentIndex = questionOrder.get(0);

        if(soundOn)
        bgm1to5.start();

        questionText.setText(questions[currentIndex]);
        optionAButton.setText(optionsA[currentIndex]);
        optionBButton.setText(optionsB[currentIndex]);
        optionCButton.setText(optionsC[currentIndex]);
        optionDButton.setText(optionsD[currentIndex]);

        // Level 0 is below 5, so a 31-second countdown starts with the first question.
        startTimer();
    }


    /**
     * Creates both ad objects with their listeners and then binds every view and click handler.
     * Each listener is part of the quiz flow: the interstitial's int-taking override turns to
     * AppLovin, the reward ad's int-taking override turns to Unity Ads, and the reward ad's d()
     * override chooses between an extra life and the final result dialog.
     */
    private void initAdsAndViews() {
        mInterstitialAd = new g(this);
        mInterstitialAd.a(getResources().getString(R.string.inter_id));
        c_2 adRequest = new c_2.a().b("YOUR_TEST_DEVICE_ID").a();
        mInterstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a(int errorCode) {
                super.a(errorCode);
                // Prepares applovinAd so that goToMainMenu has another ad to show when the
                // interstitial's a() returns false.
                loadAppLovinAd();
            }
        });
        mInterstitialAd.a(adRequest);

        mRewardedVideoAd = h.a(this);
        mRewardedVideoAd.a(new com.google.android.gms.ads.reward.c() {
            @Override
            public void a() {
                Log.d("Reward Video","onRewardedVideoAdLoaded:");
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {
                // rewardEarned is set only by the override below that takes rewardItem, so it is
                // true here only if that override ran before d().
                if(rewardEarned){
                    // The lifeline buttons were disabled by disableOptions when the option was
                    // locked, and this turns them back on. In onClick, each *Available flag still
                    // decides whether a lifeline can be used.
                    enableLifelines();
                    // Replaces the wrongly answered question with the row at position level+6, so
                    // play continues at the same level, with a fresh countdown if level is below
                    // 5.
                    useFlip();
                    // Requests the next reward ad, so that a later wrong answer can offer another
                    // extra life.
                    loadRewardAd();
                    // Cleared because showWrongEffects offers the extra life only while this flag
                    // is false; this lets a later wrong answer get the offer again.
                    rewardEarned=false;
                }else{
                    // Reached when d() runs without the rewardItem override having run first. The
                    // quiz then ends with safePrize.
                    showWrongAnswerDialog();
                }
            }

            @Override
            public void a(com.google.android.gms.ads.reward.a rewardItem) {
                Log.d("Reward Video","Rewarded Item:");
                rewardEarned=true;
            }

            @Override
            public void a(int i) {
                Log.d("Reward Video","Failed to load:");
                // With no reward ad loaded, Unity Ads is started, so showWrongEffects can still
                // find UnityAds.isReady() true and offer the extra life.
                initUnityAds();
            }

            @Override
            public void e() {

            }

            @Override
            public void f() {

            }
        });

        // First reward request of the activity; the later requests come from the two paths that
        // grant the extra life.
        loadRewardAd();

        questionText=findViewById(R.id.tvQuestion);
        moneyText=findViewById(R.id.tvMoney);
        optionAButton=findViewById(R.id.bOptionA);
        optionBButton=findViewById(R.id.bOptionB);
        optionCButton=findViewById(R.id.bOptionC);
        optionDButton=findViewById(R.id.bOptionD);
        ringProgress=findViewById(R.id.ringprogress);
        audienceButton=findViewById(R.id.ibAudiencePoll);
        jokerButton=findViewById(R.id.ibJoker);
        flipButton=findViewById(R.id.ibFlip);
        fiftyButton=findViewById(R.id.bFifty);
        quitButton=findViewById(R.id.bQuit);
        soundButton=findViewById(R.id.ibSound);

        // The icon follows the stored setting at start; after that, the ibSound case in onClick
        // keeps it in step with soundOn.
        if(soundOn)
            soundButton.setImageResource(R.drawable.speakers);
        else
            soundButton.setImageResource(R.drawable.speaker_off);

        audienceButton.setOnClickListener(this);
        jokerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        fiftyButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        // ibUtility has no field because its only job is to open showMoneyLadder from onClick.
        findViewById(R.id.ibUtility).setOnClickListener(this);
        optionAButton.setOnClickListener(this);
        optionBButton.setOnClickListener(this);
        optionCButton.setOnClickListener(this);
        optionDButton.setOnClickListener(this);
    }


    /**
     * Registers unityListener, whose onUnityAdsFinish grants or refuses the extra life after a
     * Unity ad shown by showExtraLifeDialog.
     */
    private void initUnityAds() {
        UnityAds.initialize(this,"YOUR_UNITY_GAME_ID",unityListener);
    }


    /**
     * Stores the received ad in applovinAd. The int-taking override has no body, so in that case
     * applovinAd keeps whatever value it had.
     */
    private void loadAppLovinAd() {
        m.c(this).M().a(f.c,new d() {
            @Override
            public void a(com.applovin.d.a ad) {
                applovinAd = ad;
            }

            @Override
            public void a(int errorCode) {

            }
        });
    }


    /**
     * Each request uses the reward_id string and a new request object built with no extra
     * settings.
     */
    private void loadRewardAd() {
        mRewardedVideoAd.a(getString(R.string.reward_id),new c_2.a().a());
    }

    /**
     * The three background tracks loop, while the effects play once per start() call. All players
     * are created once per activity and released in onDestroy.
     */
    private void loadSounds() {
        bgm1to5 = MediaPlayer.create(this,R.raw.bgm_1to5);
        bgm1to5.setLooping(true);
        bgm6to10 = MediaPlayer.create(this,R.raw.bgm_6to10);
        bgm6to10.setLooping(true);
        bgm11to15 = MediaPlayer.create(this,R.raw.bgm_11to15);
        bgm11to15.setLooping(true);
        lockSound = MediaPlayer.create(this,R.raw.lock);
        correct1Sound = MediaPlayer.create(this,R.raw.correct1);
        correct3Sound = MediaPlayer.create(this,R.raw.correct3);
        incorrectSound  = MediaPlayer.create(this,R.raw.incorrect);
        lifelineSound = MediaPlayer.create(this,R.raw.ll_sound);
        winnerSound = MediaPlayer.create(this,R.raw.winner);
        timeTickSound = MediaPlayer.create(this,R.raw.timetick);
        nextSound = MediaPlayer.create(this,R.raw.next);
        audienceStartSound = MediaPlayer.create(this,R.raw.audience_start);
    audienceEndSound = MediaPlayer.create(this,R.raw.audience_end);

    }

    /**
     * Loads the pool that matches level into the six arrays and reshuffles questionOrder. Levels 0
     * to 4 read the easy files, 5 to 9 the medium files, and 10 and up the hard files. The whole
     * load is skipped unless needsLoad is true, and each branch clears it, so nextQuestion sets it
     * before calling here at levels 5 and 10.
     */
    private void loadQuestionFiles() {
        // Pool sizes per language: easy has 400 rows for language 1 against 361 for language 2,
        // and medium and hard are the same for both. Each count must be at least the line count of
        // its files. An extra line would be written past the array end and throw
        // ArrayIndexOutOfBoundsException, which none of the catches below handles.
        switch (language){
            default:
            case 1:{
                easyCount=400;
                mediumCount=384;
                hardCount=299;
                break;
            }
            case 2:{
                easyCount=361;
                mediumCount=384;
                hardCount=299;
                break;
            }
        }

  // Every branch below ends by clearing needsLoad, so a second call at the same level returns
  // without reading anything.
  if(needsLoad){
       // Reached once per quiz, from onCreate at level 0, when no stream is open yet and
       // questionOrder is still empty; this is why the branch neither closes streams nor clears
       // the list.
       if(level<5){
           try {
               switch (language) {
               default:
               case 1:{
                   questionsStream = getAssets().open("questionsEasyNew.txt");
                   optionAStream = getAssets().open("optionAEasyNew.txt");
                   optionBStream = getAssets().open("optionBEasyNew.txt");
                   optionCStream = getAssets().open("optionCEasyNew.txt");
                   optionDStream = getAssets().open("optionDEasyNew.txt");
                   answersStream = getAssets().open("answersEasyNew.txt");
                   break;
               }
               case 2:{
                   questionsStream = getAssets().open("questionsEasyEng.txt");
                   optionAStream = getAssets().open("optionsAEasyEng.txt");
                   optionBStream = getAssets().open("optionsBEasyEng.txt");
                   optionCStream = getAssets().open("optionsCEasyEng.txt");
                   optionDStream = getAssets().open("optionsDEasyEng.txt");
                   answersStream = getAssets().open("answersEasyEng.txt");
                   break;
               }
           }
           } catch (IOException e) {
               e.printStackTrace();
           }

           // One reader per file, each read separately. The six files stay aligned only if line i
           // of every file belongs to the same question.
           questionsReader = new BufferedReader(new InputStreamReader(questionsStream));
           optionAReader = new BufferedReader(new InputStreamReader(optionAStream));
           optionBReader = new BufferedReader(new InputStreamReader(optionBStream));
           optionCReader = new BufferedReader(new InputStreamReader(optionCStream));
           optionDReader = new BufferedReader(new InputStreamReader(optionDStream));
           answersReader = new BufferedReader(new InputStreamReader(answersStream));

           try {
               // Sized to easyCount rather than to the file, so a file with fewer lines leaves its
               // last slots null.
               questions = new String[easyCount];
               String line;
               loadIndex=0;
               // Reads until readLine returns null at end of file; loadIndex then equals the
               // number of lines read.
               while (true) {
                   line = questionsReader.readLine();
                   if (line == null)
                       break;
                   questions[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               answers = new String[easyCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = answersReader.readLine();
                   if (line == null)
                       break;
                   answers[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsA = new String[easyCount];
               String line;
               loadIndex = 0;
               while (true) {
                   line = optionAReader.readLine();
                   if (line == null)
                       break;
                   optionsA[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsB = new String[easyCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionBReader.readLine();
                   if (line == null)
                       break;
                   optionsB[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsC = new String[easyCount];
               String line;
               loadIndex=0;

               while (true) {
                   line = optionCReader.readLine();
                   if (line == null)
                       break;
                   optionsC[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsD = new String[easyCount];
               String line;
               loadIndex=0;

               while (true) {
                   line = optionDReader.readLine();
                   if (line == null)
                       break;
                   optionsD[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }


           // Covers every row from 0 to easyCount-1, including any null rows that a short file
           // left.
           for (int i = 0; i < easyCount; i++) {
               questionOrder.add(i);
           }
           // Randomizes which rows the quiz uses: positions 0 to 4 become the five easy questions,
           // and positions 6 to 10 serve flips at those levels.
           Collections.shuffle(questionOrder);

           needsLoad=false;
       }else if(level>4 && level<10){
           try {
                   // Closes the easy streams before the fields are overwritten with the medium
                   // ones.
                   questionsStream.close();
               optionAStream.close();
               optionBStream.close();
               optionCStream.close();
               optionDStream.close();
               answersStream.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
           try {
               switch (language){
                   default:
                   case 1:{
                       questionsStream = getAssets().open("questionsMediumNew.txt");
                       optionAStream = getAssets().open("optionAMediumNew.txt");
                       optionBStream = getAssets().open("optionBMediumNew.txt");
                       optionCStream = getAssets().open("optionCMediumNew.txt");
                       optionDStream = getAssets().open("optionDMediumNew.txt");
                       answersStream = getAssets().open("answersMediumNew.txt");
                       break;
                   }
                   case 2:{
                       questionsStream = getAssets().open("questionsMediumEng.txt");
                       optionAStream = getAssets().open("optionsAMediumEng.txt");
                       optionBStream = getAssets().open("optionsBMediumEng.txt");
                       optionCStream = getAssets().open("optionsCMediumEng.txt");
                       optionDStream = getAssets().open("optionsDMediumEng.txt");
                       answersStream = getAssets().open("answersMediumEng.txt");
                       break;
                   }
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           questionsReader = new BufferedReader(new InputStreamReader(questionsStream));
           optionAReader = new BufferedReader(new InputStreamReader(optionAStream));
           optionBReader = new BufferedReader(new InputStreamReader(optionBStream));
           optionCReader = new BufferedReader(new InputStreamReader(optionCStream));
           optionDReader = new BufferedReader(new InputStreamReader(optionDStream));
           answersReader = new BufferedReader(new InputStreamReader(answersStream));

           try {
               questions = new String[mediumCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = questionsReader.readLine();
                   if (line == null)
                       break;
                   questions[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               answers = new String[mediumCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = answersReader.readLine();
                   if (line == null)
                       break;
                   answers[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsA = new String[mediumCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionAReader.readLine();
                   if (line == null)
                       break;
                   optionsA[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsB = new String[mediumCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionBReader.readLine();
                   if (line == null)
                       break;
                   optionsB[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsC = new String[mediumCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionCReader.readLine();
                   if (line == null)
                       break;
                   optionsC[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsD = new String[mediumCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionDReader.readLine();
                   if (line == null)
                       break;
                   optionsD[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           // Clearing first matters: the list still holds the easy order, and without this the
           // medium levels would read easy indexes at positions 5 to 9 instead of the new order.
           questionOrder.clear();
           for (int i = 0; i < mediumCount; i++) {
               questionOrder.add(i);
           }
           // After shuffling, positions 5 to 9 hold the medium questions and 11 to 15 the medium
           // flips, because nextQuestion keeps reading questionOrder.get(level).
           Collections.shuffle(questionOrder);

           needsLoad=false;
       }else{
           try {
               questionsStream.close();
               optionAStream.close();
               optionBStream.close();
               optionCStream.close();
               optionDStream.close();
               answersStream.close();
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               switch (language){
                   default:
                   case 1:{
                       questionsStream = getAssets().open("questionsHardNew.txt");
                       optionAStream = getAssets().open("optionAHardNew.txt");
                       optionBStream = getAssets().open("optionBHardNew.txt");
                       optionCStream = getAssets().open("optionCHardNew.txt");
                       optionDStream = getAssets().open("optionDHardNew.txt");
                       answersStream = getAssets().open("answersHardNew.txt");
                       break;
                   }
                   case 2:{
                       questionsStream = getAssets().open("questionsHardEng.txt");
                       optionAStream = getAssets().open("optionsAHardEng.txt");
                       optionBStream = getAssets().open("optionsBHardEng.txt");
                       optionCStream = getAssets().open("optionsCHardEng.txt");
                       optionDStream = getAssets().open("optionsDHardEng.txt");
                       answersStream = getAssets().open("answersHardEng.txt");
                       break;
                   }
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           questionsReader = new BufferedReader(new InputStreamReader(questionsStream));
           optionAReader = new BufferedReader(new InputStreamReader(optionAStream));
           optionBReader = new BufferedReader(new InputStreamReader(optionBStream));
           optionCReader = new BufferedReader(new InputStreamReader(optionCStream));
           optionDReader = new BufferedReader(new InputStreamReader(optionDStream));
           answersReader = new BufferedReader(new InputStreamReader(answersStream));

           try {
               questions = new String[hardCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = questionsReader.readLine();
                   if (line == null)
                       break;
                   questions[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               answers = new String[hardCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = answersReader.readLine();
                   if (line == null)
                       break;
                   answers[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsA = new String[hardCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionAReader.readLine();
                   if (line == null)
                       break;
                   optionsA[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsB = new String[hardCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionBReader.readLine();
                   if (line == null)
                       break;
                   optionsB[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsC = new String[hardCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionCReader.readLine();
                   if (line == null)
                       break;
                   optionsC[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           try {
               optionsD = new String[hardCount];
               String line;
               loadIndex=0;
               while (true) {
                   line = optionDReader.readLine();
                   if (line == null)
                       break;
                   optionsD[loadIndex] = line;
                   loadIndex++;
               }
           } catch (IOException e) {
               e.printStackTrace();
           }

           // As in the medium branch, the old order is dropped; hard questions then come from
           // positions 10 to 14 and flips from 16 to 20.
           questionOrder.clear();
           for (int i = 0; i < hardCount; i++) {
               questionOrder.add(i);
           }
           Collections.shuffle(questionOrder);

           needsLoad=false;
       }
   }else{
       // needsLoad is false, so the arrays and the order already belong to this pool and nothing
       // is read again.
       return;
  }
    }


    /**
     * Only the first five questions are timed. Below level 5, a new 31-second countdown ticks
     * every second; from level 5 on, no timer starts and the ring is only set to 30.
     */
    private void startTimer(){
        if(level<5) {
            timer = new CountDownTimer(31000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (soundOn)
                        timeTickSound.start();
                    // Integer division turns the remaining milliseconds into whole seconds; for
                    // example, 12500 ms left shows as 12.
                    ringProgress.setProgress((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    if (soundOn)
                        incorrectSound.start();
                    // When time runs out the quiz goes straight to the final result dialog, so a
                    // timeout never offers the extra life.
                    showWrongAnswerDialog();
                }
            }.start();
        }else{
            // Shows a full ring of 30 on untimed levels. pauseTimer may read this value, but
            // resumeTimer ignores it because it requires level below 5.
            ringProgress.setProgress(30);
        }
    }


    /**
     * Stops the countdown and keeps the seconds left by reading them back from the ring, which the
     * last tick wrote. For example, a ring at 17 makes resumeTimer start a 17000 ms countdown.
     */
    private void pauseTimer() {
        if(timer!=null) {
            savedTimeLeft = ringProgress.getProgress();
            timer.cancel();
        }
    }


    /**
     * Restarts the countdown from savedTimeLeft seconds, on timed levels only, with the same tick
     * and finish steps as startTimer. A savedTimeLeft of 0 means nothing was saved or no time was
     * left, and then no timer is made.
     */
    private void resumeTimer() {
        if(level<5 && savedTimeLeft!=0) {
            timer = new CountDownTimer(savedTimeLeft * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (soundOn)
                        timeTickSound.start();
                    ringProgress.setProgress((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    if (soundOn)
                        incorrectSound.start();
                    showWrongAnswerDialog();
                }
            }.start();
        }
    }


    /**
     * Does nothing when no timer was ever made. A cancelled timer stays in the field, so later
     * checks for null still see it.
     */
    private void cancelTimer(){
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * Handles every tap on the quiz screen. An option tap locks that choice and waits 3 s before
     * checkAnswer. A lifeline button opens its confirm dialog only while its *Available flag is
     * set. Quit asks for confirmation first, and ibUtility shows the ladder.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bOptionA:
                // Disables all four options and all lifeline buttons, so that no second tap or
                // lifeline can change the locked answer during the 3 s wait.
                disableOptions(1);
                // Background music is paused only when sound is on; with sound off, no bgm player
                // was started, or pauseBgm already paused them when sound was turned off.
                if(soundOn) {
                    lockSound.start();
                    if (bgm1to5.isPlaying()) {
                        bgm1to5.pause();
                    }
                    if (bgm6to10.isPlaying()) {
                        bgm6to10.pause();
                    }
                    if (bgm11to15.isPlaying()) {
                        bgm11to15.pause();
                    }
                }
                // Stops the countdown so it cannot end the quiz during the wait. It is started
                // again only by the next question or by a flip.
                cancelTimer();
                optionAButton.setBackgroundResource(R.drawable.selected_left);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the option text from the array, not the button label, so the
                        // match depends only on the loaded row.
                        checkAnswer(optionsA[currentIndex]);
                    }
                },3000);
                break;
            case R.id.bOptionB:
                disableOptions(2);
                if(soundOn) {
                    lockSound.start();
                    if (bgm1to5.isPlaying()) {
                        bgm1to5.pause();
                    }
                    if (bgm6to10.isPlaying()) {
                        bgm6to10.pause();
                    }
                    if (bgm11to15.isPlaying()) {
                        bgm11to15.pause();
                    }
                }
                cancelTimer();
                optionBButton.setBackgroundResource(R.drawable.selected_right);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAnswer(optionsB[currentIndex]);
                    }
                },3000);
                break;
            case R.id.bOptionC:
                disableOptions(3);
                if(soundOn) {
                    lockSound.start();
                    if (bgm1to5.isPlaying()) {
                        bgm1to5.pause();
                    }
                    if (bgm6to10.isPlaying()) {
                        bgm6to10.pause();
                    }
                    if (bgm11to15.isPlaying()) {
                        bgm11to15.pause();
                    }
                }
                cancelTimer();
                optionCButton.setBackgroundResource(R.drawable.selected_left);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAnswer(optionsC[currentIndex]);
                    }
                },3000);
                break;
            case R.id.bOptionD:
                disableOptions(4);
                if(soundOn) {
                    lockSound.start();
                    if (bgm1to5.isPlaying()) {
                        bgm1to5.pause();
                    }
                    if (bgm6to10.isPlaying()) {
                        bgm6to10.pause();
                    }
                    if (bgm11to15.isPlaying()) {
                        bgm11to15.pause();
                    }
                }
                cancelTimer();
                optionDButton.setBackgroundResource(R.drawable.selected_right);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAnswer(optionsD[currentIndex]);
                    }
                },3000);
                break;
            case R.id.ibAudiencePoll:
                // enableLifelines turns a spent lifeline's button back on, so this flag, not the
                // button state, is what refuses reuse.
                if(audienceAvailable)
                    showLifelineDialog(audiencePollId);
                else
                    Toast.makeText(this, " Lifeline Dead!! ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ibJoker:
                if(jokerAvailable)
                    showLifelineDialog(jokerId);
                else
                    Toast.makeText(this, " Lifeline Dead!! ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ibFlip:
                if(flipAvailable)
                    showLifelineDialog(flipId);
                else
                    Toast.makeText(this, " Lifeline Dead!! ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bFifty:
                if(fiftyAvailable)
                    showLifelineDialog(fiftyId);
                else
                    Toast.makeText(this, " Lifeline Dead!! ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bQuit:
                // Asks for confirmation first; yes leads to showQuitDialog, which keeps
                // currentPrize.
                final Dialog dialogNew = new Dialog(this, R.style.PauseDialog);
                dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogNew.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogNew.setContentView(R.layout.dialog_new);

                TextView tvMessage = dialogNew.findViewById(R.id.tvMessageDialog);
                tvMessage.setText("Do you want to Quit?");
                Button yes = dialogNew.findViewById(R.id.bYesLLDialog);
                Button no = dialogNew.findViewById(R.id.bNoDialog);

                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogNew.dismiss();
                            showQuitDialog();
                    }
                });
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogNew.dismiss();
                    }
                });
                dialogNew.show();
                break;
            case R.id.ibUtility:
                showMoneyLadder();
                break;
            // Changes soundOn only; settings is not written here, so the next quiz starts
            // again from the stored value. Every sound in this class checks soundOn, so
            // turning it off silences the ticks and effects as well as the music.
            case R.id.ibSound:
                if(soundOn){
                    soundButton.setImageResource(R.drawable.speaker_off);
                    soundOn=false;
                    pauseBgm();
                }else{
                    soundButton.setImageResource(R.drawable.speakers);
                    soundOn=true;
                    playLevelBgm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the quiz with the amount already won. onCreate always starts a timer at level 0, so
     * timer is non-null here and both the cancel and pauseBgm run.
     */
    private void showQuitDialog() {
        if(timer!=null){
            timer.cancel();
            pauseBgm();
        }
        final Dialog dialog = new Dialog(this,R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_result);
        // The dialog can only be left through its two buttons, and both of them end the activity
        // through goToMainMenu.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvScore = dialog.findViewById(R.id.tvScore);
        Button bUpload = dialog.findViewById(R.id.bUpload);
        Button bOk = dialog.findViewById(R.id.bMainMenu);

        tvScore.setText(currentPrize);

        bUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSignedIn()){
                    int prizeToUpload=0;
                    // Maps the number of correct answers to the prize won, as a whole number of
                    // rupees. For example, level 9 sends 1250000, the amount shown as ₹ 12,50,000;
                    // level 0 falls to default and sends 0.
                    switch (level){
                        default:

                            break;
                        case 1:
                            prizeToUpload=5000;
                            break;
                        case 2:
                            prizeToUpload=10000;
                            break;
                        case 3:
                            prizeToUpload=20000;
                            break;
                        case 4:
                            prizeToUpload=40000;
                            break;
                        case 5:
                            prizeToUpload=80000;
                            break;
                        case 6:
                            prizeToUpload=160000;
                            break;
                        case 7:
                            prizeToUpload=320000;
                            break;
                        case 8:
                            prizeToUpload=640000;
                            break;
                        case 9:
                            prizeToUpload=1250000;
                            break;
                        case 10:
                            prizeToUpload=2500000;
                            break;
                        case 11:
                            prizeToUpload=5000000;
                            break;
                        case 12:
                            prizeToUpload=10000000;
                            break;
                        case 13:
                            prizeToUpload=30000000;
                            break;
                        case 14:
                            prizeToUpload=50000000;
                            break;
                        case 15:
                            prizeToUpload=70000000;
                            break;
                    }

                    // Passes leaderboardId and prizeToUpload to the call chain. If the returned
                    // Task succeeds, uploadScore runs; otherwise a toast is shown.
                    d_2.a(getApplicationContext(), com.google.android.gms.auth.api.signin.a.a(getApplicationContext()))
                            .a(leaderboardId, prizeToUpload)
                            .addOnCompleteListener(new OnCompleteListener<k>() {
                                @Override
                                public void onComplete(Task<k> task) {
                                    if (task.isSuccessful()) {
                                        uploadScore(leaderboardId);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error uploading score!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }else{
                    Toast.makeText(QuizActivity.this, "You need to be signed in to upload score !!", Toast.LENGTH_SHORT).show();
                }
                // Dismissal and goToMainMenu run straight away; the Task's listener fires whenever
                // the Task completes.
                dialog.dismiss();
                goToMainMenu();
            }
        });

        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goToMainMenu();
            }
        });
        dialog.show();
    }

    /**
     * Asks for an Intent tied to leaderboardId and starts it for a result once that Task succeeds.
     * Only a success listener is attached, so a failed Task does nothing.
     */
    private void uploadScore(String leaderboardId) {
        d_2.b(QuizActivity.this,com.google.android.gms.auth.api.signin.a.a(QuizActivity.this))
                .a(leaderboardId)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, 9004);
                    }
                });
    }


    /**
     * Final dialog after a timeout, a declined extra life or an ad that gave no reward. It shows
     * safePrize, the last milestone reached.
     */
    private void showWrongAnswerDialog() {
        pauseBgm();
        final Dialog dialog = new Dialog(this,R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_result);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvScore = dialog.findViewById(R.id.tvScore);
        Button bUpload = dialog.findViewById(R.id.bUpload);
        Button bOk = dialog.findViewById(R.id.bMainMenu);

        // safePrize stays at ₹ 0 until updateMoneyText reaches level 4, so a miss on any of the
        // first four questions shows ₹ 0.
        tvScore.setText(safePrize);

        bUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isSignedIn()){
                    int prizeToUpload=0;
                    // The amount follows the milestone rule: below 4 correct answers it stays 0,
                    // from 4 to 7 it is the 40000 of the fourth step, and from 8 on it is the
                    // 640000 of the eighth step. For example, a miss at level 9 sends 640000,
                    // which matches the ₹ 6,40,000 that updateMoneyText set as safePrize at level
                    // 8.
                    if(level<4) {
                    }else{
                        if(level>3 && level<8){
                            prizeToUpload=40000;
                        }else{
                            prizeToUpload=640000;
                        }
                    }

                    d_2.a(getApplicationContext(), com.google.android.gms.auth.api.signin.a.a(getApplicationContext()))
                            .a(leaderboardId, prizeToUpload)
                            .addOnCompleteListener(new OnCompleteListener<k>() {
                                @Override
                                public void onComplete(Task<k> task) {
                                    if (task.isSuccessful()) {
                                        uploadScore(leaderboardId);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error uploading score!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }else{
                    Toast.makeText(QuizActivity.this, "You need to be signed in to upload score !!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                goToMainMenu();
            }
        });

        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                goToMainMenu();
            }
        });

        dialog.show();
    }


    /**
     * Ends a completed run. checkAnswer calls it when the fifteenth answer is right, before level
     * becomes 15, and showMoneyTree calls it when it runs at level 15.
     */
    private void showWinDialog() {
        // The first achievement call needs all four *Available flags to be true. Using the joker
        // clears its own flag, so reviving another lifeline with it cannot satisfy this condition.
        if(isSignedIn() && allLifelinesAvailable()) {
            d_2.a(QuizActivity.this,com.google.android.gms.auth.api.signin.a.a(QuizActivity.this))
                    .a(getString(R.string.achievement_flawless_victory));
        }

        if(isSignedIn()){
            d_2.a(QuizActivity.this,com.google.android.gms.auth.api.signin.a.a(QuizActivity.this))
                    .a(getString(R.string.achievement_maha_crorepati));
        }

        if (soundOn)
            winnerSound.start();

        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_result);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvScore = dialog.findViewById(R.id.tvScore);
        Button bUpload = dialog.findViewById(R.id.bUpload);
        Button bOk = dialog.findViewById(R.id.bMainMenu);

        // The top prize is fixed text, whatever currentPrize holds.
        tvScore.setText("₹ 7 CRORE");

        bUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSignedIn()) {
                    // Passes the fixed top amount, 70000000, the same number the level-15 case
                    // uses in showQuitDialog.
                    d_2.a(getApplicationContext(), com.google.android.gms.auth.api.signin.a.a(getApplicationContext()))
                            .a(leaderboardId, 70000000L)
                            .addOnCompleteListener(new OnCompleteListener<k>() {
                                @Override
                                public void onComplete(Task<k> task) {
                                    if (task.isSuccessful()) {
                                        uploadScore(leaderboardId);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Error uploading score!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(QuizActivity.this, "You need to be signed in to upload score !!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                goToMainMenu();
            }
        });
        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                goToMainMenu();
            }
        });

        dialog.show();
    }


    /**
     * Asks the player to confirm one lifeline, chosen by one of the four id constants. On yes, the
     * lifeline runs first; only then is its button dimmed to half alpha and its flag cleared. No
     * just closes the dialog and leaves the lifeline unspent.
     */
    private void showLifelineDialog(final int lifeline) {
        if (soundOn)
            lifelineSound.start();

        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_ll_new);

        TextView llText = dialog.findViewById(R.id.tvLLDialog);
        Button llIcon = dialog.findViewById(R.id.ibLLDialog);
        Button yes = dialog.findViewById(R.id.bYesLLDialog);
        Button no = dialog.findViewById(R.id.bNoLLDialog);
        switch (lifeline) {
            case audiencePollId:
                llText.setText("Do you want to use audience poll?");
                llIcon.setBackgroundResource(R.drawable.audience_normal);
                break;
            case jokerId:
                llText.setText("Do you want to use joker?");
                llIcon.setBackgroundResource(R.drawable.joker_normal);
                break;
            case flipId:
                llText.setText("Do you want to use flip?");
                llIcon.setBackgroundResource(R.drawable.switch_2_normal);
                break;
            case fiftyId:
                llText.setText("Do you want to use 50:50?");
                llIcon.setBackgroundResource(R.drawable.fifty_normal);
                break;
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (lifeline) {
                    case audiencePollId:
                        useAudiencePoll();
                        // The button is disabled and dimmed, but the flag below is what onClick
                        // checks once enableLifelines turns the button back on.
                        audienceButton.setEnabled(false);
                        audienceButton.setAlpha(0.5f);
                        audienceAvailable = false;
                        dialog.dismiss();
                        break;
                    case jokerId:
                        // useJoker only opens the revive dialog. jokerAvailable is cleared right
                        // after it returns, and the joker dialog offers no choice for the joker
                        // itself.
                        useJoker();
                        jokerButton.setEnabled(false);
                        jokerButton.setAlpha(0.5f);
                        jokerAvailable = false;
                        dialog.dismiss();
                        break;
                    case flipId:
                        useFlip();
                        flipButton.setEnabled(false);
                        flipButton.setAlpha(0.5f);
                        flipAvailable = false;
                        dialog.dismiss();
                        break;
                    case fiftyId:
                        useFifty();
                        fiftyButton.setEnabled(false);
                        fiftyButton.setAlpha(0.5f);
                        fiftyAvailable = false;
                        dialog.dismiss();
                        break;
                }

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the ladder after a correct answer and moves on by itself after 3.5 s. It runs 2 s
     * after showCorrectEffects, by which time checkAnswer has already raised level, so the
     * highlighted row is the step just won; for example, a correct first answer highlights
     * treeLayout1.
     */
    private void showMoneyTree() {
        final Dialog dialog = new Dialog(QuizActivity.this,R.style.TreeDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Places the dialog on the right and removes the dim behind it, so the question screen
        // stays visible.
        wlp.gravity = Gravity.RIGHT;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_tree_new);

        TextView easyPrize = dialog.findViewById(R.id.tvMoney4New);
        TextView midPrize = dialog.findViewById(R.id.tvMoney8New);

                // Gives row level the tree_bg background. Row 4 gets tree_minimum for levels 5 to
                // 8, and row 8 for levels 9 to 15. tvMoney4New turns white for levels 4 to 8 and
                // tvMoney8New for levels 8 to 15. Level 0 changes nothing.
                switch (level){
                    default:
                        break;
                    case 1:

                        dialog.findViewById(R.id.treeLayout1).setBackgroundResource(R.drawable.tree_bg);
                        break;
                    case 2:

                        dialog.findViewById(R.id.treeLayout2).setBackgroundResource(R.drawable.tree_bg);
                        break;
                    case 3:

                        dialog.findViewById(R.id.treeLayout3).setBackgroundResource(R.drawable.tree_bg);

                        break;
                    case 4:

                        dialog.findViewById(R.id.treeLayout4).setBackgroundResource(R.drawable.tree_bg);
                        easyPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 5:

                        dialog.findViewById(R.id.treeLayout5).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout4).setBackgroundResource(R.drawable.tree_minimum);
                        easyPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 6:

                        dialog.findViewById(R.id.treeLayout6).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout4).setBackgroundResource(R.drawable.tree_minimum);
                        easyPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 7:

                        dialog.findViewById(R.id.treeLayout7).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout4).setBackgroundResource(R.drawable.tree_minimum);
                        easyPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;

                    case 8:

                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout4).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));
                        easyPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 9:

                        dialog.findViewById(R.id.treeLayout9).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 10:

                        dialog.findViewById(R.id.treeLayout10).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 11:

                        dialog.findViewById(R.id.treeLayout11).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 12:

                        dialog.findViewById(R.id.treeLayout12).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 13:

                        dialog.findViewById(R.id.treeLayout13).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 14:

                        dialog.findViewById(R.id.treeLayout14).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                    case 15:

                        dialog.findViewById(R.id.treeLayout15).setBackgroundResource(R.drawable.tree_bg);
                        dialog.findViewById(R.id.treeLayout8).setBackgroundResource(R.drawable.tree_minimum);
                        midPrize.setTextColor(getResources().getColor(android.R.color.white));

                        break;
                }

        dialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // Level 15 ends with the win dialog; any other level continues to nextQuestion.
                if(level==15){
                    showWinDialog();
                }else{
                    nextQuestion();
                }
            }
        },3500);
    }

    /**
     * Shows the ladder when ibUtility is tapped and does not close by itself. It styles the label
     * for the current level, so level 6 styles tvMoney6New. It also gives the reached milestone
     * rounded_correct_button_48: tvMoney4New for levels 5 to 8 and tvMoney8New for levels 9 to 15.
     * Level 0 styles nothing.
     */
    private void showMoneyLadder() {
        final Dialog dialog = new Dialog(QuizActivity.this,R.style.TreeDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_tree);

        TextView basePrize = dialog.findViewById(R.id.tvMoney1New);
        TextView level2Prize = dialog.findViewById(R.id.tvMoney2New);
        TextView level3Prize = dialog.findViewById(R.id.tvMoney3New);
        TextView easyPrize = dialog.findViewById(R.id.tvMoney4New);
        TextView easyPrizeTree = dialog.findViewById(R.id.tvMoney5New);
        TextView midPrize = dialog.findViewById(R.id.tvMoney6New);
        TextView adPrize = dialog.findViewById(R.id.tvMoney7New);
        TextView topPrize = dialog.findViewById(R.id.tvMoney8New);
        TextView topPrizeTree = dialog.findViewById(R.id.tvMoney9New);
        TextView lastPrize = dialog.findViewById(R.id.tvMoney10New);
        TextView lastlyPrize = dialog.findViewById(R.id.tvMoney11New);
        TextView l12Prize = dialog.findViewById(R.id.tvMoney12New);
        TextView l13Prize = dialog.findViewById(R.id.tvMoney13New);
        TextView l14Prize = dialog.findViewById(R.id.tvMoney14New);
        TextView l15Prize = dialog.findViewById(R.id.tvMoney15New);




            switch (level){
                case 1:
                    basePrize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    basePrize.setTextColor(getResources().getColor(android.R.color.white));
                    basePrize.setTextSize(14);
                    break;
                case 2:
                    level2Prize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    level2Prize.setTextColor(getResources().getColor(android.R.color.white));
                    level2Prize.setTextSize(14);
                    break;
                case 3:
                    level3Prize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    level3Prize.setTextColor(getResources().getColor(android.R.color.white));
                    level3Prize.setTextSize(14);
                    break;
                case 4:
                    easyPrize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    easyPrize.setTextColor(getResources().getColor(android.R.color.white));
                    easyPrize.setTextSize(14);
                    break;
                case 5:
                    easyPrizeTree.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    easyPrizeTree.setTextColor(getResources().getColor(android.R.color.white));
                    easyPrizeTree.setTextSize(14);
                    easyPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 6:
                    midPrize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    midPrize.setTextColor(getResources().getColor(android.R.color.white));
                    midPrize.setTextSize(14);
                    easyPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 7:
                    adPrize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    adPrize.setTextColor(getResources().getColor(android.R.color.white));
                    adPrize.setTextSize(14);
                    easyPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 8:
                    topPrize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    topPrize.setTextColor(getResources().getColor(android.R.color.white));
                    topPrize.setTextSize(14);
                    easyPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 9:
                    topPrizeTree.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    topPrizeTree.setTextColor(getResources().getColor(android.R.color.white));
                    topPrizeTree.setTextSize(14);
                    topPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 10:
                    lastPrize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    lastPrize.setTextColor(getResources().getColor(android.R.color.white));
                    lastPrize.setTextSize(14);
                    topPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 11:
                    lastlyPrize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    lastlyPrize.setTextColor(getResources().getColor(android.R.color.white));
                    lastlyPrize.setTextSize(14);
                    topPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 12:
                    l12Prize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    l12Prize.setTextColor(getResources().getColor(android.R.color.white));
                    l12Prize.setTextSize(14);
                    topPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 13:
                    l13Prize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    l13Prize.setTextColor(getResources().getColor(android.R.color.white));
                    l13Prize.setTextSize(14);
                    topPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 14:
                    l14Prize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    l14Prize.setTextColor(getResources().getColor(android.R.color.white));
                    l14Prize.setTextSize(14);
                    topPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
                case 15:
                    l15Prize.setBackgroundResource(R.drawable.rounded_dialog_button_48);
                    l15Prize.setTextColor(getResources().getColor(android.R.color.white));
                    l15Prize.setTextSize(14);
                    topPrize.setBackgroundResource(R.drawable.rounded_correct_button_48);
                    break;
            }

        dialog.show();
    }

    /**
     * Locks the screen once an answer is chosen by disabling all four options and all four
     * lifeline buttons. resetOptionViews and enableLifelines undo this for the next question.
     */
    private void disableOptions(int option) {
        optionAButton.setEnabled(false);
        optionBButton.setEnabled(false);
        optionCButton.setEnabled(false);
        optionDButton.setEnabled(false);

        audienceButton.setEnabled(false);
        flipButton.setEnabled(false);
        jokerButton.setEnabled(false);
        fiftyButton.setEnabled(false);
    }


    /**
     * Back never leaves at once; it asks first. Yes stops the countdown and goes through
     * goToMainMenu with no result dialog and no score call.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialogNew = new Dialog(this, R.style.PauseDialog);
        dialogNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNew.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogNew.setContentView(R.layout.dialog_new);

        TextView tvMessage = dialogNew.findViewById(R.id.tvMessageDialog);
        tvMessage.setText("Do you want to go to main menu? (You will loose this quiz) ");
        Button yes = dialogNew.findViewById(R.id.bYesLLDialog);
        Button no = dialogNew.findViewById(R.id.bNoDialog);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNew.dismiss();
                if(timer!=null){
                    timer.cancel();
                }
                    goToMainMenu();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNew.dismiss();
            }
        });
        dialogNew.show();

    }

    /**
     * Leaves the quiz and shows an ad on the way out. When the interstitial's a() returns true,
     * b() is called and a new listener is set whose c() override finishes the activity, so finish
     * waits for that callback. Otherwise, applovinAd is passed to the AppLovin view call and the
     * activity finishes at once.
     */
    public void goToMainMenu() {
        if(mInterstitialAd.a()){
            mInterstitialAd.b();
            mInterstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void c() {
                    super.c();
                    finish();
                }
            });
        }else {
            com.applovin.adview.d.a(m.c(this), this).a(applovinAd);
            finish();
        }
    }


       /**
        * Offers an extra life after a wrong answer. The dialog cannot be cancelled, so the player
        * must pick. Yes shows the reward ad if mRewardedVideoAd.a() returns true and a Unity ad
        * otherwise; the outcome then arrives in the reward listener's d() or in onUnityAdsFinish.
        * No ends the quiz with safePrize.
        */
       public void showExtraLifeDialog(){
           final Dialog dialog = new Dialog(this,R.style.PauseDialog);
           dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           dialog.setCanceledOnTouchOutside(false);
           dialog.setCancelable(false);
           dialog.setContentView(R.layout.dialog_extra_life);

           Button llYes = dialog.findViewById(R.id.bLLYes);
           Button llNo = dialog.findViewById(R.id.bLLNo);

           llYes .setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   dialog.dismiss();
                   if(mRewardedVideoAd.a()){
                       mRewardedVideoAd.b();
                   }else{
                       UnityAds.show(QuizActivity.this);
                   }
               }
           });
           llNo.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   dialog.dismiss();
                   showWrongAnswerDialog();
               }
           });
           dialog.show();
        }

       /**
        * Receives the Unity Ads events for the listener registered by initUnityAds; only
        * onUnityAdsFinish has a body.
        */
       private class UnityAdsListener implements IUnityAdsListener{


           @Override
           public void onUnityAdsReady(String s) {

           }

           @Override
           public void onUnityAdsStart(String s) {

           }

           @Override
           public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
               // As with the rewarded video, only a video watched to the end earns the extra life.
               if(finishState == UnityAds.FinishState.COMPLETED){
                   // Same steps as the reward listener's d(): lifeline buttons back on, the missed
                   // question flipped, and a new reward ad requested. rewardEarned is cleared as
                   // well, so both paths leave the same state.
                   enableLifelines();
                   useFlip();
                   loadRewardAd();
                   rewardEarned=false;
               }else{
                   showWrongAnswerDialog();
               }
           }

           @Override
           public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

           }
       }



       /**
        * Compares the locked option text with answers[currentIndex]. On a match, level 14 goes
        * straight to showWinDialog and lower levels go to showCorrectEffects. level is raised
        * after either call, so showCorrectEffects reads the old value at once while its posted
        * money tree reads the new one 2 s later; for example, a right fourth answer checks the
        * first milestone at level 3 and shows the tree at level 4. A mismatch leaves level
        * unchanged.
        */
       private void checkAnswer(String option){
           if(option.equals(answers[currentIndex])){
               if(level==14){
                   showWinDialog();
               }else {
                   showCorrectEffects();
               }
               level++;
           }else{
              showWrongEffects();
           }
       }


       /**
        * Shows which option was right, then chooses the ending after 1.5 s. The extra-life dialog
        * is offered only while rewardEarned is false and either mRewardedVideoAd.a() or
        * UnityAds.isReady() returns true; in every other case the quiz ends with
        * showWrongAnswerDialog.
        */
       private void showWrongEffects(){
           if(soundOn)
              incorrectSound.start();

           // The correct button is found by comparing each button's current text with the answer,
           // the same method used in showCorrectEffects, useFifty and useAudiencePoll.
           if(optionAButton.getText().equals(answers[currentIndex]))
               optionAButton.setBackgroundResource(R.drawable.correct_left);

           if(optionBButton.getText().equals(answers[currentIndex]))
               optionBButton.setBackgroundResource(R.drawable.correct_right);

           if(optionCButton.getText().equals(answers[currentIndex]))
               optionCButton.setBackgroundResource(R.drawable.correct_left);

           if(optionDButton.getText().equals(answers[currentIndex]))
               optionDButton.setBackgroundResource(R.drawable.correct_right);

           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   if(!rewardEarned){
                       if(mRewardedVideoAd.a()){
                           showExtraLifeDialog();
                       }else{
                           if(UnityAds.isReady()){
                               showExtraLifeDialog();
                           }else{
                               showWrongAnswerDialog();
                           }
                       }
                   }else{
                       showWrongAnswerDialog();
                   }
               }
           },1500);
       }

       /**
        * Runs before checkAnswer raises level, so level here counts the answers before this one.
        * Values 3, 7 and 11 mean the 4th, 8th and 12th right answers, which unlock the three
        * achievements when signed in.
        */
       private void showCorrectEffects(){
           if(level==3){
               if(isSignedIn()){
                   d_2.a(QuizActivity.this,com.google.android.gms.auth.api.signin.a.a(QuizActivity.this))
                           .a(getString(R.string.achievement_first_milestone));
               }
           }
           if(level==7){
               if(isSignedIn()){
                   d_2.a(QuizActivity.this,com.google.android.gms.auth.api.signin.a.a(QuizActivity.this))
                           .a(getString(R.string.achievement_second_milestone));
               }
           }
           if(level==11){
               if(isSignedIn()){
                   d_2.a(QuizActivity.this,com.google.android.gms.auth.api.signin.a.a(QuizActivity.this))
                           .a(getString(R.string.achievement_crorepati));
               }
           }

           if(soundOn){
               // nextInt(2) returns 0 or 1, so each of the two sounds is picked with equal odds.
               int chooser = new Random().nextInt(2);
               if(chooser==1)
             correct1Sound.start();
               else
             correct3Sound.start();
           }
           if(optionAButton.getText().equals(answers[currentIndex]))
               optionAButton.setBackgroundResource(R.drawable.correct_left);

           if(optionBButton.getText().equals(answers[currentIndex]))
               optionBButton.setBackgroundResource(R.drawable.correct_right);

           if(optionCButton.getText().equals(answers[currentIndex]))
               optionCButton.setBackgroundResource(R.drawable.correct_left);

           if(optionDButton.getText().equals(answers[currentIndex]))
               optionDButton.setBackgroundResource(R.drawable.correct_right);

           // The 2 s delay keeps the highlight visible before the ladder appears.
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   showMoneyTree();
               }
           },2000);
       }

       /**
        * Moves on to the next question. At levels 5 and 10 the pool is switched. The screen is
        * blanked and the money label updated at once; the question text appears after 4 s with the
        * level's music, and the options, timer and lifeline buttons after 5 s.
        */
       private void nextQuestion(){
           if(level==5 || level==10){
               // loadQuestionFiles does nothing while needsLoad is false, so it must be set before
               // the call.
               needsLoad=true;
               loadQuestionFiles();
           }

           // Re-enables and shows the options and restores their normal backgrounds after the
           // selected, correct or hidden states of the last question.
           resetOptionViews();

           clearQuestionTexts();

           // level has already been raised here, so the label shows the amount for the question
           // about to appear.
           updateMoneyText();

           if(soundOn)
            nextSound.start();

           // Position level in the current shuffled order; for example, at level 7 this is
           // questionOrder.get(7) in the medium order loaded at level 5.
           currentIndex = questionOrder.get(level);

           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   questionText.setText(questions[currentIndex]);
                   // The music starts with the question text; it was paused when the previous
                   // answer was locked.
                   playLevelBgm();
               }
           },4000);

           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   optionAButton.setText(optionsA[currentIndex]);
                   optionBButton.setText(optionsB[currentIndex]);
                   optionCButton.setText(optionsC[currentIndex]);
                   optionDButton.setText(optionsD[currentIndex]);
                   // The timer starts only once the options are visible, so the 31 s below level 5
                   // count from when an answer can be picked.
                   startTimer();
                   // The lifeline buttons come back with the options; onClick turns away spent
                   // ones by their flags.
                   enableLifelines();
               }
           },5000);
       }

       /**
        * Starts the music for the level's range, using the same 0-4, 5-9 and 10-and-up split as
        * the question pools. A player paused by pauseBgm resumes from where it stopped.
        */
       private void playLevelBgm(){
           if(level<5){
               if(soundOn)
                bgm1to5.start();
           }else if(level>4 && level<10){
               if(soundOn)
               bgm6to10.start();
           }else {
               if(soundOn)
               bgm11to15.start();
           }
       }

       /**
        * Pauses whichever bgm player is playing, whatever soundOn says. It runs when sound is
        * switched off, when a result dialog opens and in onPause.
        */
       private void pauseBgm(){
           if(bgm1to5.isPlaying()){
               bgm1to5.pause();
           }
           if(bgm6to10.isPlaying()){
               bgm6to10.pause();
           }
           if(bgm11to15.isPlaying()){
               bgm11to15.pause();
           }
       }

       /**
        * nextQuestion calls this after a right answer, with level already raised. currentPrize
        * becomes the amount won for level answers, and moneyText shows the amount for the next
        * one; for example, level 5 sets currentPrize to ₹ 80,000 and shows ₹ 1,60,000. Levels 4
        * and 8 also set safePrize at the two milestones, and it keeps that value for the rest of
        * the quiz.
        */
       private void updateMoneyText(){
           switch (level){
               default:
                   currentPrize="₹ 5,000";
                   moneyText.setText(" xxxx ₹");
                   break;
               case 1:
                   currentPrize="₹ 5,000";
                   moneyText.setText("₹ 10,000");
                   break;
               case 2:
                   currentPrize="₹ 10,000";
                   moneyText.setText("₹ 20,000");
                   break;
               case 3:
                   currentPrize="₹ 20,000";
                   moneyText.setText("₹ 40,000");
                   break;
               case 4:
                   currentPrize="₹ 40,000";
                   safePrize="₹ 40,000";
                   moneyText.setText("₹ 80,000");
                   break;
               case 5:
                   currentPrize="₹ 80,000";
                   moneyText.setText("₹ 1,60,000");
                   break;
               case 6:
                   currentPrize="₹ 1,60,000";
                   moneyText.setText("₹ 3,20,000");
                   break;
               case 7:
                   currentPrize="₹ 3,20,000";
                   moneyText.setText("₹ 6,40,000");
                   break;
               case 8:
                   currentPrize="₹ 6,40,000";
                   safePrize="₹ 6,40,000";
                   moneyText.setText("₹ 12,50,000");
                   break;
               case 9:
                   currentPrize="₹ 12,50,000";
                   moneyText.setText("₹ 25,00,000");
                   break;
               case 10:
                   currentPrize="₹ 25,00,000";
                   moneyText.setText("₹ 50,00,000");
                   break;
               case 11:
                   currentPrize="₹ 50,00,000";
                   moneyText.setText("₹ 1 Crore");
                   break;
               case 12:
                   currentPrize="₹ 1 Crore";
                   moneyText.setText("₹ 3 Crore");
                   break;
               case 13:
                   currentPrize="₹ 3 Crore";
                   moneyText.setText("₹ 5 Crore");
                   break;
               case 14:
                   currentPrize="₹ 5 Crore";
                   moneyText.setText("₹ 7 Crore");
                   break;
           }
       }

       /**
        * Undoes what a question may have done to the options: disabling by disableOptions or
        * useFifty, blanking and hiding by useFifty, and the selected or correct backgrounds. The
        * lifeline buttons are left to enableLifelines.
        */
       private void resetOptionViews(){
           optionAButton.setEnabled(true);
           optionBButton.setEnabled(true);
           optionCButton.setEnabled(true);
           optionDButton.setEnabled(true);

           optionAButton.setBackgroundResource(R.drawable.opt_a);
           optionBButton.setBackgroundResource(R.drawable.opt_b);
           optionCButton.setBackgroundResource(R.drawable.opt_c);
           optionDButton.setBackgroundResource(R.drawable.opt_d);

           optionAButton.setVisibility(View.VISIBLE);
           optionBButton.setVisibility(View.VISIBLE);
           optionCButton.setVisibility(View.VISIBLE);
           optionDButton.setVisibility(View.VISIBLE);
       }

       /**
        * Turns the four lifeline buttons back on without checking the *Available flags, and leaves
        * spent ones at half alpha.
        */
       private void enableLifelines(){
           audienceButton.setEnabled(true);
           flipButton.setEnabled(true);
           jokerButton.setEnabled(true);
           fiftyButton.setEnabled(true);
       }

       /**
        * Blanks the question and all four options, between questions and at the start of a flip.
        */
       private void clearQuestionTexts(){
           questionText.setText("");
           optionAButton.setText("");
           optionBButton.setText("");
           optionCButton.setText("");
           optionDButton.setText("");
       }


       /**
        * True only when all four flags are set; showWinDialog uses it for the first achievement.
        */
       public boolean allLifelinesAvailable(){
           if(audienceAvailable && fiftyAvailable && flipAvailable && jokerAvailable){
               return true;
           }else{
               return false;
           }
       }


       /**
        * Hides two wrong options. The correct button is found by its text, then nextInt(3) picks
        * which of the three wrong options stays, and the other two are blanked, disabled and made
        * invisible. For example, if C is correct and the pick is 1, A and D are hidden, leaving B
        * and C. The correct option is never hidden.
        */
       private void useFifty(){
                int correctAnsOptionNumber =0;
                if(optionAButton.getText().equals(answers[currentIndex])){
                    correctAnsOptionNumber=1;
                }
                if(optionBButton.getText().equals(answers[currentIndex])){
                    correctAnsOptionNumber=2;
                }
                if(optionCButton.getText().equals(answers[currentIndex])){
                    correctAnsOptionNumber=3;
                }
                if(optionDButton.getText().equals(answers[currentIndex])){
                    correctAnsOptionNumber=4;
                }
                if (soundOn)
                    audienceEndSound.start();

                // A correctAnsOptionNumber of 0 means no label matched; it reaches default and
                // hides nothing, although the sound above has already played.
                switch (correctAnsOptionNumber) {
                    default:
                        break;
                    case 1:
                        Random randChosen = new Random();
                        int chosenNumber = randChosen.nextInt(3);
                        switch (chosenNumber) {
                            default:
                                break;
                            case 0:
                                optionCButton.setText("");
                                optionCButton.setEnabled(false);
                                optionCButton.setVisibility(View.INVISIBLE);
                                optionDButton.setText("");
                                optionDButton.setEnabled(false);
                                optionDButton.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                optionBButton.setText("");
                                optionBButton.setEnabled(false);
                                optionBButton.setVisibility(View.INVISIBLE);
                                optionDButton.setText("");
                                optionDButton.setEnabled(false);
                                optionDButton.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                optionBButton.setText("");
                                optionBButton.setEnabled(false);
                                optionBButton.setVisibility(View.INVISIBLE);
                                optionCButton.setText("");
                                optionCButton.setEnabled(false);
                                optionCButton.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                    case 2:
                        randChosen = new Random();
                        chosenNumber = randChosen.nextInt(3);
                        switch (chosenNumber) {
                            default:
                                break;
                            case 0:
                                optionAButton.setText("");
                                optionAButton.setEnabled(false);
                                optionAButton.setVisibility(View.INVISIBLE);
                                optionCButton.setText("");
                                optionCButton.setEnabled(false);
                                optionCButton.setVisibility(View.INVISIBLE);
                                break;

                            case 1:
                                optionAButton.setText("");
                                optionAButton.setEnabled(false);
                                optionAButton.setVisibility(View.INVISIBLE);
                                optionDButton.setText("");
                                optionDButton.setEnabled(false);
                                optionDButton.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                optionCButton.setText("");
                                optionCButton.setEnabled(false);
                                optionCButton.setVisibility(View.INVISIBLE);
                                optionDButton.setText("");
                                optionDButton.setEnabled(false);
                                optionDButton.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;

                    case 3:
                        randChosen = new Random();
                        chosenNumber = randChosen.nextInt(3);
                        switch (chosenNumber) {
                            default:
                                break;
                            case 0:
                                optionAButton.setText("");
                                optionAButton.setEnabled(false);
                                optionAButton.setVisibility(View.INVISIBLE);
                                optionBButton.setText("");
                                optionBButton.setEnabled(false);
                                optionBButton.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                optionAButton.setText("");
                                optionAButton.setEnabled(false);
                                optionAButton.setVisibility(View.INVISIBLE);
                                optionDButton.setText("");
                                optionDButton.setEnabled(false);
                                optionDButton.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                optionBButton.setText("");
                                optionBButton.setEnabled(false);
                                optionBButton.setVisibility(View.INVISIBLE);
                                optionDButton.setText("");
                                optionDButton.setEnabled(false);
                                optionDButton.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;

                    case 4:
                        randChosen = new Random();
                        chosenNumber = randChosen.nextInt(3);
                        switch (chosenNumber) {
                            default:
                                break;
                            case 0:
                                optionAButton.setText("");
                                optionAButton.setEnabled(false);
                                optionAButton.setVisibility(View.INVISIBLE);
                                optionCButton.setText("");
                                optionCButton.setEnabled(false);
                                optionCButton.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                optionAButton.setText("");
                                optionAButton.setEnabled(false);
                                optionAButton.setVisibility(View.INVISIBLE);
                                optionBButton.setText("");
                                optionBButton.setEnabled(false);
                                optionBButton.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                optionCButton.setText("");
                                optionCButton.setEnabled(false);
                                optionCButton.setVisibility(View.INVISIBLE);
                                optionBButton.setText("");
                                optionBButton.setEnabled(false);
                                optionBButton.setVisibility(View.INVISIBLE);
                                break;
                        }
                        break;
                }
            }


       /**
        * Pauses the countdown and shows a poll. After the correct option's share is drawn, the
        * other three take turns drawing a random part of what is left, and the last one takes the
        * remainder, so the four shares always add up to 100. For example, at level 2 with answer
        * B: b1 is 74, a1 is 10 of the 26 left, c1 is 5 of the 16 left, and d1 is 11.
        */
       private void useAudiencePoll(){
           pauseTimer();
           int minPercent;
           int maxPercent;
           // The correct share narrows as the pools get harder: 70 to 80 below level 5, 40 to 60
           // from 5 to 9, and 35 to 50 from 10 on.
           if(level<5){
                maxPercent=80;
                minPercent=70;
           }else if(level>4 && level<10){
               maxPercent=60;
               minPercent=40;
           }else{
               maxPercent=50;
               minPercent=35;
           }

           final Dialog dialogFinal = new Dialog(this,R.style.PauseDialog);
           final ProgressDialog progressDialog = new ProgressDialog(this);
           dialogFinal.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialogFinal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           dialogFinal.setContentView(R.layout.dialog_poll);
           dialogFinal.setCanceledOnTouchOutside(false);
           Button close = dialogFinal.findViewById(R.id.bAudienceClose);
           close.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   dialogFinal.dismiss();
                   // Closing the poll resumes the countdown from the seconds saved by pauseTimer;
                   // on untimed levels resumeTimer does nothing.
                   resumeTimer();
               }
           });

           final TextRoundCornerProgressBar progress1 = dialogFinal.findViewById(R.id.progressA);
           final TextRoundCornerProgressBar progress2 = dialogFinal.findViewById(R.id.progressB);
           final TextRoundCornerProgressBar progress3 = dialogFinal.findViewById(R.id.progressC);
           final TextRoundCornerProgressBar progress4 = dialogFinal.findViewById(R.id.progressD);

           // As in useFifty, the last button whose text matches the answer sets the number; hidden
           // buttons hold empty text.
           int correctAnsOptionNumber =0;
           if(optionAButton.getText().equals(answers[currentIndex])){
               correctAnsOptionNumber=1;
           }
           if(optionBButton.getText().equals(answers[currentIndex])){
               correctAnsOptionNumber=2;
           }
           if(optionCButton.getText().equals(answers[currentIndex])){
               correctAnsOptionNumber=3;
           }
           if(optionDButton.getText().equals(answers[currentIndex])){
               correctAnsOptionNumber=4;
           }
           int a1,b1,c1,d1,temp1,temp2;
           // The correct option gets a share between minPercent and maxPercent, the rest of 100 is split randomly.
           switch (correctAnsOptionNumber){
               case 1:
                   // nextInt(max-min+1)+min gives an inclusive range; for example, at 70 to 80 it
                   // is nextInt(11)+70.
                   a1 = new Random().nextInt((maxPercent-minPercent)+1)+minPercent;
                   Log.d("a value",""+a1);
                   temp1 = 100-a1;
                   Log.d("temp1",""+temp1);
                   b1 = new Random().nextInt(temp1+1);
                   Log.d("b value",""+b1);
                   temp2 = temp1-b1;
                   Log.d("temp2",""+temp2);
                   c1 = new Random().nextInt(temp2+1);
                   Log.d("c value",""+c1);
                   d1 = temp2-c1;
                   break;
               case 2:
                   b1 = new Random().nextInt((maxPercent-minPercent)+1)+minPercent;
                   Log.d("b value",""+b1);
                   temp1 = 100-b1;
                   Log.d("temp1",""+temp1);
                   a1 = new Random().nextInt(temp1+1);
                   Log.d("a value",""+a1);
                   temp2 = temp1-a1;
                   Log.d("temp2",""+temp2);
                   c1 = new Random().nextInt(temp2+1);
                   Log.d("c value",""+c1);
                   d1 = temp2-c1;
                   break;
               case 3:
                   c1 = new Random().nextInt((maxPercent-minPercent)+1)+minPercent;
                   Log.d("c value",""+c1);
                   temp1 = 100-c1;
                   Log.d("temp1",""+temp1);
                   a1 = new Random().nextInt(temp1+1);
                   Log.d("a value",""+a1);
                   temp2 = temp1-a1;
                   Log.d("temp2",""+temp2);
                   b1 = new Random().nextInt(temp2+1);
                   Log.d("b value",""+b1);
                   d1 = temp2-b1;
                   break;
               case 4:
                   d1 = new Random().nextInt((maxPercent-minPercent)+1)+minPercent;
                   Log.d("d value",""+d1);
                   temp1 = 100-d1;
                   Log.d("temp1",""+temp1);
                   a1 = new Random().nextInt(temp1+1);
                   Log.d("a value",""+a1);
                   temp2 = temp1-a1;
                   Log.d("temp2",""+temp2);
                   b1 = new Random().nextInt(temp2+1);
                   Log.d("b value",""+b1);
                   c1 = temp2-b1;
                   break;
               default:
                   // With no matching button, all four bars show 0%.
                   a1=0;
                   b1=0;
                   c1=0;
                   d1=0;
                   break;
           }

           // Copied into final locals so the posted step below can read them.
           final int percentA=a1,percentB=b1,percentC=c1,percentD=d1;
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   // Results appear 4.5 s after the poll opens, and the waiting dialog shown at 1
                   // s is dismissed at the same moment.
                   progressDialog.dismiss();
                   progress1.setProgress(percentA);
                   progress1.setProgressText(percentA +"%");
                   progress2.setProgress(percentB);
                   progress2.setProgressText(percentB +"%");
                   progress3.setProgress(percentC);
                   progress3.setProgressText(percentC +"%");
                   progress4.setProgress(percentD);
                   progress4.setProgressText(percentD +"%");
                   if(soundOn)
                       audienceEndSound.start();
               }
           },4500);

           dialogFinal.show();
           if(soundOn)
            audienceStartSound.start();
           progressDialog.setTitle("Audience Poll");
           progressDialog.setMessage("Audience Voting...");
           progressDialog.setCancelable(false);
           progressDialog.setIndeterminate(false);
           // The waiting dialog appears 1 s in and stays until the result step at 4.5 s. It cannot
           // be cancelled, so the voting message stays up for 3.5 s.
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   progressDialog.show();
               }
           },1000);

           dialogFinal.show();
       }

       // Replaces the current question with one taken further down the shuffled order.
       private void useFlip(){
           clearQuestionTexts();
           resetOptionViews();
           // Below level 5 the countdown restarts from 31 s for the new question; from level 5 on,
           // startTimer only resets the ring.
           cancelTimer();
           startTimer();
           // Position level+6 lies past every position the levels of the same pool read. For
           // example, level 2 takes position 8 while the easy questions use 0 to 4, so a flip
           // never brings up a question that comes later in this round.
           currentIndex = questionOrder.get(level+6);
           questionText.setText(questions[currentIndex]);

           // The options appear 2 s after the new question text.
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   optionAButton.setText(optionsA[currentIndex]);
                   optionBButton.setText(optionsB[currentIndex]);
                   optionCButton.setText(optionsC[currentIndex]);
                   optionDButton.setText(optionsD[currentIndex]);
               }
           },2000);
       }

       /**
        * Offers to revive one spent lifeline among audience poll, 50:50 and flip. Picking one that
        * is still available shows a toast and keeps the dialog open. Picking a spent one sets its
        * flag, re-enables it at full alpha and closes the dialog. The joker counts as spent
        * whatever happens here, because showLifelineDialog clears jokerAvailable right after this
        * method returns.
        */
       private void useJoker(){
           final Dialog dialogJokerFinal = new Dialog(this,R.style.PauseDialog);
           dialogJokerFinal.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           dialogJokerFinal.requestWindowFeature(Window.FEATURE_NO_TITLE);
           dialogJokerFinal.setContentView(R.layout.dialog_joker);
           Button audienceFinal = dialogJokerFinal.findViewById(R.id.ibJokerAudience);
           Button fiftyFinal = dialogJokerFinal.findViewById(R.id.bJokerFifty);
           Button flipFinal = dialogJokerFinal.findViewById(R.id.ibJokerFlip);

           audienceFinal.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(!audienceAvailable){
                       audienceAvailable=true;
                       audienceButton.setEnabled(true);
                       audienceButton.setAlpha(1.0f);
                       dialogJokerFinal.dismiss();
                   }else{
                       Toast.makeText(QuizActivity.this, "Already Alive !", Toast.LENGTH_SHORT).show();
                   }
               }
           });

           fiftyFinal.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(!fiftyAvailable){
                       fiftyAvailable=true;
                       fiftyButton.setEnabled(true);
                       fiftyButton.setAlpha(1.0f);
                       dialogJokerFinal.dismiss();
                   }else{
                       Toast.makeText(QuizActivity.this, "Already Alive !", Toast.LENGTH_SHORT).show();
                   }
               }
           });

           flipFinal.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(!flipAvailable){
                       flipAvailable=true;
                       flipButton.setEnabled(true);
                       flipButton.setAlpha(1.0f);
                       dialogJokerFinal.dismiss();
                   }else{
                       Toast.makeText(QuizActivity.this, "Already Alive !", Toast.LENGTH_SHORT).show();
                   }
               }
           });

           dialogJokerFinal.show();
       }

       @Override
       protected void onPause() {
           super.onPause();
           // Holds every step posted on handler that falls due while paused: answer checks, the
           // money tree, the next question, option reveals and poll results. onResume runs them.
           handler.pause();
          // Music and the countdown stop as well; onResume resumes only the handler, so neither is
          // started again there.
          pauseBgm();
           if(timer!=null){
               cancelTimer();
           }
       }

       @Override
       protected void onResume() {
           super.onResume();
           handler.resume();
       }

       /**
        * Releases every player and closes the six streams of the current pool. An IOException on
        * one close ends the loop, so the streams after it stay open.
        */
       @Override
       protected void onDestroy() {
           super.onDestroy();
           for (MediaPlayer player : new MediaPlayer[]{bgm1to5, bgm6to10, bgm11to15, nextSound, lockSound, correct1Sound,
                   correct3Sound, incorrectSound, winnerSound, lifelineSound, timeTickSound, audienceStartSound, audienceEndSound})
               player.release();
           try {
               for (InputStream stream : new InputStream[]{questionsStream, optionAStream, optionBStream, optionCStream, optionDStream, answersStream})
                   stream.close();
           } catch (IOException e) {
               e.printStackTrace();
           }
       }

    /**
     * Every achievement and score call in this class is gated on this check; it returns true when
     * that call returns a non-null value.
     */
    private boolean isSignedIn() {
        return com.google.android.gms.auth.api.signin.a.a(this) != null;
    }
}
