package veldenia.bestbraingames.com.veldenia;

import static veldenia.bestbraingames.com.veldenia.MathGameTest.answer;

import android.widget.TextView;

import org.junit.Test;

public class SeriousGameTest extends GameTest {

    /** The next term of the five shown, each series being a polynomial of degree 4 at most. */
    static String next(SeriousGameActivity game) {
        String[] t = ((TextView) game.findViewById(R.id.seriousQuestion)).getText().toString().split(" , ");
        long[] a = new long[5];
        for (int i = 0; i < 5; i++) {
            a[i] = Long.parseLong(t[i]);
        }
        return String.valueOf(5 * a[4] - 10 * a[3] + 10 * a[2] - 5 * a[1] + a[0]);
    }

    @Test
    public void theNextNumberOfEachSeriesGivesThreeStars() {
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
        answer(game, next(game), false);
        answer(game, next(game), true);
        assertResult(game, GameCodeEnums.SERIOUS_GAME, 2, 2);

        game = start(SeriousGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.SERIOUS_GAME);
    }
}
