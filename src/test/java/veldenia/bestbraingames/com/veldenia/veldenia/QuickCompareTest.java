/*
 * Tests for the comparison game, which shows two image grids and asks whether they hold the same
 * images. answer compares both adapters' static arrays regardless of order, then presses Same or
 * Not Same to answer right or wrong.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameTest;
import veldenia.bestbraingames.com.veldenia.R;

public class QuickCompareTest extends GameTest {

    private static void answer(QuickCompareActivity game, boolean right) {
        idle(300);
        // Clones are sorted, so the adapters' own arrays keep their order.
        Integer[] top = CompareSkillAdapter.images.clone(), bottom = CompareSkillAdapter2.images.clone();
        Arrays.sort(top);
        Arrays.sort(bottom);
        // Sorting first makes the check ignore order. For example, [2, 1] and [1, 2] count as the
        // same.
        boolean same = Arrays.equals(top, bottom);
        game.findViewById(same == right ? R.id.same : R.id.notSame).performClick();
    }

    @Test
    public void sameOrNotSameScoresInThreeAnswers() {
        QuickCompareActivity game = fromLevelScreen(GameCodeEnums.COMPARING, 5, QuickCompareActivity.class);
        // Level 5 shows 16 images per grid.
        assertEquals(16, CompareSkillAdapter.images.length);
        answer(game, true);
        answer(game, false);
        answer(game, true);
        // Two right answers out of three give two stars.
        assertResult(game, GameCodeEnums.COMPARING, 5, 2);
    }

    @Test
    public void timeoutGivesNoStarsAndBackShowsLevels() throws InterruptedException {
        QuickCompareActivity.level = 1;
        QuickCompareActivity game = start(QuickCompareActivity.class);
        answer(game, true);
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(100);
        // Polls in real time for up to 3 s, until the timeout starts the result screen.
        for (int i = 0; i < 300 && shadowOf(game).peekNextStartedActivity() == null; i++) Thread.sleep(10);
        // Unlike the wheel game, one right answer followed by a timeout leaves no stars.
        assertResult(game, GameCodeEnums.COMPARING, 1, 0);

        game = start(QuickCompareActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.COMPARING);
    }
}
