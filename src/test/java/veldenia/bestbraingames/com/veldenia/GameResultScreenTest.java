/*
 * Starts GameResultScreen the way a SERIOUS_GAME level ends. The tests check what it shows, which
 * stars it keeps, and which levels the level screen it returns to opens.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

import veldenia.bestbraingames.com.veldenia.util.GameDataPersistanceUtil;

public class GameResultScreenTest extends GameTest {

    /**
     * Creating the screen saves the result, so each call records that level and star count.
     */
    static GameResultScreen result(int level, int stars) {
        return start(GameResultScreen.class, new Intent().putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value())
                .putExtra("LEVEL", level).putExtra("STARS", stars));
    }

    @Test
    public void showsTheStarsAndReturnsToTheLevelsWithTheNextOpen() {
        GameResultScreen result = result(4, 2);
        assertEquals("Level 4", ((TextView) result.findViewById(R.id.resultLevel)).getText().toString());
        assertEquals(R.drawable.stars2, shadowOf(((ImageView) result.findViewById(R.id.resultStars)).getDrawable()).getCreatedFromResId());

        result.findViewById(R.id.resultButton).performClick();
        // The intent the button started is used to build the level screen, so that screen gets the
        // same game code.
        GameLevelActivity levels = start(GameLevelActivity.class, started(result, GameLevelActivity.class));
        SeriousGameActivity.level = 0;
        // Two stars on level 4 open level 5, which must launch at level 5.
        levels.findViewById(R.id.level5).performClick();
        started(levels, SeriousGameActivity.class);
        assertEquals(5, SeriousGameActivity.level);
    }

    @Test
    public void keepsTheBestStarsAndNoStarsOpenNoLevel() {
        result(4, 2);
        // Each result call saves before it is read. A lower count leaves the stored 2, and a
        // higher one replaces it with 3.
        assertEquals(2, GameDataPersistanceUtil.getGameStars(result(4, 1), GameCodeEnums.SERIOUS_GAME, 4));
        assertEquals(3, GameDataPersistanceUtil.getGameStars(result(4, 3), GameCodeEnums.SERIOUS_GAME, 4));

        // Zero stars show no image. With level 1 unstarred, tapping level 2 afterwards starts no
        // game.
        GameResultScreen none = result(1, 0);
        assertNull(((ImageView) none.findViewById(R.id.resultStars)).getDrawable());
        none.onBackPressed();
        GameLevelActivity levels = start(GameLevelActivity.class, started(none, GameLevelActivity.class));
        levels.findViewById(R.id.level2).performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
    }
}
