/*
 * Robolectric tests for QuizActivity, driven on the main looper's clock. The helpers find which
 * pool holds the question on screen by searching the asset files for its text. They read the
 * answer on the same line of that pool's answer file and pick a visible option that does or does
 * not show it. Other helpers read dialogs, backgrounds by resource id and unlocked achievements.
 * language must match the stored "lang" before pool() or option() is used.
 */
package com.evteria.kbc2018crorepatiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.google.android.gms.games.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private static final int[] OPTIONS = {R.id.bOptionA, R.id.bOptionB, R.id.bOptionC, R.id.bOptionD};
    private static final String[] POOLS = {"Easy", "Medium", "Hard"};

    private QuizActivity quiz;
    private ActivityController<QuizActivity> screen;
    /**
     * The suffix of the files read while "lang" is unset. englishReadsTheEnglishFiles switches it
     * to "Eng" after storing 2.
     */
    private String language = "New";

    private QuizActivity start() {
        screen = Robolectric.buildActivity(QuizActivity.class).setup();
        quiz = screen.get();
        return quiz;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> asset(String name) throws IOException {
        return Files.readAllLines(Paths.get("src/main/assets", name));
    }

    private String question() {
        return ((TextView) quiz.findViewById(R.id.tvQuestion)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** The pool whose question file holds the question on screen. */
    private String pool() throws IOException {
        for (String pool : POOLS) {
            if (asset("questions" + pool + language + ".txt").contains(question())) {
                return pool;
            }
        }
        throw new AssertionError("not in any pool: " + question());
    }

    /**
     * Hidden options are skipped, so after fifty-fifty only the two shown can be returned.
     * right=false gives the first visible wrong one.
     */
    private Button option(boolean right) throws IOException {
        String pool = pool();
        String answer = asset("answers" + pool + language + ".txt")
                .get(asset("questions" + pool + language + ".txt").indexOf(question()));
        for (int id : OPTIONS) {
            Button button = quiz.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && answer.equals(button.getText().toString()) == right) {
                return button;
            }
        }
        throw new AssertionError("no such option");
    }

    /** Taps the right option and waits for the money tree and the next question. */
    private void answerRight() throws IOException {
        option(true).performClick();
        idle(14000);
    }

    private static void clickInDialog(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The resource id that the view's background was created from.
     */
    private static int drawable(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Options A and C take the left-hand right-answer drawable, and B and D the right-hand one.
     */
    private static void assertMarkedRight(Button right) {
        assertEquals(right.getId() == R.id.bOptionA || right.getId() == R.id.bOptionC
                ? R.drawable.correct_left : R.drawable.correct_right, drawable(right));
    }

    private static String score() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvScore)).getText().toString();
    }

    /**
     * Reads the "unlocked" string list from the result intent that the shown chain returns for the
     * current account.
     */
    private List<String> unlockedAchievements() {
        Intent screen = d_2.a(quiz, com.google.android.gms.auth.api.signin.a.a(quiz)).a().getResult();
        return screen.getStringArrayListExtra("unlocked");
    }

    /**
     * Each lifeline asks first, so Yes in its dialog is needed to use it.
     */
    private void useLifeline(int id) {
        quiz.findViewById(id).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.bYesLLDialog);
    }

    @Test
    public void aWholeRoundClimbsThePoolsAndWinsSevenCrore() throws IOException {
        // Signed in, so that achievements are recorded.
        MenuActivityTest.signIn("Asha");
        start();
        assertEquals("Easy", pool());
        assertEquals("₹ 5,000", text(R.id.tvMoney));
        Button right = option(true);
        right.performClick();
        // 3000 ms after the click, the right option is marked.
        idle(3000);
        assertMarkedRight(right);
        idle(2000);
        assertEquals(R.drawable.tree_bg, drawable(ShadowDialog.getLatestDialog().findViewById(R.id.treeLayout1)));
        // 3500 ms more brings the next prize, with the question cleared; 5500 ms later a new Easy
        // question shows.
        idle(3500);
        assertEquals("₹ 10,000", text(R.id.tvMoney));
        assertEquals("", question());
        idle(5500);
        assertEquals("Easy", pool());
        // After answering level L, question L+1 is on screen. Questions 1 to 5 come from Easy, 6
        // to 10 from Medium and 11 to 15 from Hard.
        for (int level = 2; level <= 14; level++) {
            answerRight();
            assertEquals(level < 5 ? "Easy" : level < 10 ? "Medium" : "Hard", pool());
        }
        assertEquals("₹ 7 Crore", text(R.id.tvMoney));
        // Winning the fifteenth question ends the round with the top prize after 3000 ms.
        option(true).performClick();
        idle(3000);
        assertEquals("₹ 7 CRORE", score());
        assertEquals(java.util.Arrays.asList(quiz.getString(R.string.achievement_first_milestone),
                quiz.getString(R.string.achievement_second_milestone), quiz.getString(R.string.achievement_crorepati),
                quiz.getString(R.string.achievement_flawless_victory), quiz.getString(R.string.achievement_maha_crorepati)),
                unlockedAchievements());
    }

    @Test
    public void englishReadsTheEnglishFiles() throws IOException {
        // Stored before start, since the quiz reads the language when it is set up.
        new Prefs(RuntimeEnvironment.getApplication()).putInt("lang", 2);
        language = "Eng";
        start();
        assertEquals("Easy", pool());
        answerRight();
        assertEquals("Easy", pool());
    }

    @Test
    public void stepsThatFallDueInTheBackgroundRunOnReturn() throws IOException {
        start();
        String first = question();
        option(true).performClick();
        // While paused, 14000 ms pass and the first question stays on screen.
        screen.pause();
        idle(14000);
        assertEquals(first, question());
        // After resuming, the held steps run on, giving the next prize and an enabled Easy
        // question.
        screen.resume();
        idle(14000);
        assertEquals("₹ 10,000", text(R.id.tvMoney));
        assertEquals("Easy", pool());
        assertTrue(quiz.findViewById(R.id.bOptionA).isEnabled());
    }

    @Test
    public void aWrongAnswerOffersAnExtraLifeThenEndsWithTheSafePrize() throws IOException {
        start();
        // Found before the wrong click, so that the mark on it can be checked afterwards.
        Button right = option(true);
        option(false).performClick();
        idle(3000);
        assertMarkedRight(right);
        idle(1500);
        String before = question();
        // Taking the extra life brings a different question 2000 ms later, at the same prize.
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.bLLYes);
        idle(2000);
        assertNotEquals(before, question());
        assertEquals("₹ 5,000", text(R.id.tvMoney));
        for (int level = 1; level <= 4; level++) {
            answerRight();
        }
        // Declining the offer this time ends the round, and the result shows the prize expected
        // for it.
        option(false).performClick();
        idle(5000);
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.bLLNo);
        assertEquals("₹ 40,000", score());
    }

    @Test
    public void theTimerRunningOutEndsTheRoundWithNothing() {
        start();
        // Waiting 31 s without answering ends the round with nothing.
        idle(31000);
        assertEquals("₹ 0", score());
    }

    @Test
    public void lifelinesWorkOnceAndTheJokerRevivesOne() throws IOException {
        start();
        useLifeline(R.id.bFifty);
        int hidden = 0;
        for (int id : OPTIONS) {
            hidden += quiz.findViewById(id).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        // Fifty-fifty hides exactly two options and never the right one; a second use only toasts.
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, option(true).getVisibility());
        quiz.findViewById(R.id.bFifty).performClick();
        assertEquals(" Lifeline Dead!! ", ShadowToast.getTextOfLatestToast());

        useLifeline(R.id.ibAudiencePoll);
        Dialog poll = ShadowDialog.getLatestDialog();
        // The poll bars are read 4500 ms after the dialog opens. They must sum to 100, with 70 to
        // 80 on the right option.
        idle(4500);
        float sum = 0;
        for (int id : new int[]{R.id.progressA, R.id.progressB, R.id.progressC, R.id.progressD}) {
            sum += ((TextRoundCornerProgressBar) poll.findViewById(id)).getProgress();
        }
        assertEquals(100, sum, 0);
        float share = ((TextRoundCornerProgressBar) poll.findViewById(
                new int[]{R.id.progressA, R.id.progressB, R.id.progressC, R.id.progressD}[
                        java.util.Arrays.binarySearch(OPTIONS, option(true).getId())])).getProgress();
        assertTrue(share >= 70 && share <= 80);
        clickInDialog(poll, R.id.bAudienceClose);

        String before = question();
        // Flip swaps the question. option(true) later throws unless the new question's answer is
        // on a visible option.
        useLifeline(R.id.ibFlip);
        assertNotEquals(before, question());
        idle(2000);
        option(true);

        useLifeline(R.id.ibJoker);
        Dialog joker = ShadowDialog.getLatestDialog();
        // Reviving flip closes the joker dialog and uses up the joker. Flip then asks for
        // confirmation again instead of toasting.
        clickInDialog(joker, R.id.ibJokerFlip);
        assertFalse(joker.isShowing());
        quiz.findViewById(R.id.ibJoker).performClick();
        assertEquals(" Lifeline Dead!! ", ShadowToast.getTextOfLatestToast());
        quiz.findViewById(R.id.ibFlip).performClick();
        assertEquals("Do you want to use flip?", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tvLLDialog)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void lifelineDialogShowsTheWholeQuestionAndBothButtonsOnAPhone() {
        start();
        quiz.findViewById(R.id.ibAudiencePoll).performClick();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.tvLLDialog);
        // The question text must fit its view, and both buttons must have a height greater than
        // zero.
        assertTrue(text.getLayout().getHeight() <= text.getHeight());
        assertTrue(dialog.findViewById(R.id.bYesLLDialog).getHeight() > 0);
        assertTrue(dialog.findViewById(R.id.bNoLLDialog).getHeight() > 0);
    }

    @Test
    public void jokerRefusesALiveLifeline() {
        start();
        useLifeline(R.id.ibJoker);
        Dialog joker = ShadowDialog.getLatestDialog();
        // The audience poll is still unused, so the joker refuses it and its dialog stays open.
        clickInDialog(joker, R.id.ibJokerAudience);
        assertEquals("Already Alive !", ShadowToast.getTextOfLatestToast());
        assertTrue(joker.isShowing());
    }

    @Test
    public void quittingShowsThePrizeWonAndUploadsItWhenSignedIn() throws IOException {
        MenuActivityTest.signIn("Asha");
        start();
        answerRight();
        // Quitting after one right answer shows ₹ 5,000. Upload then starts a for-result intent
        // carrying 5000 and finishes the quiz.
        quiz.findViewById(R.id.bQuit).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.bYesLLDialog);
        assertEquals("₹ 5,000", score());
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.bUpload);
        Intent leaderboard = shadowOf(quiz).getNextStartedActivityForResult().intent;
        assertEquals(5000, leaderboard.getLongExtra("score", -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void uploadingSignedOutOnlyToastsAndLeaves() {
        start();
        idle(31000);
        // Signed out, upload only toasts and starts nothing, but the quiz still finishes.
        clickInDialog(ShadowDialog.getLatestDialog(), R.id.bUpload);
        assertEquals("You need to be signed in to upload score !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void moneyLadderMarksTheCurrentLevelAndTheSafePoint() throws IOException {
        start();
        for (int level = 1; level <= 5; level++) {
            answerRight();
        }
        // After five right answers, the ladder marks row 5 and row 4 with different drawables.
        quiz.findViewById(R.id.ibUtility).performClick();
        Dialog ladder = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.rounded_dialog_button_48, drawable(ladder.findViewById(R.id.tvMoney5New)));
        assertEquals(R.drawable.rounded_correct_button_48, drawable(ladder.findViewById(R.id.tvMoney4New)));
    }

    @Test
    public void soundButtonSilencesThisQuizOnly() throws IOException {
        new Prefs(RuntimeEnvironment.getApplication()).putBoolean("sound", true);
        start();
        MediaPlayer music = ReflectionHelpers.getField(quiz, "bgm1to5");
        assertTrue(music.isPlaying());
        // The sound button stops the music, and no lock sound plays on the next answer. The stored
        // "sound" stays true, so only this quiz is silenced.
        quiz.findViewById(R.id.ibSound).performClick();
        assertFalse(music.isPlaying());
        option(true).performClick();
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(quiz, "lockSound")).isPlaying());
        assertTrue(new Prefs(quiz).getBoolean("sound"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        start();
        // Back asks before leaving, and Yes finishes the quiz.
        quiz.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tvMessageDialog)).getText().toString()
                .startsWith("Do you want to go to main menu?"));
        clickInDialog(ask, R.id.bYesLLDialog);
        assertTrue(quiz.isFinishing());
    }
}
