/*
 * Tests for the symmetry game, where a green pattern in the upper grid must be reproduced mirrored
 * top to bottom by tapping cells of the lower grid. The mirror helper computes the target cells
 * from the adapter's static image array, and tap clicks a lower-grid cell by position. The tests
 * cover a win, repeated and wrong taps, a timeout, and Back.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;

public class SymmetryTest extends GameTest {

    /** The cells of the lower grid that mirror (top to bottom) the green cells of the pattern. */
    private static List<Integer> mirror(SymetricGameActivity game) {
        int columns = ((GridView) game.findViewById(R.id.gridViewCustom1)).getNumColumns();
        // Integer division, so rows is exact only when the image count is a multiple of the column
        // count.
        int rows = SymetricAdapter.images.length / columns;
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < SymetricAdapter.images.length; i++) {
            // Flips the row and keeps the column. With 3 columns and 9 images (3 rows), index 1
            // (row 0, column 1) maps to (3 - 1 - 0) × 3 + 1 = 7.
            if (SymetricAdapter.images[i] == R.drawable.green_square) cells.add((rows - 1 - i / columns) * columns + i % columns);
        }
        return cells;
    }

    private static void tap(SymetricGameActivity game, int cell) {
        GridView grid = (GridView) game.findViewById(R.id.gridViewCustom2);
        // getChildAt takes a visible-child index, so using the cell position as the index holds
        // only while the grid shows all cells starting from position 0.
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
    }

    @Test
    public void tappingTheMirrorImageWinsThreeStars() {
        SymetricGameActivity game = fromLevelScreen(GameCodeEnums.SYMMETRY, 3, SymetricGameActivity.class);
        List<Integer> cells = mirror(game);
        // At level 3 the pattern has five green cells.
        assertEquals(5, cells.size());
        for (int cell : cells) tap(game, cell);
        idle(500);
        assertResult(game, GameCodeEnums.SYMMETRY, 3, 3);
    }

    @Test
    public void repeatedTapsCountOnceWrongTapOrTimeoutLosesAndBackShowsLevels() throws InterruptedException {
        SymetricGameActivity.level = 1;
        SymetricGameActivity game = start(SymetricGameActivity.class);
        List<Integer> cells = mirror(game);
        // Taps the first mirror cell as many times as there are mirror cells. If repeats counted,
        // this alone would complete the pattern.
        for (int i = 0; i < cells.size(); i++) tap(game, cells.get(0));
        int wrong = 0;
        while (cells.contains(wrong)) wrong++;
        tap(game, wrong);
        tap(game, wrong);
        idle(500);
        assertResult(game, GameCodeEnums.SYMMETRY, 1, 0);
        // After the loss is reported, the second wrong tap starts nothing further.
        assertNull(shadowOf(game).peekNextStartedActivity());

        game = start(SymetricGameActivity.class);
        tap(game, mirror(game).get(0));
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(100);
        // Waits for the game's timer threads, then idles the looper so their posted work runs.
        awaitTimers(game);
        idle(2000);
        assertResult(game, GameCodeEnums.SYMMETRY, 1, 0);
        assertNull(shadowOf(game).peekNextStartedActivity());

        game = start(SymetricGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.SYMMETRY);
    }
}
