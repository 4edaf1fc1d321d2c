/*
 * Tests for the wheel-speed game, where the player must pick the fastest-turning wheel. The pick
 * helper treats the wheel whose animation has the shortest duration as the fastest. It then taps
 * that wheel, or the next one, by grid position.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;

public class WheelSpeedTest extends GameTest {

    private static long turnTime(GridView grid, int i) {
        // A shorter animation duration means a faster wheel.
        return grid.getChildAt(i).findViewById(R.id.imageView).getAnimation().getDuration();
    }

    private static void pick(WheelSpeedGameActivity game, boolean right) {
        // Idles the looper first so the round's wheels and their animations are in place before
        // they are read.
        idle(1000);
        GridView grid = (GridView) game.findViewById(R.id.gridViewCustom1);
        int fastest = 0;
        // Keeps the lowest index among equal shortest durations, because only a strictly shorter
        // time replaces the current choice.
        for (int i = 1; i < grid.getChildCount(); i++) {
            if (turnTime(grid, i) < turnTime(grid, fastest)) fastest = i;
        }
        // A wrong pick takes the next position and wraps around. With 9 wheels and the fastest at
        // 8, it taps 0.
        int chosen = right ? fastest : (fastest + 1) % grid.getChildCount();
        grid.performItemClick(grid.getChildAt(chosen), chosen, 0);
    }

    @Test
    public void fasterWheelScoresInThreePicks() {
        WheelSpeedGameActivity game = fromLevelScreen(GameCodeEnums.WHEEL_SPEED, 3, WheelSpeedGameActivity.class);
        // Level 3 shows nine wheels.
        assertEquals(9, ((GridView) game.findViewById(R.id.gridViewCustom1)).getChildCount());
        pick(game, true);
        pick(game, false);
        pick(game, false);
        // One right pick out of three gives one star.
        assertResult(game, GameCodeEnums.WHEEL_SPEED, 3, 1);
    }

    @Test
    public void timeoutKeepsStarsSoFarAndBackShowsLevels() throws InterruptedException {
        WheelSpeedGameActivity.level = 1;
        WheelSpeedGameActivity game = start(WheelSpeedGameActivity.class);
        pick(game, true);
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(100);
        // Polls in real time for up to 300 × 10 ms = 3 s, until the timeout starts the next
        // activity.
        for (int i = 0; i < 300 && shadowOf(game).peekNextStartedActivity() == null; i++) Thread.sleep(10);
        assertResult(game, GameCodeEnums.WHEEL_SPEED, 1, 1);

        game = start(WheelSpeedGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.WHEEL_SPEED);
    }
}
