/*
 * Robolectric tests for the arithmetic game. value() works out the shown question from its text,
 * and answer() taps the option that matches it, or one that does not. The tests check the star
 * counts, the end when the progress bar fills and the back button. They also check that answer
 * sounds are released and follow SettingsUtil.isSound. A shared helper, also used by
 * SeriousGameTest, checks that pausing and resuming keeps the progress count and lets the old
 * timer thread end.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.List;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class MathGameTest extends GameTest {

    /**
     * The four answer buttons, scanned in this order.
     */
    static final int[] OPTIONS = {R.id.seriousAns, R.id.seriousAns2, R.id.seriousAns3, R.id.seriousAns4};

    /** Taps the option showing answer, or if right is false one that does not. */
    static void answer(Activity game, String answer, boolean right) {
        // For a wrong answer, the first option whose text differs from the right value is tapped.
        for (int id : OPTIONS) {
            TextView option = game.findViewById(id);
            if (option.getText().toString().equals(answer) == right) {
                option.performClick();
                return;
            }
        }
        // Reached only if no option fits, for example when no button shows the right value.
        throw new AssertionError("no option " + answer);
    }

    /** The value of the question "q1 / r1 X r3 + r4". */
    static String value(MathActivity game) {
        // Tokens 0, 2, 4 and 6 are the numbers, and 1, 3 and 5 are the operator signs, which are
        // skipped.
        String[] q = ((TextView) game.findViewById(R.id.mathQuestion)).getText().toString().split(" ");
        // The sum is worked left to right with Java integer division. For example, "12 / 4 X 3 +
        // 5" gives 12/4 = 3, then 3*3 = 9, then 9+5 = 14.
        return String.valueOf(Integer.parseInt(q[0]) / Integer.parseInt(q[2]) * Integer.parseInt(q[4]) + Integer.parseInt(q[6]));
    }

    @Test
    public void threeRightAnswersGiveThreeStars() {
        MathActivity.level = 3;
        MathActivity game = start(MathActivity.class);
        for (int i = 0; i < 3; i++) {
            answer(game, value(game), true);
        }
        assertResult(game, GameCodeEnums.MATH_SKILL, 3, 3);
    }

    @Test
    public void onlyRightAnswersCountAndBackReturnsToTheLevels() {
        MathActivity.level = 5;
        MathActivity game = start(MathActivity.class);
        // Wrong, right, wrong leaves 1 star at level 5.
        answer(game, value(game), false);
        answer(game, value(game), true);
        answer(game, value(game), false);
        assertResult(game, GameCodeEnums.MATH_SKILL, 5, 1);

        game = start(MathActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.MATH_SKILL);
    }

    @Test
    public void aFullBarEndsOnceWithTheStarsSoFar() throws InterruptedException {
        MathActivity.level = 1;
        MathActivity game = start(MathActivity.class);
        answer(game, value(game), true);
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(99);
        // After one right answer, the bar is set to 99 and left for the timer to fill. The two
        // answers given afterwards must not add stars.
        awaitTimers(game);
        answer(game, value(game), true);
        answer(game, value(game), true);
        idle(1100);
        assertResult(game, GameCodeEnums.MATH_SKILL, 1, 1);
        assertNull(shadowOf(game).peekNextStartedActivity());
        // Polls up to 100 times 20 ms, about 2 s, for the activity to begin finishing.
        for (int i = 0; i < 100 && !game.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void answerSoundsAreReleasedAndFollowTheSoundSetting() {
        List<MediaPlayer> sounds = sounds();
        MathActivity.level = 2;
        MathActivity game = start(MathActivity.class);
        answer(game, value(game), true);
        answer(game, value(game), false);
        idle(1000);
        // One player each for the right and the wrong answer.
        assertEquals(2, sounds.size());
        assertReleased(sounds);

        SettingsUtil.isSound = false;
        try {
            game = start(MathActivity.class);
            for (int i = 0; i < 3; i++) {
                // With sound off, three clicks must create no new players.
                game.findViewById(OPTIONS[i]).performClick();
            }
            assertEquals(2, sounds.size());
        } finally {
            SettingsUtil.isSound = true;
        }
    }

    /** Pauses and resumes a game once its timer has ticked: the count goes on and the old timer ends. */
    static void assertAQuickPauseKeepsTheCountAndEndsTheOldTimer(ActivityController<?> controller, IntSupplier count, Supplier<Thread> timer) throws InterruptedException {
        // Waits up to 250 times 20 ms, about 5 s, for the count to reach at least 1.
        for (int i = 0; i < 250 && count.getAsInt() < 1; i++) {
            Thread.sleep(20);
        }
        // The thread is taken before pause and resume, since resuming may put a new thread in the
        // field.
        Thread old = timer.get();
        controller.pause().resume();
        assertTrue(count.getAsInt() >= 1);
        // The old thread gets up to 5 s to end after the resume.
        old.join(5000);
        assertFalse(old.isAlive());
    }

    @Test
    public void aQuickPauseKeepsTheCountAndEndsTheOldTimer() throws InterruptedException {
        MathActivity.level = 1;
        // setup() drives the activity through create, start and resume. The suppliers read the
        // fields through controller.get() at each call, so they see the values after the pause.
        ActivityController<MathActivity> controller = Robolectric.buildActivity(MathActivity.class).setup();
        assertAQuickPauseKeepsTheCountAndEndsTheOldTimer(controller, () -> controller.get().progressStatus1, () -> controller.get().timer);
    }
}
