/*
 * Robolectric tests for the face, object and colour grid memory games. play() copies every adapter
 * item before the 5000 ms wait, so the answers can be compared against the grid as first shown.
 * Then, for each wanted outcome, it clicks the first option whose tag equals, or for a wrong
 * answer differs from, the item at the question-mark index. The colour test first rearranges the
 * grid by a long-press drag, so the question index must be found on screen rather than from the
 * static question field. Each test then checks the game code, the level and the number of right
 * answers as stars.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Test;

public class GridMemoryGamesTest extends GameTest {

    /**
     * Four answer buttons, whose tags are compared with the memorised items.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    /** Memorises the grid, then answers the three questions about the cell under the question mark, right or not. */
    private static void play(Activity game, IntSupplier questionMark, boolean... right) {
        // The items are copied before the wait because the grid is read again only through the
        // question-mark index afterwards.
        Adapter grid = ((GridView) game.findViewById(R.id.dynamic_grid)).getAdapter();
        List<Object> memorised = new ArrayList<>();
        for (int p = 0; p < grid.getCount(); p++) {
            memorised.add(grid.getItem(p));
        }
        idle(5000);
        // Each entry gives one answer. The question index is read anew for each, since it can
        // change between questions.
        for (boolean r : right) {
            idle(100);
            Object answer = memorised.get(questionMark.getAsInt());
            for (int id : OPTIONS) {
                View option = game.findViewById(id);
                // If no option matches the wanted outcome, nothing is clicked for that question.
                if (option.getTag().equals(answer) == r) {
                    option.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void faceGridCountsTheRightAnswers() {
        GridActivity game = fromTutorial(GameCodeEnums.FACE_GRID_MEMORY, GridActivity.class);
        // Answers of right, wrong, right give 2 stars.
        play(game, () -> CheeseDynamicAdapter.question, true, false, true);
        assertResult(game, GameCodeEnums.FACE_GRID_MEMORY, 1, 2);
    }

    @Test
    public void objectGridCountsTheRightAnswers() {
        ObjectGridMemoryActivity game = fromTutorial(GameCodeEnums.OBJECT_GRID_MEMORY, ObjectGridMemoryActivity.class);
        // Answers of wrong, wrong, right give 1 star.
        play(game, () -> CheeseDynamicAdapter.question, false, false, true);
        assertResult(game, GameCodeEnums.OBJECT_GRID_MEMORY, 1, 1);
    }

    @Test
    public void colorGridAsksAboutTheGridAsRearrangedByADrag() {
        ColorGridMemoryActivity game = fromTutorial(GameCodeEnums.COLOR_MEMORY, ColorGridMemoryActivity.class);
        DynamicGridView grid = game.findViewById(R.id.dynamic_grid);
        Object first = grid.getAdapter().getItem(0);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(1);
        long down = SystemClock.uptimeMillis();
        // A down touch held for 1000 ms must put the grid into edit mode before the move and up
        // touches drag the first cell onto the second. Each touch point is 5 px inside its cell.
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from.getX() + 5, from.getY() + 5, 0));
        idle(1000);
        assertTrue(grid.isEditMode());
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to.getX() + 5, to.getY() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to.getX() + 5, to.getY() + 5, 0));
        // The drag must have moved the first item to index 1.
        assertEquals(first, grid.getAdapter().getItem(1));
        play(game, () -> {
            // The scan has no end condition, so it needs one cell to show the question-mark
            // drawable.
            for (int p = 0; ; p++) {
                ImageView cell = grid.getChildAt(p).findViewById(R.id.item_img);
                if (shadowOf(cell.getDrawable()).getCreatedFromResId() == R.drawable.questionmark) {
                    return p;
                }
            }
        }, true, true, false);
        assertResult(game, GameCodeEnums.COLOR_MEMORY, 1, 2);
    }

    @Test
    public void backFromEachGridGameReturnsToItsLevelScreen() {
        // The two static levels are set before start() so both activities open at level 1.
        ObjectGridMemoryActivity.level = 1;
        ColorGridMemoryActivity.level = 1;
        Activity[] games = {start(GridActivity.class), start(ObjectGridMemoryActivity.class), start(ColorGridMemoryActivity.class)};
        GameCodeEnums[] codes = {GameCodeEnums.FACE_GRID_MEMORY, GameCodeEnums.OBJECT_GRID_MEMORY, GameCodeEnums.COLOR_MEMORY};
        for (int i = 0; i < games.length; i++) {
            assertBackShowsLevels(games[i], codes[i]);
        }
    }
}
