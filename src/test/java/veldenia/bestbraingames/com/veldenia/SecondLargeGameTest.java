/*
 * Robolectric tests for the second-largest-number grid game, reusing cells(), tap() and
 * assertOwnNumbers() from GoAscendingGameTest. The tests tap the second-largest or the largest
 * number, and check that cells keep their own numbers when scrolled. They also check the single
 * no-star end when the progress bar fills, the back button, and the release of each round's sound
 * players.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static veldenia.bestbraingames.com.veldenia.GoAscendingGameTest.assertOwnNumbers;
import static veldenia.bestbraingames.com.veldenia.GoAscendingGameTest.cells;
import static veldenia.bestbraingames.com.veldenia.GoAscendingGameTest.tap;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SecondLargeGameTest extends GameTest {

    @Test
    public void theSecondLargestInThreeRoundsGivesThreeStars() {
        SecondLargeGameActivity.level = 12;
        SecondLargeGameActivity game = start(SecondLargeGameActivity.class);
        GridView grid = game.findViewById(R.id.gridview);
        for (int round = 0; round < 3; round++) {
            TreeMap<Integer, View> cells = cells(grid, new TreeMap<>());
            assertEquals(14, cells.size());
            // lowerEntry of the last key is the second-largest number. For example, keys {2, 5, 9}
            // give 5.
            tap(grid, cells.lowerEntry(cells.lastKey()).getValue());
        }
        assertResult(game, GameCodeEnums.SECOND_LARGEST, 12, 3);
    }

    @Test
    public void cellsScrolledIntoAShortGridShowTheirOwnNumbers() {
        SecondLargeGameActivity.level = 14;
        GridView grid = scrolledShortGrid(Robolectric.buildActivity(SecondLargeGameActivity.class).create(), R.id.gridview);
        assertOwnNumbers(grid, ((SecondLargeAdaptor) grid.getAdapter()).numbers);
    }

    @Test
    public void theLargestGivesNoStars() {
        SecondLargeGameActivity.level = 14;
        SecondLargeGameActivity game = start(SecondLargeGameActivity.class);
        GridView grid = game.findViewById(R.id.gridview);
        // The largest number is the wrong pick and ends the game with 0 stars.
        tap(grid, cells(grid, new TreeMap<>()).lastEntry().getValue());
        idle(500);
        assertResult(game, GameCodeEnums.SECOND_LARGEST, 14, 0);
    }

    @Test
    public void aFullBarGivesNoStarsOnceAndBackReturnsToTheLevelsBothReleasingTheRoundsSounds() throws InterruptedException {
        List<MediaPlayer> players = sounds();
        SecondLargeGameActivity.level = 15;
        SecondLargeGameActivity game = start(SecondLargeGameActivity.class);
        ((RoundCornerProgressBar) game.findViewById(R.id.progressbar)).setProgress(99);
        // The bar is set to 99 first so the timer fills it.
        awaitTimers(game);
        idle(100);
        assertResult(game, GameCodeEnums.SECOND_LARGEST, 15, 0);
        assertNull(shadowOf(game).peekNextStartedActivity());

        game = start(SecondLargeGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.SECOND_LARGEST);
        // Four players in all over the two activities, and all must be released.
        assertEquals(4, players.size());
        assertReleased(players);
    }
}
