/*
 * Robolectric tests for the ascending-number grid game. Helpers read the grid's children into
 * numbered and blank cells, tap cells through the grid's item-click path, and check that each
 * shown cell carries its own number. The tests tap cells in number order, tap blanks and
 * out-of-order cells, or push the progress bar near full. They then check the result, any started
 * activity and the media players gathered by sounds(). Static fields such as
 * GoAscendingGameActivity.level and SettingsUtil.isSound are set before start() so the new
 * activity reads them, and a changed sound setting is put back in finally.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class GoAscendingGameTest extends GameTest {

    /** The numbered cells on show, by number; the others hold no tag. */
    static TreeMap<Integer, View> cells(GridView grid, TreeMap<Integer, View> blanks) {
        // The children are read only after idle(100) returns, so the map reflects the grid's cells
        // at that point.
        idle(100);
        // Numbered cells are keyed by their parsed number, so iterating the TreeMap gives them in
        // ascending order. For example, tags "7" and "3" give keys {3, 7}. Blank cells are keyed
        // by child index in the caller's map instead. Two cells with the same number would keep
        // only the later one.
        TreeMap<Integer, View> cells = new TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each child is a RelativeLayout whose first child holds the number as a String tag,
            // and a null tag marks a blank.
            String tag = (String) ((RelativeLayout) grid.getChildAt(i)).getChildAt(0).getTag();
            (tag == null ? blanks : cells).put(tag == null ? i : Integer.parseInt(tag), grid.getChildAt(i));
        }
        return cells;
    }

    static void tap(GridView grid, View cell) {
        // The position passed is the child index, which equals the adapter position only while the
        // grid is unscrolled. The id argument is 0.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
    }

    /** Checks that each cell on show has its own position's number as text and tag, or is a hidden blank. */
    static void assertOwnNumbers(GridView grid, List<Integer> numbers) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The first visible position maps a child to its adapter position. For example, with
            // first visible 8, child 2 reads numbers.get(10).
            int n = numbers.get(grid.getFirstVisiblePosition() + i);
            View text = ((RelativeLayout) grid.getChildAt(i)).getChildAt(0);
            // A positive entry must show its number as the tag and be VISIBLE. Zero or less must
            // have a null tag and be GONE.
            assertEquals(n > 0 ? String.valueOf(n) : null, text.getTag());
            assertEquals(n > 0 ? View.VISIBLE : View.GONE, text.getVisibility());
        }
    }

    @Test
    public void threeRoundsTappedInAscendingOrderGiveThreeStarsAndReleaseTheirSounds() {
        List<MediaPlayer> players = sounds();
        GoAscendingGameActivity.level = 10;
        GoAscendingGameActivity game = start(GoAscendingGameActivity.class);
        GridView grid = game.findViewById(R.id.gridview);
        // In each of the three rounds, all 12 numbered cells are tapped in ascending key order,
        // re-reading the grid each time because a new round refills it.
        for (int round = 0; round < 3; round++) {
            TreeMap<Integer, View> cells = cells(grid, new TreeMap<>());
            assertEquals(12, cells.size());
            for (View cell : cells.values()) {
                tap(grid, cell);
            }
        }
        // The expected result is level 10 with 3 stars, and the six players created over the
        // rounds must all be released after idle(1000).
        assertResult(game, GameCodeEnums.FASTEST_FINGERS, 10, 3);
        idle(1000);
        assertEquals(6, players.size());
        assertReleased(players);
    }

    @Test
    public void cellsScrolledIntoAShortGridShowTheirOwnNumbers() {
        GoAscendingGameActivity.level = 14;
        // The activity is only created, not started or resumed, before the grid is scrolled.
        GridView grid = scrolledShortGrid(Robolectric.buildActivity(GoAscendingGameActivity.class).create(), R.id.gridview);
        assertOwnNumbers(grid, ((GoAscendingAdaptor) grid.getAdapter()).numbers);
    }

    @Test
    public void blankAndTappedCellsAreIgnoredAndATapOutOfOrderGivesNoStarsReleasingTheSoundsWhenOff() {
        List<MediaPlayer> players = sounds();
        GoAscendingGameActivity.level = 14;
        SettingsUtil.isSound = false;
        try {
            GoAscendingGameActivity game = start(GoAscendingGameActivity.class);
            GridView grid = game.findViewById(R.id.gridview);
            TreeMap<Integer, View> blanks = new TreeMap<>();
            TreeMap<Integer, View> cells = cells(grid, blanks);
            // First a blank, then the lowest number. The same lowest cell is tapped again after
            // 200 ms, and none of these may start an activity. Only the largest, tapped out of
            // order, then ends the game with 0 stars.
            tap(grid, blanks.firstEntry().getValue());
            tap(grid, cells.firstEntry().getValue());
            idle(200);
            tap(grid, cells.firstEntry().getValue());
            idle(500);
            assertNull(shadowOf(game).peekNextStartedActivity());
            tap(grid, cells.lastEntry().getValue());
            idle(500);
            assertResult(game, GameCodeEnums.FASTEST_FINGERS, 14, 0);
            // With sound off, the count is still 2 players, and both must be released.
            assertEquals(2, players.size());
            assertReleased(players);
        } finally {
            SettingsUtil.isSound = true;
        }
    }

    @Test
    public void aFullBarGivesNoStarsOnceAndBackReturnsToTheLevelsBothReleasingTheRoundsSounds() throws InterruptedException {
        List<MediaPlayer> players = sounds();
        GoAscendingGameActivity.level = 15;
        GoAscendingGameActivity game = start(GoAscendingGameActivity.class);
        ((RoundCornerProgressBar) game.findViewById(R.id.progressbar)).setProgress(99);
        // The bar is set to 99 before the timers are awaited, so the timer fills it and ends the
        // game. The null next activity after the result check shows no second ending was started.
        awaitTimers(game);
        idle(100);
        assertResult(game, GameCodeEnums.FASTEST_FINGERS, 15, 0);
        assertNull(shadowOf(game).peekNextStartedActivity());

        game = start(GoAscendingGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.FASTEST_FINGERS);
        // Four players in all: two for each of the two activities started in this test.
        assertEquals(4, players.size());
        assertReleased(players);
    }
}
