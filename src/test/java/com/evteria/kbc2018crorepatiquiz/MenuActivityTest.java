/*
 * Robolectric tests for MenuActivity. Each test builds a fresh menu with start(), clicks buttons
 * and runs the main looper. It then checks the started intents, toasts, dialogs and the settings
 * stored through Prefs. writeUpdate sets the UpdateEng node that the menu's update check reads.
 * Tests that call start() twice check that a new screen picks up what the first one stored.
 */
package com.evteria.kbc2018crorepatiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private MenuActivity menu;
    /**
     * Kept so that tests can drive the menu's lifecycle: pause, resume, stop and destroy.
     */
    private ActivityController<MenuActivity> screen;

    private MenuActivity start() {
        screen = Robolectric.buildActivity(MenuActivity.class).setup();
        menu = screen.get();
        return menu;
    }

    /**
     * Runs the main looper after the click, so the posted work is done before any assertion.
     */
    private void click(int id) {
        menu.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessageDialog)).getText().toString();
    }

    /**
     * Each call pops one started intent, and returns null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * FFFActivityTest and QuizActivityTest also call this before building or resuming a screen.
     * The name travels in the AccountManager account-name extra.
     */
    static void signIn(String name) {
        com.google.android.gms.auth.api.signin.a.a(new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name));
    }

    /**
     * Keys match UpdateInfo's fields. The message embeds the version, so a test can tell which
     * write a dialog shows.
     */
    private static void writeUpdate(String version) {
        Map<String, Object> node = new HashMap<>();
        node.put("version", version);
        node.put("url", "https://example.com/new");
        node.put("message", "Version " + version + " is out");
        FirebaseDatabase.getInstance().getReference("UpdateEng").setValue(node);
    }

    @Test
    public void startShowsTheMenuButtons() {
        start();
        StringBuilder labels = new StringBuilder("Menu:");
        // The labels are printed for reading in the test log. Only the sign-in label and the
        // hidden update button are asserted.
        for (int id : new int[]{R.id.bPlayNow, R.id.bFFF, R.id.bLeaderboard2, R.id.bAchievement2, R.id.bRateUs,
                R.id.bShare, R.id.bSound, R.id.signInButton2, R.id.bLanguage}) {
            labels.append(" [").append(((Button) menu.findViewById(id)).getText()).append(']');
        }
        System.out.println(labels);
        assertTrue(labels.toString().contains("[Sign in with google]"));
        assertEquals(View.GONE, menu.findViewById(R.id.bUpdate).getVisibility());
    }

    @Test
    public void playNowOpensTheQuiz() {
        start();
        click(R.id.bPlayNow);
        assertEquals(QuizActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void soundButtonFlipsTheStoredSettingAndTheMusicFollowsIt() {
        start();
        Button sound = menu.findViewById(R.id.bSound);
        // The field is read again later, because the screen swaps in a new player after a pause.
        MediaPlayer music = ReflectionHelpers.getField(menu, "mediaPlayer");
        // The unset "sound" setting reads false, so a fresh install starts silent.
        assertEquals("Sound: OFF", sound.getText().toString());
        assertFalse(music.isPlaying());
        click(R.id.bSound);
        assertEquals("Sound: ON", sound.getText().toString());
        assertTrue(new Prefs(menu).getBoolean("sound"));
        assertTrue(music.isPlaying());
        // After the pause and resume, the old player is in END state and the field holds a new
        // player that is playing.
        screen.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(menu, "mediaPlayer")).isPlaying());

        // The new screen reads the stored true, so it starts with sound on and music playing.
        start();
        assertEquals("Sound: ON", ((Button) menu.findViewById(R.id.bSound)).getText().toString());
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(menu, "mediaPlayer")).isPlaying());
        click(R.id.bSound);
        assertFalse(new Prefs(menu).getBoolean("sound"));
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(menu, "mediaPlayer")).isPlaying());
    }

    @Test
    public void languageDialogStoresHindiOrEnglish() {
        start();
        Prefs prefs = new Prefs(menu);
        // The unset "lang" reads 1.
        assertEquals(1, prefs.getInt("lang"));
        click(R.id.bLanguage);
        // No stores 2 (English) and Yes stores 1 (Hindi). Choosing either also sets "setLang".
        clickInDialog(R.id.bNoDialog);
        assertEquals(2, prefs.getInt("lang"));
        assertEquals("English selected as preferred language.", ShadowToast.getTextOfLatestToast());
        click(R.id.bLanguage);
        clickInDialog(R.id.bYesLLDialog);
        assertEquals(1, prefs.getInt("lang"));
        assertEquals("Hindi selected as preferred language.", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("setLang"));
    }

    @Test
    public void updateCheckRunsOnceALanguageIsChosen() {
        // With setLang unset, start shows no update dialog even though version 3 is waiting.
        writeUpdate("3");
        start();
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.bLanguage);
        clickInDialog(R.id.bYesLLDialog);

        // Choosing a language set setLang, so the next start shows the update message.
        start();
        assertEquals("Version 3 is out", dialogMessage());
        clickInDialog(R.id.bYesLLDialog);
        // Yes opens the update node's url.
        assertEquals(Uri("https://example.com/new"), nextStarted().getData());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bUpdate).getVisibility());
        click(R.id.bUpdate);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        // Even when signed in and past the beta notice, Fastest Finger First is refused while an
        // update is waiting, and nothing starts.
        signIn("Asha");
        new Prefs(menu).putBoolean("seenBetaDialog", true);
        click(R.id.bFFF);
        assertTrue(dialogMessage().startsWith("You need to have latest version"));
        assertNull(nextStarted());
    }

    @Test
    public void updateCheckIgnoresTheCurrentVersionAndHearsLaterWrites() {
        new Prefs(org.robolectric.RuntimeEnvironment.getApplication()).putBoolean("setLang", true);
        // Version "2" brings no dialog and leaves the update button GONE.
        writeUpdate("2");
        start();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, menu.findViewById(R.id.bUpdate).getVisibility());
        // A write after start still reaches the menu, so the check keeps listening.
        writeUpdate("4");
        assertEquals("Version 4 is out", dialogMessage());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bUpdate).getVisibility());
        // After destroy, a further write brings no new dialog; the latest one still shows version
        // 4.
        screen.pause().stop().destroy();
        writeUpdate("5");
        assertEquals("Version 4 is out", dialogMessage());
    }

    @Test
    public void signInAndOutFollowTheAccount() {
        start();
        Button button = menu.findViewById(R.id.signInButton2);
        // RESULT_OK with a name signs in, and the button turns to Sign Out; a second click signs
        // out.
        click(R.id.signInButton2);
        Intent signInScreen = nextStarted();
        shadowOf(menu).receiveResult(signInScreen, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Asha"));
        assertEquals("Sign Out", button.getText().toString());
        click(R.id.signInButton2);
        assertEquals("Sign in with google", button.getText().toString());

        // A cancelled sign-in shows signin_other_error and leaves the button as it was.
        click(R.id.signInButton2);
        shadowOf(menu).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(menu.getString(R.string.signin_other_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Sign in with google", button.getText().toString());
    }

    @Test
    public void leaderboardsAndAchievementsNeedSignIn() {
        start();
        // Signed out, both buttons only toast, and nothing starts.
        click(R.id.bLeaderboard2);
        assertEquals("Please sign in to use leaderboard.", ShadowToast.getTextOfLatestToast());
        click(R.id.bAchievement2);
        assertEquals("Please sign in to use achievements.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        signIn("Asha");
        click(R.id.bLeaderboard2);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
        // A new menu built after sign-in also opens both screens.
        start();
        click(R.id.bLeaderboard2);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
        click(R.id.bAchievement2);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadowOf(menu).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void fastestFingerFirstNeedsSignInAndShowsTheBetaNoticeOnce() {
        start();
        click(R.id.bFFF);
        assertEquals("Please sign in to play Fastest Finger First.", ShadowToast.getTextOfLatestToast());

        signIn("Asha");
        // The beta notice comes first. No goes on to FFFActivity, and the next click goes straight
        // in.
        click(R.id.bFFF);
        assertTrue(dialogMessage().startsWith("Please note that this mode is still in testing mode."));
        clickInDialog(R.id.bNoDialog);
        assertEquals(FFFActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(R.id.bFFF);
        assertEquals(FFFActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rateUsAndShareOpenTheirIntents() {
        start();
        click(R.id.bRateUs);
        assertEquals(Uri("market://details?id=com.evteria.kbc2018crorepatiquiz"), nextStarted().getData());
        click(R.id.bShare);
        Intent chooser = nextStarted();
        // Share wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey! Play this cool game"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        start();
        // The first back only toasts.
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // After 2100 ms the first press has expired, so this press toasts again. The reset makes
        // sure that this toast is a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        menu.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // A press right after the last one finishes the menu.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    /**
     * Named like a type only so that assertions read like a constructor call.
     */
    private static android.net.Uri Uri(String text) {
        return android.net.Uri.parse(text);
    }
}
