/*
 * Robolectric tests for the flip-tile memory game. Each round shows target tiles listed in
 * randomList, hides them, and counts taps on grid positions. tapTargets taps every target, and
 * tapNonTarget taps the lowest position outside the list. The tests check stars per round won,
 * that early and repeated taps are ignored, and that a tile tapped last counts again in the next
 * round. They also check the single ending when the progress bar fills, including after back or a
 * pause.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MemoryMatchGameTest extends GameTest {

    private static void tap(MemoryMatchGameActivity game, int position) {
        GridView grid = game.gridView;
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    private static void tapTargets(MemoryMatchGameActivity game) {
        // A copy is iterated so that changes the game makes to randomList while handling the taps
        // cannot disturb the loop.
        for (int p : new ArrayList<>(game.randomList)) {
            tap(game, p);
        }
    }

    private static void tapNonTarget(MemoryMatchGameActivity game) {
        int p = 0;
        // Picks the lowest position that is not a target. For example, targets {0, 1, 4} give 2.
        while (game.randomList.contains(p)) {
            p++;
        }
        tap(game, p);
    }

    @Test
    public void threeRoundsEndWithAStarPerRoundWon() {
        MemoryMatchGameActivity game = fromTutorial(GameCodeEnums.FLIP_MEMORY, MemoryMatchGameActivity.class);
        // The 1000 ms wait lets the targets hide before the taps.
        idle(1000);
        tapTargets(game);
        // A tap while the won round slides out counts for nothing.
        tapNonTarget(game);
        // The 3000 ms waits let each new round show and hide its targets. A lone miss loses round
        // two, and tapping the targets in round three gives 2 stars.
        idle(3000);
        tapNonTarget(game);
        idle(3000);
        tapTargets(game);
        assertResult(game, GameCodeEnums.FLIP_MEMORY, 1, 2);
    }

    @Test
    public void theTileTappedLastInARoundCountsOnItsFirstTapInTheNext() {
        MemoryMatchGameActivity.level = 1;
        MemoryMatchGameActivity game = start(MemoryMatchGameActivity.class);
        idle(1000);
        tapTargets(game);
        int last = game.lastClickPosition;
        idle(3000);
        // If the last tile is not a target in the new round, it is made the first target, so its
        // first tap here must count.
        if (!game.randomList.contains(last)) {
            game.randomList.set(0, last);
        }
        tap(game, last);
        tap(game, game.randomList.get(0) == last ? game.randomList.get(1) : game.randomList.get(0));
        // Two stars show the first round and this one were both won.
        assertEquals(2, game.stars);
    }

    @Test
    public void tapsCountOnlyOnceTheTargetsHideAndEachTargetOnce() {
        MemoryMatchGameActivity.level = 2;
        MemoryMatchGameActivity game = start(MemoryMatchGameActivity.class);
        // Tapped before the targets hide, so it must not count.
        tapNonTarget(game);
        idle(3000);
        List<Integer> targets = new ArrayList<>(game.randomList);
        tap(game, targets.get(0));
        tap(game, targets.get(0));
        tap(game, targets.get(1));
        // Repeated taps on tapped targets must not win the round while the third target is
        // untapped.
        tap(game, targets.get(0));
        assertEquals(0, game.stars);
        tap(game, targets.get(2));
        idle(3000);
        tapNonTarget(game);
        idle(3000);
        // After a won and a lost round, the game must not have ended before the third round's
        // miss.
        assertNull(shadowOf(game).peekNextStartedActivity());
        tapNonTarget(game);
        assertResult(game, GameCodeEnums.FLIP_MEMORY, 2, 1);
    }

    @Test
    public void fullBarEndsTheGameOnceWithTheStarsWonAndBackStopsIt() throws InterruptedException {
        MemoryMatchGameActivity.level = 1;
        MemoryMatchGameActivity game = start(MemoryMatchGameActivity.class);
        idle(1000);
        tapTargets(game);
        // After one won round, the bar is set to 99 and left for the timer to fill, ending with 1
        // star.
        game.progress1.setProgress(99);
        awaitTimers(game);
        idle(1100);
        assertResult(game, GameCodeEnums.FLIP_MEMORY, 1, 1);
        assertNull(shadowOf(game).peekNextStartedActivity());

        MemoryMatchGameActivity left = start(MemoryMatchGameActivity.class);
        // Set near full so the timer would soon end the game if back did not stop it.
        left.progressStatus1 = 98;
        assertBackShowsLevels(left, GameCodeEnums.FLIP_MEMORY);
        runTimer(left);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void aFullBarAfterAPauseEndsTheGameOnce() throws InterruptedException {
        MemoryMatchGameActivity.level = 1;
        ActivityController<MemoryMatchGameActivity> controller = Robolectric.buildActivity(MemoryMatchGameActivity.class).setup();
        // The pause and resume come first, so the bar's timer must still end the game once.
        MemoryMatchGameActivity game = controller.pause().resume().get();
        game.progress1.setProgress(99);
        awaitTimers(game);
        idle(1100);
        assertResult(game, GameCodeEnums.FLIP_MEMORY, 1, 0);
        assertNull(shadowOf(game).peekNextStartedActivity());
    }
}
