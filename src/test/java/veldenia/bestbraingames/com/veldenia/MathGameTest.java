package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;

public class MathGameTest extends GameTest {

    static final int[] OPTIONS = {R.id.seriousAns, R.id.seriousAns2, R.id.seriousAns3, R.id.seriousAns4};

    /** Taps the option showing answer, or if right is false one that does not. */
    static void answer(Activity game, String answer, boolean right) {
        for (int id : OPTIONS) {
            TextView option = game.findViewById(id);
            if (option.getText().toString().equals(answer) == right) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no option " + answer);
    }

    /** The value of the question "q1 / r1 X r3 + r4". */
    static String value(MathActivity game) {
        String[] q = ((TextView) game.findViewById(R.id.mathQuestion)).getText().toString().split(" ");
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
        for (int i = 0; i < 100 && game.showProgressBar; i++) {
            Thread.sleep(20);
        }
        idle(1100);
        assertResult(game, GameCodeEnums.MATH_SKILL, 1, 1);
        assertNull(shadowOf(game).peekNextStartedActivity());
    }
}
