/*
 * Starts the image question activity and checks that the first view in its content frame is a
 * LinearLayout.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;

public class ImageQuestionGameTest extends GameTest {

    @Test
    public void opensWithItsLayout() {
        ImageQuestionGameActivity game = start(ImageQuestionGameActivity.class);
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof LinearLayout);
    }
}
