/*
 * Robolectric tests for the number-series game. next() works out the sixth term from the five
 * shown, and MathGameTest.answer taps it, or a wrong option. The tests cover three levels, right
 * and wrong answers, the back button, the release of answer sounds and a quick pause that must
 * keep the progress count.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static veldenia.bestbraingames.com.veldenia.MathGameTest.answer;
import static veldenia.bestbraingames.com.veldenia.MathGameTest.assertAQuickPauseKeepsTheCountAndEndsTheOldTimer;

import android.media.MediaPlayer;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SeriousGameTest extends GameTest {

    /** The next term of the five shown, each series being a polynomial of degree 4 at most. */
    static String next(SeriousGameActivity game) {
        // Terms are separated by " , ".
        String[] t = ((TextView) game.findViewById(R.id.seriousQuestion)).getText().toString().split(" , ");
        // long values keep the multiplied terms from overflowing int.
        long[] a = new long[5];
        for (int i = 0; i < 5; i++) {
            a[i] = Long.parseLong(t[i]);
        }
        // A polynomial of degree 4 or less has a zero fifth difference, which gives this formula.
        // For example, the squares 1, 4, 9, 16, 25 give 125 - 160 + 90 - 20 + 1 = 36.
        return String.valueOf(5 * a[4] - 10 * a[3] + 10 * a[2] - 5 * a[1] + a[0]);
    }

    @Test
    public void theNextNumberOfEachSeriesGivesThreeStars() {
        // Three levels are checked, each in a fresh activity started after its level is set.
        for (int level : new int[] {1, 5, 15}) {
            SeriousGameActivity.level = level;
            SeriousGameActivity game = start(SeriousGameActivity.class);
            for (int i = 0; i < 3; i++) {
                answer(game, next(game), true);
            }
            assertResult(game, GameCodeEnums.SERIOUS_GAME, level, 3);
        }
    }

    @Test
    public void onlyRightAnswersCountAndBackReturnsToTheLevels() {
        SeriousGameActivity.level = 2;
        SeriousGameActivity game = start(SeriousGameActivity.class);
        answer(game, next(game), true);
        // Right, wrong, right gives 2 stars at level 2.
        answer(game, next(game), false);
        answer(game, next(game), true);
        assertResult(game, GameCodeEnums.SERIOUS_GAME, 2, 2);

        game = start(SeriousGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.SERIOUS_GAME);
    }

    @Test
    public void answerSoundsAreReleased() {
        List<MediaPlayer> sounds = sounds();
        SeriousGameActivity.level = 3;
        SeriousGameActivity game = start(SeriousGameActivity.class);
        answer(game, next(game), true);
        answer(game, next(game), false);
        idle(1000);
        // One player each for the right and the wrong answer, and both must be released after 1000
        // ms.
        assertEquals(2, sounds.size());
        assertReleased(sounds);
    }

    @Test
    public void aQuickPauseKeepsTheCountAndEndsTheOldTimer() throws InterruptedException {
        SeriousGameActivity.level = 1;
        // The suppliers read progressStatus1 and timer through controller.get() at each call, so
        // they see the values after the pause.
        ActivityController<SeriousGameActivity> controller = Robolectric.buildActivity(SeriousGameActivity.class).setup();
        assertAQuickPauseKeepsTheCountAndEndsTheOldTimer(controller, () -> controller.get().progressStatus1, () -> controller.get().timer);
    }
}
