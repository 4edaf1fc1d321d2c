/*
 * Robolectric tests for the main menu's RecyclerView, where each row holds up to six game cards.
 * The first test walks every laid-out row and skips hidden cards. For each shown card it waits on
 * its logo, records its name, clicks it and records the gameCode extra of the GameLevelActivity it
 * starts. The result is one list alternating name and code, checked in order. The second test
 * binds one holder to row 0 and then to row 3 to check that a rebound row hides cards left showing
 * by the earlier bind.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static veldenia.bestbraingames.com.veldenia.GameCodeEnums.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class MainMenuTest extends GameTest {

    @Test
    @Config(qualifiers = "w480dp-h2400dp")
    public void eachGameShowsNameAndLogoAndOpensItsOwnLevelScreen() throws InterruptedException {
        VeldeNiaMainActivity menu = start(VeldeNiaMainActivity.class);
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recycler_view);
        idle(0);
        int[] cards = {R.id.game1Layout, R.id.game2Layout, R.id.game3Layout, R.id.game4Layout, R.id.game5Layout, R.id.game6Layout};
        int[] names = {R.id.gameName1, R.id.gameName2, R.id.gameName3, R.id.gameName4, R.id.gameName5, R.id.gameName6};
        int[] logos = {R.id.gameLogo1, R.id.gameLogo2, R.id.gameLogo3, R.id.gameLogo4, R.id.gameLogo5, R.id.gameLogo6};
        List<Object> opened = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            View rowView = list.getChildAt(row);
            for (int slot = 0; slot < 6; slot++) {
                // Hidden cards are skipped, so rows with fewer games add nothing for their empty
                // slots.
                if (rowView.findViewById(cards[slot]).getVisibility() != View.VISIBLE) continue;
                ImageView logo = (ImageView) rowView.findViewById(logos[slot]);
                GameLevelTest.loaded(logo);
                opened.add(((TextView) rowView.findViewById(names[slot])).getText().toString());
                rowView.findViewById(cards[slot]).performClick();
                // Each click must start GameLevelActivity with this card's game code, which is
                // recorded right after its name.
                opened.add(started(menu, GameLevelActivity.class).getSerializableExtra("gameCode"));
            }
        }
        assertEquals(5, list.getChildCount());
        assertEquals(Arrays.asList(
                "Face Grid Memory", FACE_GRID_MEMORY, "Flip Flop Memory", FLIP_MEMORY, "Emoji Memory", EMOJI_MEMORY,
                "Object Grid Memory", OBJECT_GRID_MEMORY, "Pair Memory", PAIR_MEMORY,
                "Who Is Moving Fast", WHO_IS_MOVING_FAST, "Rotation", ROTATION_MEMORY, "Anagram", ANAGRAM, "Wheel Speed", WHEEL_SPEED,
                "Quick Compare", COMPARING, "Odd One Out", ODD_ONE_OUT, "Symmetry", SYMMETRY, "Color Confusion", COLOR_CONFUSION,
                "Fastest Fingers", FASTEST_FINGERS, "Second Largest", SECOND_LARGEST,
                "Sum Up", SUM_UP, "Math Skill", MATH_SKILL, "Number Series", SERIOUS_GAME, "Share Bill", SHARE_BILL), opened);
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnGames() {
        VeldeNiaMainActivity menu = start(VeldeNiaMainActivity.class);
        RecyclerView list = (RecyclerView) menu.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // Row 0 shows more cards than row 3, so binding row 3 second tests that the extra cards
        // are hidden again.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 3);
        int[] cards = {R.id.game1Layout, R.id.game2Layout, R.id.game3Layout, R.id.game4Layout, R.id.game5Layout, R.id.game6Layout};
        List<Integer> shown = new ArrayList<>();
        for (int card : cards) shown.add(holder.itemView.findViewById(card).getVisibility());
        // Row 3 shows two games, as in the first test's list of names.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE), shown);
    }
}
