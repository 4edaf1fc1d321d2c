package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class MemoryFaceMatchGameTest extends GameTest {

    private static void tap(MemoryFaceMatchGameActivity game, int position) {
        // The game ignores taps within 500 ms (700 after a miss) of the last, by the wall clock;
        // clearing both times stands for that wait.
        game.clickStart = game.animationStartTime = 0;
        GridView grid = game.gridView;
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /** Taps position and the next card with the same face (match) or another face, and returns that card. */
    private static int tapPair(MemoryFaceMatchGameActivity game, int position, boolean match) {
        int other = position + 1;
        while (game.nos.get(other).equals(game.nos.get(position)) != match) {
            other++;
        }
        tap(game, position);
        tap(game, other);
        idle(600);
        return other;
    }

    @Test
    public void findingEveryPairWinsThreeStars() {
        MemoryFaceMatchGameActivity game = fromTutorial(GameCodeEnums.PAIR_MEMORY, MemoryFaceMatchGameActivity.class);
        tapPair(game, 0, false);
        boolean[] found = new boolean[game.nos.size()];
        for (int p = 0; p < found.length; p++) {
            if (!found[p]) {
                found[p] = found[tapPair(game, p, true)] = true;
            }
        }
        idle(2000);
        assertResult(game, GameCodeEnums.PAIR_MEMORY, 1, 3);
    }

    @Test
    public void onlyMissesUseUpTheClicksAndTheLastOneEndsWithNoStars() {
        MemoryFaceMatchGameActivity.level = 1;
        MemoryFaceMatchGameActivity game = start(MemoryFaceMatchGameActivity.class);
        TextView remaining = game.findViewById(R.id.RemainingCount);
        assertEquals(game.getString(R.string.clicks_remaining) + " : 10", remaining.getText().toString());
        tapPair(game, 0, true);
        for (int i = 0; i < 9; i++) {
            tapPair(game, 0, false);
        }
        assertEquals(game.getString(R.string.clicks_remaining) + " : 1", remaining.getText().toString());
        assertNull(shadowOf(game).peekNextStartedActivity());
        tapPair(game, 0, false);
        assertResult(game, GameCodeEnums.PAIR_MEMORY, 1, 0);
    }

    @Test
    public void fullBarEndsWithNoStarsAndBackStopsIt() throws InterruptedException {
        MemoryFaceMatchGameActivity.level = 1;
        MemoryFaceMatchGameActivity game = start(MemoryFaceMatchGameActivity.class);
        game.progressStatus1 = 98;
        runTimer(game);
        assertResult(game, GameCodeEnums.PAIR_MEMORY, 1, 0);

        MemoryFaceMatchGameActivity left = start(MemoryFaceMatchGameActivity.class);
        left.progressStatus1 = 98;
        assertBackShowsLevels(left, GameCodeEnums.PAIR_MEMORY);
        runTimer(left);
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
