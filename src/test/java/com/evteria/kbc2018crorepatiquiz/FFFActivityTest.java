/*
 * Robolectric tests that drive two FFFActivity screens through one Fastest Finger First round on
 * the main looper's paused clock. Each screen is built with its own signed-in name, and its
 * waiting-room intent is caught and answered. Screens are paused and resumed through their
 * controllers, and time moves only through idle or later. startRound must run before fill, submit
 * or finishRound, because it sets both screens, answer and shown. Expected text comes straight
 * from the asset files, at the question index read from the host's screen.
 */
package com.evteria.kbc2018crorepatiquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.d_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FFFActivityTest {
    /**
     * Indexed by letter offset, so fill turns 'A'..'D' into index 0..3.
     */
    private static final int[] OPTS = {R.id.bOptAFFF, R.id.bOptBFFF, R.id.bOptCFFF, R.id.bOptDFFF};
    /**
     * The four slots that show the letters picked so far, in pick order.
     */
    private static final int[] SLOTS = {R.id.bAnswer1FFF, R.id.bAnswer2FFF, R.id.bAnswer3FFF, R.id.bAnswer4FFF};
    /**
     * The four views in which finishRound expects the right order, as option texts.
     */
    private static final int[] SEQ = {R.id.bSequence1, R.id.bSequence2, R.id.bSequence3, R.id.bSequence4};

    /** Asha opens the room, so she hosts; Ravi joins it. */
    private FFFActivity asha, ravi;
    /**
     * The round's correct order, a four-letter string such as "CABD", set by startRound.
     */
    private String answer;
    /**
     * Option texts in A..D order, kept so that finishRound can turn answer letters into the text
     * each view should show.
     */
    private final String[] shown = new String[4];
    /** Milliseconds since the options appeared. */
    private long answering;
    /** Each screen's lifecycle: it pauses while its waiting room is in front. */
    private final Map<Activity, ActivityController<FFFActivity>> screens = new HashMap<>();

    /** Frames must not move the clock, so that answer times are exact. */
    @Before
    public void stopFramesMovingTheClock() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    /**
     * Moves the paused main-looper clock and runs every step that falls due, in time order.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Use this for waits after the options appear, so that answering stays the time since then.
     * For example, later(1000) then later(2000) gives 3000, which matches the "3.0sec" expected
     * for the second submission.
     */
    private void later(int ms) {
        idle(ms);
        answering += ms;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> asset(String name) throws Exception {
        return Files.readAllLines(Paths.get("src/main/assets", name));
    }

    /**
     * signIn runs first, so the new screen is set up while this name's account is current. idle(0)
     * runs the posted steps, so the waiting-room request has started before waitingRoom reads it.
     */
    private FFFActivity join(String name) {
        MenuActivityTest.signIn(name);
        ActivityController<FFFActivity> screen = Robolectric.buildActivity(FFFActivity.class).setup();
        screens.put(screen.get(), screen);
        idle(0);
        return screen.get();
    }

    /**
     * Pops the screen's next for-result start. A second call for the same screen finds null and
     * fails on started.intent.
     */
    private static Intent waitingRoom(FFFActivity a) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_WAITING_ROOM", started.intent.getAction());
        assertEquals(10002, started.requestCode);
        return started.intent;
    }

    /** The screen is back in front, on its own player's device. */
    private void resume(FFFActivity a) {
        // The screen's own account is made current again, because the other screen's join or
        // resume may have changed it.
        MenuActivityTest.signIn(a.account.toString());
        screens.get(a).resume();
        idle(0);
    }

    /** The waiting room answers OK, then its screen is back in front. */
    private void leaveWaitingRoom(FFFActivity a, Intent room) {
        // The waiting room reports RESULT_OK with no data intent.
        shadowOf(a).receiveResult(room, Activity.RESULT_OK, null);
        resume(a);
    }

    /**
     * Both join one room and leave the waiting room (the host first, or Ravi first); both see the host's
     * question, 8 s later its options, though Ravi's screen is in the background when they are due.
     */
    private void startRound(int lang, boolean hostFirst) throws Exception {
        // Stored before either join, so both screens read the same lang at setup; 1 selects the
        // "_hindi" files.
        new Prefs(RuntimeEnvironment.getApplication()).putInt("lang", lang);
        asha = join("Asha");
        Intent room1 = waitingRoom(asha);
        // The host goes to the background, as it would under its waiting room, before the second
        // player joins.
        screens.get(asha).pause();
        ravi = join("Ravi");
        Intent room2 = waitingRoom(ravi);
        screens.get(ravi).pause();
        // Both waiting rooms carry the same "room" extra, so the second player joined the host's
        // room.
        assertEquals(room1.getStringExtra("room"), room2.getStringExtra("room"));
        leaveWaitingRoom(hostFirst ? asha : ravi, hostFirst ? room1 : room2);
        leaveWaitingRoom(hostFirst ? ravi : asha, hostFirst ? room2 : room1);
        // Neither screen reopens a waiting room after the room is left.
        for (FFFActivity a : Arrays.asList(asha, ravi)) {
            assertNull(shadowOf(a).getNextStartedActivityForResult());
        }

        // The index the host picked. The other screen must show the same line, so the host's
        // choice reaches it.
        int index = ReflectionHelpers.getField(asha, "currentIndex");
        String sfx = lang == 1 ? "_hindi" : "";
        String question = asset("fff_questions" + sfx + ".txt").get(index);
        assertEquals(question, text(asha, R.id.tvFFFQuestion));
        assertEquals(question, text(ravi, R.id.tvFFFQuestion));
        // The question must be missing from the other language's file, which proves lang chose the
        // file.
        assertFalse(asset(lang == 1 ? "fff_questions.txt" : "fff_questions_hindi.txt").contains(question));
        screens.get(ravi).pause();
        // One millisecond before the options fall due, they are not shown yet.
        idle(7999);
        assertEquals("", text(ravi, R.id.bOptAFFF));
        // At 8000 ms the options fall due, but the paused screen still shows none.
        idle(1);
        assertEquals("", text(ravi, R.id.bOptAFFF));
        // Once back in front, the step held during the pause must have shown the options, with the
        // timer still unstarted at "0:20".
        resume(ravi);
        for (int i = 0; i < 4; i++) {
            shown[i] = asset("fff_opt" + "ABCD".charAt(i) + sfx + ".txt").get(index);
            for (FFFActivity a : Arrays.asList(asha, ravi)) {
                assertEquals(shown[i], text(a, OPTS[i]));
                assertTrue(a.findViewById(OPTS[i]).isEnabled());
                assertEquals("0:20", text(a, R.id.bTimerFFF));
            }
        }
        // The answer file has no language suffix, so one order serves both languages.
        answer = asset("fff_answers.txt").get(index);
    }

    /**
     * Each letter clicks its option once. A letter outside A..D would index past OPTS.
     */
    private static void fill(Activity a, String order) {
        for (char c : order.toCharArray()) {
            a.findViewById(OPTS[c - 'A']).performClick();
        }
    }

    /**
     * idle(0) lets the steps posted by the submit run before the next action.
     */
    private static void submit(Activity a, String order) {
        fill(a, order);
        a.findViewById(R.id.bSubmitFFF).performClick();
        assertEquals("Answer submitted!", ShadowToast.getTextOfLatestToast());
        idle(0);
    }

    /**
     * Collects names from the list's laid-out children in child order, so only rows that are bound
     * and attached count.
     */
    private static List<String> ranking(Activity a) {
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvResultName)).getText().toString());
        }
        return names;
    }

    /**
     * Both screens' dialogs share one shown list, so the dialog is matched on its context's base
     * context being this activity. It throws when none is showing.
     */
    private static Dialog dialogOf(Activity a) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == a) {
                return d;
            }
        }
        throw new AssertionError("no dialog on " + a);
    }

    private static String dialogText(Activity a, int id) {
        return ((TextView) dialogOf(a).findViewById(id)).getText().toString();
    }

    /** Time runs out: both see the right order, 4 s later the ranking, 4 s later the result dialog. */
    private void finishRound(String... ranked) {
        // Runs to 1 ms before 20 s after the options appeared. With answering at 3000, that is
        // 16999 ms, and the timer must read "0:01"; the next 1 ms ends the round.
        idle(20000 - answering - 1);
        assertEquals("0:01", text(asha, R.id.bTimerFFF));
        idle(1);
        for (FFFActivity a : Arrays.asList(asha, ravi)) {
            for (int i = 0; i < 4; i++) {
                // An answer letter maps back to its option text. For "CABD", the first view must
                // show shown[2].
                assertEquals(shown[answer.charAt(i) - 'A'], text(a, SEQ[i]));
            }
        }
        idle(4000);
        assertEquals(Arrays.asList(ranked), ranking(asha));
        assertEquals(Arrays.asList(ranked), ranking(ravi));
        idle(4000);
    }

    @Test
    public void roundInHindiRanksRightAnswersFirstAndNamesTheWinner() throws Exception {
        // Hindi, and the joining player leaves the waiting room before the host.
        startRound(1, false);
        later(1000);
        // Reversing four distinct letters never gives the same string, so this order is always
        // wrong, even though it is sent first at 1000 ms.
        submit(ravi, new StringBuilder(answer).reverse().toString());
        later(2000);
        // Right at 3000 ms. The ranking still lists this slower right answer first.
        submit(asha, answer);
        finishRound("Asha", "Ravi");
        assertEquals("You Won", dialogText(asha, R.id.tvMyResultStatus));
        assertEquals("3.0sec", dialogText(asha, R.id.tvMyResultTime));
        assertEquals("You Lose", dialogText(ravi, R.id.tvMyResultStatus));
        // The loser's result dialog hides its upload button.
        assertEquals(View.INVISIBLE, dialogOf(ravi).findViewById(R.id.bUploadMyResult).getVisibility());
    }

    @Test
    public void resetEmptiesTheSlotsAndAPartAnswerIsNotSent() throws Exception {
        startRound(1, true);
        // Picking B and then D fills the first two slots and disables B's option.
        fill(asha, "BD");
        assertEquals("B", text(asha, SLOTS[0]));
        assertEquals("D", text(asha, SLOTS[1]));
        assertFalse(asha.findViewById(R.id.bOptBFFF).isEnabled());
        asha.findViewById(R.id.bResetFFF).performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals("", text(asha, SLOTS[i]));
            assertTrue(asha.findViewById(OPTS[i]).isEnabled());
        }
        // Three letters make only a partial answer. Submitting it is refused with a toast, and the
        // submit button stays enabled.
        fill(asha, "CAB");
        asha.findViewById(R.id.bSubmitFFF).performClick();
        assertEquals("Please give valid answer.", ShadowToast.getTextOfLatestToast());
        assertTrue(asha.findViewById(R.id.bSubmitFFF).isEnabled());
        // No names are expected because no submission was sent, and then no winner is named.
        finishRound();
        assertEquals("No one answered correctly!", text(ravi, R.id.tvFFFWinner));
        assertEquals("You Lose", dialogText(ravi, R.id.tvMyResultStatus));
    }

    @Test
    public void winnerUploadsTheTimeInEnglishAndBothLeaveThroughTheAd() throws Exception {
        // Ravi wins: Upload submits for the last signed-in account (FFFActivity), which is his here.
        startRound(2, true);
        // The joining player is right at 2500 ms and the host at 4000 ms, so the faster right
        // answer ranks first.
        later(2500);
        submit(ravi, answer);
        later(1500);
        submit(asha, answer);
        finishRound("Ravi", "Asha");
        assertEquals("You Won", dialogText(ravi, R.id.tvMyResultStatus));
        assertEquals("2.5sec", dialogText(ravi, R.id.tvMyResultTime));

        // Upload does not finish the screen at once; the screen is finishing only after the posted
        // step runs.
        dialogOf(ravi).findViewById(R.id.bUploadMyResult).performClick();
        assertFalse(ravi.isFinishing());
        idle(0);
        assertTrue(ravi.isFinishing());
        // The score extra is the winning time in milliseconds, 2500 for the "2.5sec" shown.
        assertEquals(2500, d_2.b(ravi, ravi.account).a("YOUR_LEADERBOARD_ID").getResult().getLongExtra("score", -1));
        // The host, who lost, sent no score.
        assertFalse(d_2.b(asha, asha.account).a("YOUR_LEADERBOARD_ID").getResult().hasExtra("score"));

        // Main menu likewise finishes only after idle(0).
        dialogOf(asha).findViewById(R.id.bMainMenuMyResult).performClick();
        assertFalse(asha.isFinishing());
        idle(0);
        assertTrue(asha.isFinishing());
    }

    @Test
    public void cancelledWaitingRoomLeavesTheRoomAndBackAsksFirst() {
        asha = join("Asha");
        Intent room1 = waitingRoom(asha);
        // A cancelled waiting room finishes the screen without any further step.
        shadowOf(asha).receiveResult(room1, Activity.RESULT_CANCELED, null);
        assertTrue(asha.isFinishing());
        idle(0);
        ravi = join("Ravi");
        // A later join gets a different room, so the cancelled room was left.
        assertNotEquals(room1.getStringExtra("room"), waitingRoom(ravi).getStringExtra("room"));

        // Back asks first. No keeps the screen, and Yes finishes it at once.
        ravi.onBackPressed();
        assertEquals("Do you want to go to main menu? (You will loose this quiz) ",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessageDialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bNoDialog).performClick();
        assertFalse(ravi.isFinishing());
        ravi.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bYesLLDialog).performClick();
        assertTrue(ravi.isFinishing());
    }
}
