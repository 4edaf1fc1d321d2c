/*
 * Robolectric tests for the bill-sharing game, which reads the bill total and three friends'
 * amounts from the screen, works out the player's own share and taps either the matching option or
 * a different one. The amount helper parses each label, and answer uses it for all four option
 * buttons. The tests cover the star count after several answers, a return to the level screen on
 * Back, the end of a game when the bar fills, and a pause that keeps the count.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertTrue;
import static veldenia.bestbraingames.com.veldenia.MathGameTest.assertAQuickPauseKeepsTheCountAndEndsTheOldTimer;

import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShareBillGameTest extends GameTest {

    /**
     * Reads a label such as "12.5 $" and returns 12.5 by parsing the text before the first " $". A
     * label without " $" makes indexOf return -1, and substring then throws.
     */
    static float amount(ShareBillActivity game, int id) {
        String text = ((TextView) game.findViewById(id)).getText().toString();
        return Float.parseFloat(text.substring(0, text.indexOf(" $")));
    }

    /** Taps your share of the bill (total less the friends' shares), or if right is false another option. */
    static void answer(ShareBillActivity game, boolean right) {
        // The share is the total less the three friends' amounts. For example, a total of 20 with
        // 5, 4 and 6 leaves 5.
        float share = amount(game, R.id.total) - amount(game, R.id.friend1) - amount(game, R.id.friend2) - amount(game, R.id.friend3);
        for (int id : new int[] {R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            // The parsed option is compared to the share with float ==, so the option's text must
            // parse to exactly the same float. When right is true the first equal option is
            // tapped, and otherwise the first unequal one.
            if ((amount(game, id) == share) == right) {
                game.findViewById(id).performClick();
                return;
            }
        }
        // Reached only when no option matched the requested case, so the test fails instead of
        // tapping nothing.
        throw new AssertionError("no option " + share);
    }

    @Test
    public void threeRightSharesGiveThreeStars() {
        // The level is a static field read when the activity starts, so it must be set before
        // start.
        ShareBillActivity.level = 2;
        ShareBillActivity game = start(ShareBillActivity.class);
        for (int i = 0; i < 3; i++) {
            answer(game, true);
        }
        assertResult(game, GameCodeEnums.SHARE_BILL, 2, 3);
    }

    @Test
    public void onlyRightSharesCountAndBackReturnsToTheLevels() {
        ShareBillActivity.level = 6;
        ShareBillActivity game = start(ShareBillActivity.class);
        answer(game, true);
        answer(game, true);
        answer(game, false);
        assertResult(game, GameCodeEnums.SHARE_BILL, 6, 2);

        game = start(ShareBillActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.SHARE_BILL);
    }

    @Test
    public void aFullBarEndsTheGameWithTheStarsSoFar() throws InterruptedException {
        ShareBillActivity.level = 1;
        ShareBillActivity game = start(ShareBillActivity.class);
        answer(game, true);
        ((RoundCornerProgressBar) game.findViewById(R.id.progress_bvb)).setProgress(99);
        // Polls in real time for up to 250 × 20 ms = 5 s and stops as soon as the activity is
        // finishing. Looper idling is not used, so work that runs off the main looper gets real
        // time to advance.
        for (int i = 0; i < 250 && !game.isFinishing(); i++) {
            Thread.sleep(20);
        }
        assertResult(game, GameCodeEnums.SHARE_BILL, 1, 1);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aQuickPauseKeepsTheCountAndEndsTheOldTimer() throws InterruptedException {
        ShareBillActivity.level = 1;
        ActivityController<ShareBillActivity> controller = Robolectric.buildActivity(ShareBillActivity.class).setup();
        // Suppliers are passed instead of values, so the shared helper reads progressStatus1 and
        // timer at the moment it checks them, before and after its pause.
        assertAQuickPauseKeepsTheCountAndEndsTheOldTimer(controller, () -> controller.get().progressStatus1, () -> controller.get().timer);
    }
}
