/*
 * Plays the sum-up game through its grid, reading each visible cell's number from its text view's
 * tag and the target from the target label. win taps cells that add up exactly to the target. lose
 * taps large numbers while stepping around the target. The tests check that recycled cells show
 * their own positions' numbers, that rounds won out of three become the stars, and that a repeated
 * tap counts once.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameTest;
import veldenia.bestbraingames.com.veldenia.R;

public class SumUpGameTest extends GameTest {

    static List<View> cells(GridView grid) {
        // Only children attached to the grid, that is the cells on screen, are collected.
        idle(100);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    static int value(View cell) {
        return (Integer) cell.findViewById(R.id.textView).getTag();
    }

    static int target(SumUpActivity game) {
        return Integer.parseInt(((TextView) game.findViewById(R.id.target)).getText().toString());
    }

    /** Cells from index from on that add up to sum, or null if none do. */
    static List<View> adding(List<View> cells, int from, int sum) {
        if (sum == 0) {
            return new ArrayList<>();
        }
        for (int i = from; i < cells.size(); i++) {
            if (value(cells.get(i)) <= sum) {
                List<View> rest = adding(cells, i + 1, sum - value(cells.get(i)));
                if (rest != null) {
                    rest.add(cells.get(i));
                    return rest;
                }
            }
        }
        return null;
    }

    static void tap(GridView grid, View cell) {
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
    }

    static void win(SumUpActivity game, GridView grid) {
        List<View> cells = adding(cells(grid), 0, target(game));
        assertNotNull("target out of reach", cells);
        for (View cell : cells) {
            tap(grid, cell);
        }
    }

    /** Taps from the largest number down, never making the target, until the sum passes it. */
    static void lose(SumUpActivity game, GridView grid) {
        List<View> cells = cells(grid);
        cells.sort((a, b) -> value(b) - value(a));
        int sum = 0, target = target(game);
        for (View cell : cells) {
            // A cell is tapped only if it doesn't bring the sum exactly to the target and the sum
            // has not yet passed it. With values 9, 6, 4, 1 and target 10, it taps 9 (sum 9) and 6
            // (sum 15), then nothing more.
            if (sum + value(cell) != target && sum <= target) {
                sum += value(cell);
                tap(grid, cell);
            }
        }
    }

    @Test
    public void cellsScrolledIntoAShortGridShowTheirOwnNumbers() {
        SumUpActivity.level = 15;
        GridView grid = scrolledShortGrid(Robolectric.buildActivity(SumUpActivity.class).create(), R.id.gridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(SumUpAdapter.images[grid.getFirstVisiblePosition() + i], grid.getChildAt(i).findViewById(R.id.textView).getTag());
        }
    }

    @Test
    public void roundsWonOfThreeAreTheStars() {
        SumUpActivity.level = 7;
        SumUpActivity game = start(SumUpActivity.class);
        GridView grid = game.findViewById(R.id.gridview);
        win(game, grid);
        lose(game, grid);
        win(game, grid);
        assertResult(game, GameCodeEnums.SUM_UP, 7, 2);
    }

    @Test
    public void aNumberCountsOnceAndAFullBarGivesTheStarsSoFar() {
        SumUpActivity.level = 2;
        SumUpActivity game = start(SumUpActivity.class);
        GridView grid = game.findViewById(R.id.gridview);
        win(game, grid);
        View least = cells(grid).stream().min((a, b) -> value(a) - value(b)).get();
        // If every tap added the number again, this many taps of a number of 1 or more would reach
        // the target. subLevel staying at 1 shows the second round was not won.
        for (int i = target(game); i > 0; i--) {
            tap(grid, least);
        }
        assertEquals(1, game.subLevel);
        idle(100 * 4 * 150);
        // After 60,000 ms (100 × 4 × 150) the game has ended with one star, for the one round won.
        assertResult(game, GameCodeEnums.SUM_UP, 2, 1);

        game = start(SumUpActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.SUM_UP);
    }
}
