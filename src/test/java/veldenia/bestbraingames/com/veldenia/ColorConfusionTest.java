/*
 * Plays ColorConfusionGameActivity through its real views. answer picks a right or wrong option
 * for the current question. The tests check the stars handed to GameResultScreen after a clean
 * run, after a miss and after a timeout, and check that sound players get released.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.List;

import org.junit.Test;

public class ColorConfusionTest extends GameTest {

    /** Picks the option naming the word's text or its colour, as the question asks, or the other one. */
    private static void answer(ColorConfusionGameActivity game, boolean right) {
        TextView word = (TextView) game.findViewById(R.id.ques1);
        // A question starting with "Text" asks for the word itself; any other question asks for
        // its colour.
        boolean askText = ((TextView) game.findViewById(R.id.ques2)).getText().toString().startsWith("Text");
        for (int id : new int[]{R.id.option1, R.id.option2}) {
            TextView option = (TextView) game.findViewById(id);
            String name = option.getText().toString();
            // For a colour question, each option's text is treated as a colour resource name,
            // looked up by that name, and compared with the word's current text colour.
            boolean fits = askText ? name.contentEquals(word.getText())
                    : game.getResources().getColor(game.getResources().getIdentifier(name, "color", game.getPackageName())) == word.getCurrentTextColor();
            if (fits == right) {
                option.performClick();
                return;
            }
        }
        // Reached when neither of the two options fits the way it was asked to.
        throw new AssertionError("no such option");
    }

    @Test
    public void reachingTheTargetWithoutAMissWinsThreeStars() {
        ColorConfusionGameActivity game = fromLevelScreen(GameCodeEnums.COLOR_CONFUSION, 2, ColorConfusionGameActivity.class);
        // Level 2 is opened through the level screen with level 1 starred. Fifteen right answers
        // with no miss must give three stars.
        for (int round = 0; round < 15; round++) answer(game, true);
        assertResult(game, GameCodeEnums.COLOR_CONFUSION, 2, 3);
    }

    @Test
    public void aMissOrTimeoutEndsWithNoStarsAndBackShowsLevels() throws InterruptedException {
        ColorConfusionGameActivity.level = 1;
        ColorConfusionGameActivity game = start(ColorConfusionGameActivity.class);
        answer(game, true);
        // One right answer, then two wrong ones. Idling lets any delayed end post run, and the
        // null check proves that only one result screen was started.
        answer(game, false);
        answer(game, false);
        idle(500);
        assertResult(game, GameCodeEnums.COLOR_CONFUSION, 1, 0);
        assertNull(shadowOf(game).peekNextStartedActivity());

        game = start(ColorConfusionGameActivity.class);
        answer(game, true);
        ((RoundCornerProgressBar) game.findViewById(R.id.progressbar)).setProgress(100);
        awaitTimers(game);
        idle(1000);
        assertResult(game, GameCodeEnums.COLOR_CONFUSION, 1, 0);
        assertNull(shadowOf(game).peekNextStartedActivity());

        game = start(ColorConfusionGameActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.COLOR_CONFUSION);
    }

    @Test
    public void eachRoundsSoundsAreReleasedWhenTheNextRoundStarts() {
        List<MediaPlayer> sounds = sounds();
        ColorConfusionGameActivity.level = 1;
        ColorConfusionGameActivity game = start(ColorConfusionGameActivity.class);
        answer(game, true);
        answer(game, true);
        idle(1000);
        // Two answers yield six players. Only the first four are required to have reached END,
        // since the latest may still be in use.
        assertEquals(6, sounds.size());
        assertReleased(sounds.subList(0, 4));
    }
}
