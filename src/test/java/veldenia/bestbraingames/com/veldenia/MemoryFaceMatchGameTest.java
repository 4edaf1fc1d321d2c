/*
 * Robolectric tests for the card-pair memory game. tap() clears the game's last-tap times and
 * clicks a grid position. tapPair() uses the face list nos to find a matching or non-matching
 * partner card and taps both. The tests cover winning every pair, retapping open or matched cards,
 * using up the ten clicks with misses, and the end when the progress bar fills. They also check
 * that leaving the screen by back or destroying it stops the game from starting anything.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MemoryFaceMatchGameTest extends GameTest {

    private static void tap(MemoryFaceMatchGameActivity game, int position) {
        // The game ignores taps within 500 ms (700 after a miss) of the last, by the wall clock;
        // clearing both times stands for that wait.
        game.clickStart = game.animationStartTime = 0;
        // The grid field is read from the game, so this taps the grid the game itself listens to.
        GridView grid = game.gridView;
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    /** Taps position and the next card with the same face (match) or another face, and returns that card. */
    private static int tapPair(MemoryFaceMatchGameActivity game, int position, boolean match) {
        // Scans forward from the next card, so a partner must exist after position. Otherwise
        // nos.get throws once past the end.
        int other = position + 1;
        while (game.nos.get(other).equals(game.nos.get(position)) != match) {
            other++;
        }
        tap(game, position);
        tap(game, other);
        // 600 ms lets the pair's turn-back or match animation finish before the next tap.
        idle(600);
        return other;
    }

    @Test
    public void findingEveryPairWinsThreeStars() {
        MemoryFaceMatchGameActivity game = fromTutorial(GameCodeEnums.PAIR_MEMORY, MemoryFaceMatchGameActivity.class);
        // A first miss, so winning must still give 3 stars after a wrong pair.
        tapPair(game, 0, false);
        boolean[] found = new boolean[game.nos.size()];
        for (int p = 0; p < found.length; p++) {
            if (!found[p]) {
                // Both cards of each found pair are marked, so the loop taps each pair once. For
                // example, faces [a, b, a, b] give pairs 0 with 2, then 1 with 3.
                found[p] = found[tapPair(game, p, true)] = true;
            }
        }
        idle(2000);
        assertResult(game, GameCodeEnums.PAIR_MEMORY, 1, 3);
    }

    @Test
    public void anOpenOrMatchedCardTappedAgainMatchesNothing() {
        MemoryFaceMatchGameActivity.level = 1;
        MemoryFaceMatchGameActivity game = start(MemoryFaceMatchGameActivity.class);
        int other = tapPair(game, 0, true);
        // Re-tapping a matched pair three times, then one open card four times, must leave
        // correctCount at 1 and start nothing.
        for (int i = 0; i < 3; i++) {
            tap(game, 0);
            tap(game, other);
        }
        // Picks a card outside the matched pair: 2 if the partner is 1, otherwise 1.
        int open = other == 1 ? 2 : 1;
        for (int i = 0; i < 4; i++) {
            tap(game, open);
        }
        idle(2500);
        assertNull(shadowOf(game).peekNextStartedActivity());
        assertEquals(1, game.correctCount);
    }

    @Test
    public void onlyMissesUseUpTheClicksAndTheLastOneEndsWithNoStars() {
        MemoryFaceMatchGameActivity.level = 1;
        MemoryFaceMatchGameActivity game = start(MemoryFaceMatchGameActivity.class);
        TextView remaining = game.findViewById(R.id.RemainingCount);
        // The label starts at 10 clicks for level 1.
        assertEquals(game.getString(R.string.clicks_remaining) + " : 10", remaining.getText().toString());
        int other = tapPair(game, 0, true);
        // Misses on two cards that are not matched and show different faces.
        int a = other == 1 ? 2 : 1;
        int b = a + 1;
        // b skips the matched partner and any card with a's face. For example, with partner 3 and
        // a = 1, b is 2 unless card 2 shows a's face, in which case it moves on to 4.
        while (b == other || game.nos.get(b).equals(game.nos.get(a))) {
            b++;
        }
        for (int i = 0; i < 10; i++) {
            // Before the tenth miss, the label must read 1 and nothing may have started. The tenth
            // miss then ends the game with 0 stars.
            if (i == 9) {
                assertEquals(game.getString(R.string.clicks_remaining) + " : 1", remaining.getText().toString());
                assertNull(shadowOf(game).peekNextStartedActivity());
            }
            tap(game, a);
            tap(game, b);
            idle(600);
        }
        assertResult(game, GameCodeEnums.PAIR_MEMORY, 1, 0);
    }

    @Test
    public void fullBarEndsOnceWithNoStarsAndBackOrAClosedScreenStopsIt() throws InterruptedException {
        MemoryFaceMatchGameActivity.level = 1;
        MemoryFaceMatchGameActivity game = start(MemoryFaceMatchGameActivity.class);
        game.progress1.setProgress(99);
        awaitTimers(game);
        idle(2100);
        assertResult(game, GameCodeEnums.PAIR_MEMORY, 1, 0);
        assertNull(shadowOf(game).peekNextStartedActivity());

        MemoryFaceMatchGameActivity left = start(MemoryFaceMatchGameActivity.class);
        // Set near full, so the timer would end the game soon after back is pressed, unless
        // leaving stops it.
        left.progressStatus1 = 98;
        assertBackShowsLevels(left, GameCodeEnums.PAIR_MEMORY);
        runTimer(left);
        // getNextStartedActivity is used here to check that nothing is started once the screen is
        // left.
        assertNull(shadowOf(left).getNextStartedActivity());

        ActivityController<MemoryFaceMatchGameActivity> controller = Robolectric.buildActivity(MemoryFaceMatchGameActivity.class).setup();
        MemoryFaceMatchGameActivity closed = controller.get();
        closed.progressStatus1 = 98;
        // The same check is made after the activity is destroyed through the full pause, stop and
        // destroy sequence.
        controller.pause().stop().destroy();
        runTimer(closed);
        assertNull(shadowOf(closed).getNextStartedActivity());
    }
}
