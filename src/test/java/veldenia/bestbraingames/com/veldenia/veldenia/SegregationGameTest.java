/*
 * Answers the shape on show by clicking the left button when the activity's left set holds it and
 * the right button otherwise, reversed for a wrong answer. The tests check that fifteen right
 * answers from the level screen give three stars at level 2. They also check that a wrong side, or
 * a shape left too long, ends level 3 with none, and that back returns to the levels.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameLevelActivity;
import veldenia.bestbraingames.com.veldenia.GameTest;
import veldenia.bestbraingames.com.veldenia.R;
import veldenia.bestbraingames.com.veldenia.util.GameDataPersistanceUtil;

public class SegregationGameTest extends GameTest {

    /** Sends the shape on show to the side that holds it, or if right is false to the other. */
    static void answer(SegregationGameActivity game, boolean right) {
        game.findViewById(game.left.contains(game.question) == right ? R.id.left : R.id.right).performClick();
        idle(310);
    }

    @Test
    public void fifteenShapesSortedAtLevelTwoGiveThreeStars() {
        GameDataPersistanceUtil.saveGameLevel(RuntimeEnvironment.getApplication(), GameCodeEnums.SEGRIGATION_SKILL, 1, 1, 0);
        GameLevelActivity levels = start(GameLevelActivity.class, new Intent().putExtra("gameCode", GameCodeEnums.SEGRIGATION_SKILL));
        levels.findViewById(R.id.level2).performClick();
        SegregationGameActivity game = start(SegregationGameActivity.class, started(levels, SegregationGameActivity.class));
        for (int i = 0; i < 14; i++) {
            answer(game, true);
        }
        // Fourteen right answers must not end the game; only the fifteenth does.
        assertNull(shadowOf(game).peekNextStartedActivity());
        answer(game, true);
        assertResult(game, GameCodeEnums.SEGRIGATION_SKILL, 2, 3);
    }

    @Test
    public void aWrongSideOrTheTimeOfOneShapeGivesNoStarsAndBackReturnsToTheLevels() {
        SegregationGameActivity.level = 3;
        SegregationGameActivity game = start(SegregationGameActivity.class);
        answer(game, false);
        assertResult(game, GameCodeEnums.SEGRIGATION_SKILL, 3, 0);

        game = start(SegregationGameActivity.class);
        idle(5000);
        answer(game, true);
        idle(4600);
        // Counting from the click, 310 ms inside answer plus 4600 ms makes 4.91 s with no result
        // yet, and 300 ms more (5.21 s) gives the result. The 5000 ms wait before the first answer
        // ended nothing.
        assertNull(shadowOf(game).peekNextStartedActivity());
        idle(300);
        assertResult(game, GameCodeEnums.SEGRIGATION_SKILL, 3, 0);

        game = start(SegregationGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.SEGRIGATION_SKILL);
    }
}
