/*
 * Tests the level-one path of the math game: tapping level 1 on the level screen opens the
 * tutorial with the calculation description, and its start button opens the math game. Back from
 * the tutorial returns to the level screen.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class TutorialTest extends GameTest {

    @Test
    public void levelOneGoesThroughTheTutorialIntoTheGameAtLevelOne() {
        GameLevelActivity screen = GameLevelTest.levels(GameCodeEnums.MATH_SKILL);
        screen.findViewById(R.id.level1).performClick();
        // The tutorial is started from the intent that the level screen's tap produced.
        TutorialsActivity tutorial = start(TutorialsActivity.class, started(screen, TutorialsActivity.class));
        assertEquals(screen.getString(R.string.calc_desc), ((TextView) tutorial.findViewById(R.id.description)).getText().toString());

        // The level is preset to 5, so reading 1 afterwards shows that pressing start set it.
        MathActivity.level = 5;
        tutorial.findViewById(R.id.start).performClick();
        started(tutorial, MathActivity.class);
        assertEquals(1, MathActivity.level);

        tutorial = start(TutorialsActivity.class);
        assertBackShowsLevels(tutorial, GameCodeEnums.MATH_SKILL);
    }
}
