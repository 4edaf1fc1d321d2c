/*
 * Robolectric test of app start-up. It checks the splash title's font, advances the main looper so
 * the splash opens the main menu exactly once and finishes, then builds the menu from the captured
 * intent and lays out its list to check the five category rows.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainMenuWithItsFiveCategories() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The font family is read through the typeface shadow, which records the asset path it was
        // created from.
        TextView title = (TextView) splash.get().findViewById(R.id.brain_trainer_splash);
        assertEquals("font/aero_matics.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        // Advances the paused main looper's clock by two seconds so the splash's delayed work
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(VeldeNiaMainActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity consumes each intent, so a second non-null result would mean the
        // menu was started twice.
        assertNull("a second main menu", shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(splash.get().isFinishing());

        // The menu is built from the splash's own intent, so it starts the way the splash would
        // start it.
        VeldeNiaMainActivity menu = Robolectric.buildActivity(VeldeNiaMainActivity.class, next).setup().get();
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recycler_view);
        // A RecyclerView creates child rows only during layout. The 8000-pixel-tall bounds leave
        // room for every row, so the child count can equal the adapter count of five.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        assertEquals(5, list.getAdapter().getItemCount());
        StringBuilder shown = new StringBuilder();
        // Joins each row's category name and first game name with '|', so the contains checks
        // below can match any row and print every row if they fail.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(R.id.catName)).getText()).append('|')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.gameName1)).getText()).append('|');
        }
        assertEquals(5, list.getChildCount());
        assertTrue(shown.toString(), shown.toString().contains(menu.getString(R.string.calc_game_1)));
        assertTrue(shown.toString(), shown.toString().contains(menu.getString(R.string.cat_memory)));
    }
}
