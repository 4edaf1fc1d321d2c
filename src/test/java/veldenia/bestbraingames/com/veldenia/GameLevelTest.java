/*
 * Drives GameLevelActivity with stars saved in advance. levels stores a star count per level and
 * opens the screen, and loaded waits for star images that arrive asynchronously. The tests check
 * locks, star images, taps, back navigation and the level each game is launched at.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Test;

import veldenia.bestbraingames.com.veldenia.util.GameDataPersistanceUtil;
import veldenia.bestbraingames.com.veldenia.veldenia.*;

public class GameLevelTest extends GameTest {

    static GameLevelActivity levels(GameCodeEnums game, int... starsOfLevels) {
        for (int level = 1; level <= starsOfLevels.length; level++) {
            // Levels are numbered from 1, so level n takes starsOfLevels[n - 1].
            GameDataPersistanceUtil.saveGameLevel(org.robolectric.RuntimeEnvironment.getApplication(), game, level, starsOfLevels[level - 1], 1);
        }
        return start(GameLevelActivity.class, new Intent().putExtra("gameCode", game));
    }

    static void loaded(ImageView view) throws InterruptedException {
        // Polls up to 200 times, sleeping 10 ms and running 10 ms of the looper each time, about 2
        // s in all, before it requires a drawable.
        for (int k = 0; k < 200 && view.getDrawable() == null; k++) {
            Thread.sleep(10);
            idle(10);
        }
        assertNotNull(view.getDrawable());
    }

    @Test
    public void starredLevelsOpenTheNextShowTheirStarsAndStartTheGame() throws InterruptedException {
        // Level 1 has 2 stars, levels 2 to 14 have none and level 15 has 3. So level 2 is open,
        // level 3 is locked, and only levels 1 and 15 show star images.
        GameLevelActivity screen = levels(GameCodeEnums.SHARE_BILL, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3);
        loaded((ImageView) screen.findViewById(R.id.level_1_stars));
        loaded((ImageView) screen.findViewById(R.id.level_15_stars));
        assertNull(((ImageView) screen.findViewById(R.id.level_2_stars)).getDrawable());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.lock2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lock3).getVisibility());

        // Tapping a locked level starts nothing.
        screen.findViewById(R.id.level3).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Tapping a level's stars adds exactly one view to the content.
        screen.findViewById(R.id.level_1_stars).performClick();
        assertEquals(views + 1, content.getChildCount());

        // Zeroed first, so the assert proves that the launch set the level.
        ShareBillActivity.level = 0;
        screen.findViewById(R.id.level2).performClick();
        started(screen, ShareBillActivity.class);
        assertEquals(2, ShareBillActivity.level);

        // With no counts given, this call saves nothing. Back from the level screen must reach the
        // main menu.
        screen = levels(GameCodeEnums.SHARE_BILL);
        screen.onBackPressed();
        started(screen, VeldeNiaMainActivity.class);
    }

    @Test
    public void everyGameStartsAtTheChosenLevel() throws Exception {
        // Indexed by GameCodeEnums ordinal, so the order must follow the enum's declaration.
        // OddOneOutActivity is listed at two ordinals.
        Class<?>[] games = {QuickCompareActivity.class, EmojiMemoryActivity.class, GridActivity.class, ObjectGridMemoryActivity.class,
                MemoryFaceMatchGameActivity.class, MemoryMatchGameActivity.class, ColorGridMemoryActivity.class, WhoIsFastMovingActivity.class,
                WheelSpeedGameActivity.class, SumUpActivity.class, RotationActivity.class, MathActivity.class, ShareBillActivity.class,
                OddOneOutActivity.class, SymetricGameActivity.class, OddOneOutActivity.class, AnagramActivity.class, SeriousGameActivity.class,
                SegregationGameActivity.class, GoAscendingGameActivity.class, SecondLargeGameActivity.class, ColorConfusionGameActivity.class};
        // This screen only serves as the context that startGame launches from.
        GameLevelActivity screen = levels(GameCodeEnums.SUM_UP);
        for (GameCodeEnums game : GameCodeEnums.values()) {
            Class<?> activity = games[game.ordinal()];
            // GridActivity keeps its level in ObjectGridMemoryActivity's static field, and
            // WhoIsFastMovingActivity names its field levels.
            Field level = (activity == GridActivity.class ? ObjectGridMemoryActivity.class : activity)
                    .getDeclaredField(activity == WhoIsFastMovingActivity.class ? "levels" : "level");
            level.setAccessible(true);
            // The field is static, so null is the target. Zeroing it means a 7 can only come from
            // startGame.
            level.setInt(null, 0);
            GameLevelActivity.startGame(screen, game, 7);
            started(screen, activity);
            // The enum name labels which game failed.
            assertEquals(game.name(), 7, level.getInt(null));
        }
    }
}
