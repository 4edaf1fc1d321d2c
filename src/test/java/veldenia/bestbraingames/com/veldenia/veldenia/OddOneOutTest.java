/*
 * Tests for the odd-one-out game, where one grid image differs from the rest. pick finds the first
 * image that occurs only once in the adapter's static array, then taps it or its neighbour by grid
 * position. The tests cover star counts, the image-memory level path, Back, and a timeout that
 * ends the game once, including after a pause.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameTest;
import veldenia.bestbraingames.com.veldenia.R;

public class OddOneOutTest extends GameTest {

    private static void pick(OddOneOutActivity game, boolean right) {
        // Idles first so the new round's images are in the adapter.
        idle(100);
        List<Integer> images = Arrays.asList(OddImageAdapter.images);
        int odd = 0;
        while (Collections.frequency(images, images.get(odd)) > 1) odd++;
        // A wrong pick takes the next position and wraps to 0 after the last.
        int chosen = right ? odd : (odd + 1) % images.size();
        GridView grid = (GridView) game.findViewById(R.id.gridViewCustom1);
        grid.performItemClick(grid.getChildAt(chosen), chosen, 0);
    }

    @Test
    public void oddImageScoresInThreePicks() {
        OddOneOutActivity game = fromLevelScreen(GameCodeEnums.ODD_ONE_OUT, 2, OddOneOutActivity.class);
        pick(game, true);
        pick(game, false);
        pick(game, true);
        assertResult(game, GameCodeEnums.ODD_ONE_OUT, 2, 2);
    }

    @Test
    public void imageMemoryLevelPlaysOddOneOutAndBackShowsItsLevels() {
        OddOneOutActivity.level = 1;
        // An image-memory level opens this activity. Its nine images and its result are checked
        // under ODD_ONE_OUT at level 3.
        OddOneOutActivity game = fromLevelScreen(GameCodeEnums.IMAGE_MEMORY, 3, OddOneOutActivity.class);
        assertEquals(9, OddImageAdapter.images.length);
        for (int round = 0; round < 3; round++) pick(game, false);
        assertResult(game, GameCodeEnums.ODD_ONE_OUT, 3, 0);

        game = start(OddOneOutActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.ODD_ONE_OUT);
    }

    @Test
    public void timeoutEndsOnceWithStarsSoFarAlsoAfterAPause() throws InterruptedException {
        OddOneOutActivity.level = 1;
        OddOneOutActivity game = start(OddOneOutActivity.class);
        pick(game, true);
        game.progress1.setProgress(100);
        // Polls in real time for up to 3 s, until the timeout starts the result screen.
        for (int i = 0; i < 300 && shadowOf(game).peekNextStartedActivity() == null; i++) Thread.sleep(10);
        assertResult(game, GameCodeEnums.ODD_ONE_OUT, 1, 1);

        ActivityController<OddOneOutActivity> paused = Robolectric.buildActivity(OddOneOutActivity.class).setup();
        game = paused.get();
        pick(game, true);
        paused.pause();
        // Joins every live thread whose stack passes through OddOneOutActivity, for up to 3 s
        // each, so a timer from before the pause has ended.
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            if (Arrays.toString(timer.getStackTrace()).contains(OddOneOutActivity.class.getName())) timer.join(3000);
        }
        paused.resume();
        game.progress1.setProgress(100);
        awaitTimers(game);
        idle(2000);
        assertResult(game, GameCodeEnums.ODD_ONE_OUT, 1, 1);
        // Only one result follows the filled bar, and nothing further is started.
        assertNull(shadowOf(game).peekNextStartedActivity());
    }
}
