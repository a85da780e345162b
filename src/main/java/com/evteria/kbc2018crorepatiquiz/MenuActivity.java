/*
 * Runs the game's main menu screen: onCreate binds the buttons, builds the Google sign-in client
 * and, once a language has been stored, listens to the "UpdateEng" database node to offer an
 * update, while onClick sends each button press to its action. Sign-in state comes from
 * isSignedIn, and onConnected and onDisconnected keep leaderboardsClient, playersClient and the
 * sign-in button label in step with it. The opening music player is created in onResume, which
 * also calls signInSilently, and is released in onPause. Preferences under "sound", "lang",
 * "setLang" and "seenBetaDialog" keep the user's choices between launches.
 */
package com.evteria.kbc2018crorepatiquiz;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.d.m;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.j;
import com.google.android.gms.games.l;
import com.google.android.gms.games.r;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evteria.kbc2018crorepatiquiz.model.UpdateInfo;

public class MenuActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    // Code to identify sign-in activity
    private static final int RC_SIGN_IN = 9001;
    /**
     * Both codes are passed to startActivityForResult, but onActivityResult only acts on
     * RC_SIGN_IN, so results tagged with these two get nothing beyond the super call.
     */
    private static final int RC_LEADERBOARD_UI = 5001;
    private static final int RC_ACHIEVEMENT_UI = 9003;

    //Buttons
    private Button playNowButton, leaderboardButton, achievementButton, signInButton, rateUsButton,
            shareButton, soundButton, fffButton;

    //Media Players
    private MediaPlayer mediaPlayer;

    //Google Client objects
    private com.google.android.gms.auth.api.signin.d signInClient;
    /**
     * Set in onConnected and null while signed out.
     */
    private j leaderboardsClient;
    /**
     * Assigned together with leaderboardsClient in onConnected and nulled with it in
     * onDisconnected; its only read is the display-name lookup in onConnected.
     */
    private r playersClient;

    //Ad Object
    private AdView adView;

    // Preference
    private Prefs prefs;

    // Bools
    private boolean soundOn=true, versionUpToDate=true, unusedFlag=false, exitPending=false;

    //Constants
    private int currentVersion=2, hindiLang=1, englishLang=2;

    // The update check's listener, removed in onDestroy.
    private ValueEventListener updateListener;

    /**
     * The order here matters: prefs must exist before the "setLang" check and before bindViews,
     * which reads "sound", and signInClient is set before onResume first calls signInSilently.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_new);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Init Google Services
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Init Preferences
        prefs = new Prefs(this);

        // The update check starts only once "setLang" is true, which showLanguageDialog stores. On
        // a first launch no listener is attached, so versionUpToDate stays true until a later
        // onCreate, and onDestroy finds updateListener still null.
        if(prefs.getBoolean("setLang"))
            checkForUpdate();

        //Bind views
        bindViews();

        // Create the client used to sign in.
        signInClient = com.google.android.gms.auth.api.signin.a.a(this, new GoogleSignInOptions.a(GoogleSignInOptions.g).c());

        //Init Ads
        h.a(this, "YOUR_ADMOB_APP_ID");
        m.b(this);

    }

    /**
     * Reuses the shared dialog_new layout, with the Yes button relabelled "Hindi" and the No
     * button "English". Either choice stores "lang" as hindiLang (1) or englishLang (2) and sets
     * "setLang", which lets the next onCreate start checkForUpdate.
     */
    private void showLanguageDialog() {


        final Dialog dialog = new Dialog(MenuActivity.this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_new);
        TextView tvMessage = dialog.findViewById(R.id.tvMessageDialog);
        tvMessage.setText("Choose your preferred language:");
        Button bNo = dialog.findViewById(R.id.bNoDialog);
        Button bYes =dialog.findViewById(R.id.bYesLLDialog);
        bYes.setText("Hindi");
        bNo.setText("English");
        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                prefs.putInt("lang",hindiLang);
                prefs.putBoolean("setLang",true);
                Toast.makeText(MenuActivity.this, "Hindi selected as preferred language.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                prefs.putInt("lang",englishLang);
                prefs.putBoolean("setLang",true);
                Toast.makeText(MenuActivity.this, "English selected as preferred language.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    /**
     * Reads the "UpdateEng" node as an UpdateInfo and compares its version with currentVersion
     * (2). For example, a stored version of "3" gives 2 < 3, so the update button and dialog
     * appear, while "2" leaves the screen unchanged. versionUpToDate only ever moves from true to
     * false here and is never set back while the activity lives.
     */
    private void checkForUpdate(){

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("UpdateEng");
        // addValueEventListener fires on every later change to "UpdateEng" as well as once at the
        // start. So a new remote version can show the update dialog again while this screen is
        // open; onDestroy removes the listener.
        updateListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final UpdateInfo info = dataSnapshot.getValue(UpdateInfo.class);

                if(currentVersion< Integer.parseInt(info.version)){

                    // onClick checks this flag for Fastest Finger First and shows the
                    // update-needed dialog instead of starting FFFActivity when it is false.
                    versionUpToDate =false;

                    // The bUpdate button stays visible after the dialog is closed with "Later", so
                    // the update link remains reachable from the menu.
                    findViewById(R.id.bUpdate).setVisibility(View.VISIBLE);

                    findViewById(R.id.bUpdate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(info.url));
                            startActivity(i);
                        }
                    });


                    // "Update Now" dismisses the dialog and then opens info.url through
                    // ACTION_VIEW. "Later" only dismisses. Each newer-version event builds and
                    // shows a fresh dialog.
                    final Dialog dialog = new Dialog(MenuActivity.this, R.style.PauseDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_new);
                    TextView tvMessage = dialog.findViewById(R.id.tvMessageDialog);
                    tvMessage.setText(info.message);
                    Button bYes = dialog.findViewById(R.id.bYesLLDialog);
                    Button bNo =dialog.findViewById(R.id.bNoDialog);
                    bYes.setText("Update Now");
                    bNo.setText("Later");
                    bYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view){
                            dialog.dismiss();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(info.url));
                            startActivity(i);
                        }
                    });
                    bNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view){
                            dialog.dismiss();
                        }
                    });
                    dialog.show();



                }



            }



            // A failed read is only logged, so versionUpToDate keeps whatever value it already
            // had.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w("KBC", "Failed to read value.", databaseError.toException());
            }
        });


    }

    //Finds all views
    private void bindViews(){
        // The eight buttons and bLanguage all use this activity as their click listener, so
        // onClick's switch on the view id needs a case for each of these nine ids.
        fffButton=findViewById(R.id.bFFF);
        playNowButton= findViewById(R.id.bPlayNow);
        leaderboardButton= findViewById(R.id.bLeaderboard2);
        achievementButton= findViewById(R.id.bAchievement2);
        rateUsButton= findViewById(R.id.bRateUs);
        shareButton= findViewById(R.id.bShare);
        soundButton= findViewById(R.id.bSound);
        signInButton= findViewById(R.id.signInButton2);

        fffButton.setOnClickListener(this);
        playNowButton.setOnClickListener(this);
        leaderboardButton.setOnClickListener(this);
        achievementButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        findViewById(R.id.bLanguage).setOnClickListener(this);
        // soundOn starts as true but is overwritten here from the stored "sound" value, so the
        // label and the flag agree before onResume decides whether to play and before toggleSound
        // flips the flag.
        if(prefs.getBoolean("sound")){
            soundButton.setText("Sound: ON");
            soundOn=true;
        }else{
            soundButton.setText("Sound: OFF");
            soundOn=false;
        }
        adView = findViewById(R.id.adView);
        c_2.a adRequest = new c_2.a();
        // The banner is requested once, each time onCreate binds the views.
        adView.loadAd(adRequest.a());

        // The listener is never removed, so isAdSpaceAvailable runs after every layout pass of the
        // view tree, by which time rateUsButton has a position.
        rateUsButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isAdSpaceAvailable();
            }
        });




}

    /**
     * Check if currently signed into Google APIs.
     *
     * @return <code>true</code> if signed in.
     */
    private boolean isSignedIn() {
        // Signed in means this call returns a non-null account. The leaderboard, achievement,
        // Fastest Finger First and sign-in buttons all branch on this rather than on the client
        // fields.
        return (com.google.android.gms.auth.api.signin.a.a(this) != null);
    }

    /**
     * Try to sign in without displaying dialogs to the user.
     *
     * <p>
     * If the user has already signed in previously, it will not show dialog.
     */
    private void signInSilently() {
        Log.d("KBC", "signInSilently()");

        // The overload that takes the activity ties the callback to its lifecycle. On success the
        // account goes to onConnected; otherwise onDisconnected clears the clients and resets the
        // button label. onResume calls this on every resume, so the clients are rebuilt each time.
        signInClient.b().addOnCompleteListener(this,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d("KBC", "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d("KBC", "signInSilently(): failure", task.getException());
                            onDisconnected();
                        }
                    }
                });
    }


    /**
     * Starts a user-initiated sign-in flow. This should be called when the user
     * clicks on a "Sign In" button. As a result, authentication/consent dialogs
     * will show up.
     */
    private void startSignInIntent() {
        // RC_SIGN_IN tags the request so that onActivityResult can pick out this result.
        startActivityForResult(signInClient.a(), RC_SIGN_IN);
    }

    /**
     * Sign out from the game. Note that this will only take effect if the
     * app was already signed in.
     */
    private void signOut() {
        Log.d("KBC", "signOut()");

        // When not signed in, this returns before onDisconnected, so the clients and the button
        // label are left as they are.
        if (!isSignedIn()) {
            Log.w("KBC",
                    "signOut() called, but was not signed in!");
            return;
        }

        // onDisconnected runs whether or not the sign-out task succeeded, so the client fields are
        // cleared either way, and the button label is recomputed from isSignedIn rather than
        // assumed.
        signInClient.c().addOnCompleteListener(this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        boolean successful = task.isSuccessful();
                        Log.d("KBC", "signOut(): " + (successful ? "success" : "failed"));

                        onDisconnected();
                    }
                });
    }

    private boolean isAdSpaceAvailable(){
        // Turns 320 dp into pixels with the display metrics and compares the remaining gap with
        // 380 raw pixels. For example, at density 2.0, 320 dp is 640 px, so rateUsButton's left
        // edge at 1100 px gives 460 > 380 and true, while at 1000 px it gives 360 and false.
        return (rateUsButton.getLeft()-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320,getResources().getDisplayMetrics()))>380;
    }

    /**
     * leaderboardsClient is set by onConnected, and onDisconnected sets it back to null. A stored
     * account can outlast it (silent sign-in pending or failed, or sign-out failed), so it is then
     * made from that account.
     */
    public void showLeaderboards(){
        if(leaderboardsClient==null)
            leaderboardsClient = d_2.b(this,com.google.android.gms.auth.api.signin.a.a(this));
        // On success the returned Intent is started with RC_LEADERBOARD_UI; on failure showError
        // puts up the alert dialog.
        leaderboardsClient.a()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showError(e, getString(R.string.leaderboards_exception));
                    }
                });

    }

    private void showAchievements(){

        // A new object is built from the stored account on every call, not cached in a field. The
        // returned Intent is started with RC_ACHIEVEMENT_UI.
        d_2.a(this,com.google.android.gms.auth.api.signin.a.a(this))
                .a()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    }
                });



    }


    private void showError(Exception e, String s) {
        if (e instanceof com.google.android.gms.common.api.b) {
            com.google.android.gms.common.api.b apiException = (com.google.android.gms.common.api.b) e;
            apiException.a();
        }
        // The alert always shows the fixed "Error! Please try later." text, and its OK button only
        // closes it.
        android.support.v7.app.AlertDialog.Builder notification = new android.support.v7.app.AlertDialog.Builder(MenuActivity.this);
        notification.setMessage("Error! Please try later.").setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("KBC", "onResume()");
        // A new player is created on every resume to pair with the release in onPause. It exists
        // even when sound is off, so toggleSound can start it later without creating one.
        mediaPlayer= MediaPlayer.create(this,R.raw.opening);
        if(prefs.getBoolean("sound"))
            mediaPlayer.start();
        // onActivityResult runs before onResume, so after the sign-in screen returns, onConnected
        // can run once from onActivityResult and again from this call.
        signInSilently();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing is guarded by isPlaying because playback may never have started when sound is
        // off. The player is then released, as onResume creates a new one.
        if(mediaPlayer.isPlaying())
            mediaPlayer.pause();
        mediaPlayer.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // updateListener is null when checkForUpdate never ran, hence this check. Removal uses the
        // same "UpdateEng" path that the listener was added to.
        if(updateListener != null)
            FirebaseDatabase.getInstance().getReference("UpdateEng").removeEventListener(updateListener);
    }

    private void toggleSound(){
        // Flips soundOn, stores it under "sound" and relabels the button. Turning sound off only
        // pauses, so turning it on again with start() resumes from the paused position, while a
        // player that was never started plays from the beginning.
        if(soundOn){
            soundOn=false;
            prefs.putBoolean("sound",false);
            soundButton.setText("Sound: OFF");
            if(mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }else{
            soundOn=true;
            prefs.putBoolean("sound",true);
            soundButton.setText("Sound: ON");
            mediaPlayer.start();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getResult with an exception class rethrows a failed task's error as that type, so a
        // failed sign-in lands in the catch block. There a null or empty message is replaced with
        // signin_other_error, the clients are cleared and the message is shown in an alert.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = com.google.android.gms.auth.api.signin.a.a(data);
            try {
                onConnected(task.getResult(com.google.android.gms.common.api.b.class));
            } catch (com.google.android.gms.common.api.b apiException) {
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }

                onDisconnected();

                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    }



    /**
     * The label follows the stored account through isSignedIn, not the client fields, so it stays
     * correct even when the fields are null.
     */
    private void updateSignInButton() {
        if(isSignedIn()){
            signInButton.setText("Sign Out");
        } else {
            signInButton.setText("Sign in with google");
        }
    }

    /** Update UI to reflect that the user has signed in. */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d("KBC", "onConnected(): connected to Google APIs");

        // These clients are set here and cleared by onDisconnected. Callers check isSignedIn
        // before using them, and showLeaderboards makes its client again when it is missing.
        leaderboardsClient = d_2.b(this,googleSignInAccount);
        playersClient = d_2.d(this,googleSignInAccount);

        updateSignInButton();
        d_2.e(this, googleSignInAccount).a(getWindow().getDecorView().getRootView());


        // If the lookup succeeds, only the player's display name is logged; if it fails, showError
        // shows the alert dialog.
        playersClient.a().addOnCompleteListener(new OnCompleteListener<l>() {
            @Override
            public void onComplete(Task<l> task) {
                if(task.isSuccessful()){
                    Log.d("KBC","DisplayName: "+task.getResult().c());
                }else{
                    Exception e=task.getException();
                    showError(e, getString(R.string.players_exception));
                }
            }
        });



    }

    /** Update the UI to reflect that the user is signed out. */
    private void onDisconnected() {
        Log.d("KBC", "onDisconnected()");
        // showLeaderboards rebuilds leaderboardsClient on demand, while playersClient is only
        // recreated the next time onConnected runs.
        leaderboardsClient = null;
        playersClient = null;
        updateSignInButton();

    }

    /**
     * This and signOutClicked are the entry points used by the signInButton case in onClick.
     */
    public void signIn() {
        startSignInIntent();
    }
    public void signOutClicked() {
        signOut();
    }

    @Override
    public void onClick(View view) {

        // Every click first plays a 75 ms Pulse animation once on the pressed view. The action
        // below runs at once and does not wait for it.
        YoYo.with(Techniques.Pulse)
                .duration(75)
                .repeat(0)
                .playOn(view);

        switch (view.getId()){
            case R.id.bFFF:
                // Not signed in gives a toast. When signed in for the first time, "seenBetaDialog"
                // is stored before the notice is shown, so the notice appears at most once even if
                // it is dismissed without pressing its button. After that, versionUpToDate decides
                // between starting FFFActivity and showing the update-needed dialog.
                if(isSignedIn()){



                    if(!prefs.getBoolean("seenBetaDialog")){
                        prefs.putBoolean("seenBetaDialog",true);
                        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_new);
                        TextView tvMessage = dialog.findViewById(R.id.tvMessageDialog);
                        tvMessage.setText("Please note that this mode is still in testing mode. You may encounter some bugs or long waiting time when searching for opponents. Thanks for your patience.");
                        Button bYes = dialog.findViewById(R.id.bYesLLDialog);
                        Button bNo =dialog.findViewById(R.id.bNoDialog);
                        bYes.setText("Play Now");
                        bNo.setText("Play Now");
                        // Both buttons say "Play Now", but bYes is hidden, so bNo's listener is
                        // the only way to continue to the version check.
                        bYes.setVisibility(View.INVISIBLE);
                        bNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                dialog.dismiss();
                                if(versionUpToDate)
                                    startActivity(new Intent(MenuActivity.this, FFFActivity.class));
                                else{

                                    final Dialog dialog = new Dialog(MenuActivity.this, R.style.PauseDialog);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    dialog.setContentView(R.layout.dialog_new);
                                    TextView tvMessage = dialog.findViewById(R.id.tvMessageDialog);
                                    tvMessage.setText("You need to have latest version of the game to play Fastest Finger First. Please update by clicking the \"Update Now\" button.");
                                    Button bYes = dialog.findViewById(R.id.bYesLLDialog);
                                    Button bNo =dialog.findViewById(R.id.bNoDialog);
                                    bYes.setText("Update Now");
                                    bNo.setText("Ok");
                                    // "Update Now" is hidden and "Ok" only dismisses, so the
                                    // update itself is reached through the bUpdate button that
                                    // checkForUpdate shows.
                                    bYes.setVisibility(View.INVISIBLE);
                                    bNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view){
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();

                                }
                            }
                        });
                        dialog.show();
                    }else if(versionUpToDate)
                        startActivity(new Intent(MenuActivity.this, FFFActivity.class));
                    else{

                        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(R.layout.dialog_new);
                        TextView tvMessage = dialog.findViewById(R.id.tvMessageDialog);
                        tvMessage.setText("You need to have latest version of the game to play Fastest Finger First. Please update by clicking the \"Update Now\" button.");
                        Button bYes = dialog.findViewById(R.id.bYesLLDialog);
                        Button bNo =dialog.findViewById(R.id.bNoDialog);
                        bYes.setText("Update Now");
                        bNo.setText("Ok");
                        bYes.setVisibility(View.INVISIBLE);
                        bNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }


                }else
                    Toast.makeText(this,"Please sign in to play Fastest Finger First.",Toast.LENGTH_LONG).show();


                break;
            case R.id.bPlayNow:
                // Starting the quiz needs neither sign-in nor an up-to-date version.
                Intent playIntent = new Intent(this, QuizActivity.class);
                startActivity(playIntent);
                break;
            case R.id.bLeaderboard2:
                // Leaderboards and achievements require isSignedIn; without it only a toast is
                // shown.
                if(isSignedIn())
                    showLeaderboards();
                else
                    Toast.makeText(this,"Please sign in to use leaderboard.",Toast.LENGTH_LONG).show();
                break;
            case R.id.bAchievement2:
                if(isSignedIn())
                    showAchievements();
                else
                    Toast.makeText(this,"Please sign in to use achievements.",Toast.LENGTH_LONG).show();
                break;
            case R.id.bRateUs:
                Intent rateUsIntent = new Intent(Intent.ACTION_VIEW);
                rateUsIntent.setData(Uri.parse("market://details?id=com.evteria.kbc2018crorepatiquiz"));
                startActivity(rateUsIntent);
                break;
            case R.id.bShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "KBC 2018: Online Multiplayer");
                share.putExtra(Intent.EXTRA_TEXT, "Hey! Play this cool game to improve your GK, download from " + "https://play.google.com/store/apps/details?id=com.evteria.kbc2018crorepatiquiz");
                // createChooser makes the system show a picker each time instead of a default app.
                startActivity(Intent.createChooser(share, "Share via"));
                break;
            case R.id.bSound:
                this.toggleSound();
                break;
            case R.id.signInButton2:
                // The action matches the label, since updateSignInButton sets the label from the
                // same isSignedIn check.
                if(isSignedIn())
                    this.signOutClicked();
                else
                    this.signIn();
                break;
            case R.id.bLanguage:
                this.showLanguageDialog();
                break;
        }
    }



    /**
     * Needs two presses to exit. The first press sets exitPending and posts a 2000 ms reset. For
     * example, a second press at 1500 ms stops the music and finishes the activity, while a press
     * at 2500 ms only shows the toast again. The no-argument Handler posts to the current thread's
     * looper, so run() and this method touch exitPending on the same thread.
     */
    @Override
    public void onBackPressed(){
        if(exitPending) {
            if(mediaPlayer.isPlaying())
                mediaPlayer.stop();
            // finish() ends the screen directly, and super.onBackPressed is never called.
            finish();
            return;
        }
        //Provide toast notification telling user to press BACK again to close application
        exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                exitPending = false;
            }
        }, 2000);

    }


}
