/*
 * Tests for the anagram game, which shows a word and four buttons. Exactly one button is an
 * anagram of the word, and every button has the same number of capitals as the word. letters
 * builds a sorted-character key that answer and the checks use to spot the anagram. The tests also
 * cover star counts, timeouts, sound release and Back.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameTest;
import veldenia.bestbraingames.com.veldenia.R;

public class AnagramTest extends GameTest {

    private static char[] letters(CharSequence word) {
        // Two texts are anagrams when their sorted characters are equal. For example, "listen" and
        // "silent" both become "eilnst". Case counts, so 'L' and 'l' differ.
        char[] letters = word.toString().toCharArray();
        Arrays.sort(letters);
        return letters;
    }

    private static void answer(AnagramActivity game, boolean right) {
        CharSequence word = ((TextView) game.findViewById(R.id.anagram)).getText();
        for (int id : new int[]{R.id.anagram_text_1, R.id.anagram_text_2, R.id.anagram_text_3, R.id.anagram_text_4}) {
            Button button = (Button) game.findViewById(id);
            // When right is true, taps the first button whose letters match, and otherwise the
            // first whose letters differ.
            if (Arrays.equals(letters(button.getText()), letters(word)) == right) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no such button for " + word);
    }

    private static long capitals(CharSequence word) {
        // Counts uppercase characters only; digits and lowercase letters are not counted.
        return word.chars().filter(Character::isUpperCase).count();
    }

    @Test
    public void eachRoundHasOneAnagramAndDecoysInTheWordsCase() {
        AnagramActivity game = fromLevelScreen(GameCodeEnums.ANAGRAM, 2, AnagramActivity.class);
        for (int round = 0; round < 2; round++) {
            CharSequence word = ((TextView) game.findViewById(R.id.anagram)).getText();
            int anagrams = 0;
            for (int id : new int[]{R.id.anagram_text_1, R.id.anagram_text_2, R.id.anagram_text_3, R.id.anagram_text_4}) {
                CharSequence text = ((Button) game.findViewById(id)).getText();
                if (Arrays.equals(letters(text), letters(word))) anagrams++;
                // Every option, decoys included, must have as many capitals as the shown word.
                assertEquals(capitals(word), capitals(text));
            }
            assertEquals(1, anagrams);
            answer(game, true);
        }
    }

    @Test
    public void answerSoundsAreReleased() {
        // The sound list is taken before the game starts, so the two players counted below belong
        // to this game.
        List<MediaPlayer> sounds = sounds();
        AnagramActivity.level = 1;
        AnagramActivity game = start(AnagramActivity.class);
        answer(game, true);
        answer(game, false);
        idle(1000);
        // One right and one wrong answer create two players.
        assertEquals(2, sounds.size());
        assertReleased(sounds);
    }

    @Test
    public void anagramButtonScoresInFiveRoundsAndEachMissCostsAStar() {
        AnagramActivity game = fromLevelScreen(GameCodeEnums.ANAGRAM, 4, AnagramActivity.class);
        answer(game, true);
        answer(game, false);
        answer(game, true);
        answer(game, true);
        // Two misses in five rounds leave one star.
        answer(game, false);
        assertResult(game, GameCodeEnums.ANAGRAM, 4, 1);
    }

    @Test
    public void fiveRightGiveThreeStarsTimeoutNoneAlsoAfterAMissAndBackShowsLevels() {
        AnagramActivity.level = 1;
        AnagramActivity game = start(AnagramActivity.class);
        for (int round = 0; round < 5; round++) answer(game, true);
        assertResult(game, GameCodeEnums.ANAGRAM, 1, 3);

        game = start(AnagramActivity.class);
        // Idles just past 15 s so the round timer runs out.
        idle(15100);
        assertResult(game, GameCodeEnums.ANAGRAM, 1, 0);

        game = start(AnagramActivity.class);
        answer(game, false);
        // A miss followed by a timeout still gives no stars.
        idle(15100);
        assertResult(game, GameCodeEnums.ANAGRAM, 1, 0);

        game = start(AnagramActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.ANAGRAM);
    }
}
