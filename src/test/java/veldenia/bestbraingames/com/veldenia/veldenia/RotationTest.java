/*
 * Tells which way each tile spins by sampling its running animation's matrix, and picks tiles by
 * that. The tests cover the stars from a three-pick game, and check that grid views scrolled to
 * new positions keep each position's direction. They also check that a full progress bar ends the
 * game with the stars earned so far, and that a pause and resume ends the first timer thread.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;


import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameTest;
import veldenia.bestbraingames.com.veldenia.R;

public class RotationTest extends GameTest {

    /** The sine of the tile's turn a quarter second into its spin: +1 clockwise, -1 the other way. */
    private static float turn(View tile) {
        Animation spin = tile.findViewById(R.id.imageView).getAnimation();
        // Fixed sizes resolve any size- or parent-relative values, and a start time of 0 makes the
        // sample at 250 ms independent of the clock.
        spin.initialize(10, 10, 10, 10);
        spin.setStartTime(0);
        Transformation t = new Transformation();
        spin.getTransformation(250, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // A rotation by θ puts sin θ in MSKEW_Y, and a pivot only adds translation, so the sign of
        // this entry gives the direction alone.
        return m[Matrix.MSKEW_Y];
    }

    private static void pick(RotationActivity game, boolean right) {
        idle(1000);
        GridView grid = (GridView) game.findViewById(R.id.gridViewCustom1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // This parses as (turn < 0) == right. So true clicks the first visible tile with a
            // negative sine, and false clicks the first with a sine of zero or more.
            if (turn(grid.getChildAt(i)) < 0 == right) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                return;
            }
        }
        throw new AssertionError("no such tile");
    }

    @Test
    public void tileTurningTheOtherWayScoresInThreePicks() {
        RotationActivity game = fromLevelScreen(GameCodeEnums.ROTATION_MEMORY, 2, RotationActivity.class);
        pick(game, true);
        pick(game, false);
        pick(game, true);
        assertResult(game, GameCodeEnums.ROTATION_MEMORY, 2, 2);
    }

    @Test
    public void tilesScrolledIntoAShortGridTurnTheirOwnWay() {
        RotationActivity.level = 15;
        ActivityController<RotationActivity> created = Robolectric.buildActivity(RotationActivity.class).create();
        idle(500);
        // The first tile of the grid's second, lasting adapter turns the other way, and the scroll
        // hands its view on to another position.
        ((RotationImageAdapter) ((GridView) created.get().findViewById(R.id.gridViewCustom1)).getAdapter()).index = 0;
        GridView grid = scrolledShortGrid(created, R.id.gridViewCustom1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // With index 0 set above, only the child at adapter position 0 may turn the other way.
            // If the first visible position is 3, child i sits at 3 + i, and every child must have
            // a sine of zero or more.
            assertEquals(grid.getFirstVisiblePosition() + i == 0, turn(grid.getChildAt(i)) < 0);
        }
    }

    @Test
    public void timeoutKeepsStarsSoFarAndBackShowsLevels() throws InterruptedException {
        RotationActivity.level = 1;
        RotationActivity game = start(RotationActivity.class);
        pick(game, true);
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(100);
        // Polls in real time, up to 300 × 10 ms = 3 s, and stops as soon as an activity has been
        // started.
        for (int i = 0; i < 300 && shadowOf(game).peekNextStartedActivity() == null; i++) Thread.sleep(10);
        assertResult(game, GameCodeEnums.ROTATION_MEMORY, 1, 1);

        game = start(RotationActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.ROTATION_MEMORY);
    }

    @Test
    public void aQuickPauseAndResumeLeaveOneTimerRunning() throws InterruptedException {
        RotationActivity.level = 15;
        ActivityController<RotationActivity> controller = Robolectric.buildActivity(RotationActivity.class).setup();
        Thread first = controller.get().timer;
        // The timer sleeps 1.7 s a tick at level 15, so it sees the flag only after the resume.
        controller.get().progressStatus1 = 50;
        controller.pause().resume();
        // join returns after the thread ends or after 5 s, so the next line tells which of the two
        // happened.
        first.join(5000);
        assertFalse(first.isAlive());
        assertTrue("the resumed timer goes on from its count", controller.get().progressStatus1 >= 50);
    }
}
