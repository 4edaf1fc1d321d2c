/*
 * Tests for the emoji memory game, where the player memorises one emoji and then taps it each time
 * it passes among others. The fields hold the current game, the target's drawable resource id and
 * the view that shows each passing emoji. play sets them and presses start. nextIsTarget advances
 * 1.9 s per emoji and compares the passing view's tag with the target, and the helpers built on it
 * tap or skip passes.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameTest;
import veldenia.bestbraingames.com.veldenia.R;

public class EmojiMemoryTest extends GameTest {

    private EmojiMemoryActivity game;
    /**
     * The resource id the target drawable was created from. Passing emojis are matched against it
     * through their view tag.
     */
    private int target;
    private View passing;

    /** Each emoji slides out over 3 s; frames then follow the clock instead of moving it past the game's timers. */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Memorises the target emoji and presses start. */
    private void play(EmojiMemoryActivity started) {
        game = started;
        // Reads the drawable's source resource id through its Robolectric shadow.
        target = shadowOf(((ImageView) game.findViewById(R.id.emojiMain)).getDrawable()).getCreatedFromResId();
        game.findViewById(R.id.start).performClick();
        passing = game.findViewById(R.id.emojiGame);
    }

    private void playLevel1() {
        EmojiMemoryActivity.level = 1;
        play(start(EmojiMemoryActivity.class));
    }

    /** Idles until the next emoji passes (every 1.9 s at level 1) and tells whether it is the target. */
    private boolean nextIsTarget() {
        idle(1900);
        // Integer.valueOf(...).equals matches only when the tag is an Integer with the same value,
        // so any other tag type reads as not the target.
        return Integer.valueOf(target).equals(passing.getTag());
    }

    private void letPass(int count) {
        for (int i = 0; i < count; i++) {
            nextIsTarget();
        }
    }

    /** Taps the target once on each of its next count passes, unless the game ends first. */
    private void tapTarget(int count) {
        // The counter advances only when the target passes. The loop also stops once any activity
        // has been started.
        for (int i = 0; i < count && shadowOf(game).peekNextStartedActivity() == null; ) {
            if (nextIsTarget()) {
                passing.performClick();
                i++;
            }
        }
    }

    @Test
    public void tappingTheTargetThirteenTimesWinsThreeStarsAndStopsTheGame() {
        play(fromTutorial(GameCodeEnums.EMOJI_MEMORY, EmojiMemoryActivity.class));
        tapTarget(13);
        assertResult(game, GameCodeEnums.EMOJI_MEMORY, 1, 3);
        letPass(30);
        // After the result screen, 30 more passes start nothing else.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aWrongTapEndsWithNoStarsEvenAfterTwelveRightOnes() {
        playLevel1();
        // Taps targets until the first non-target passes. The score is then forced to 12 and that
        // non-target is tapped.
        while (nextIsTarget()) {
            passing.performClick();
        }
        game.scoreCount = 12;
        passing.performClick();
        assertResult(game, GameCodeEnums.EMOJI_MEMORY, 1, 0);
        letPass(3);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aMissedTargetEndsWithNoStars() {
        playLevel1();
        // Lets non-targets go by until the target passes without being tapped. One more 1.9 s step
        // then lets it pass out of reach.
        while (!nextIsTarget()) {
            assertNull(shadowOf(game).peekNextStartedActivity());
        }
        idle(1900);
        assertResult(game, GameCodeEnums.EMOJI_MEMORY, 1, 0);
    }

    @Test
    public void aFullBarWinsThreeStars() throws InterruptedException {
        playLevel1();
        // Puts the bar just short of full. The loop then gives it up to 100 × (20 ms sleep + 20 ms
        // idle) to fill.
        game.progressStatus1 = 98;
        for (int i = 0; i < 100 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertResult(game, GameCodeEnums.EMOJI_MEMORY, 1, 3);
    }

    @Test
    public void aPauseHoldsTheGameAndAResumeRunsTheBarAgain() throws InterruptedException {
        EmojiMemoryActivity.level = 1;
        ActivityController<EmojiMemoryActivity> controller = Robolectric.buildActivity(EmojiMemoryActivity.class).setup();
        play(controller.get());
        controller.pause();
        // Waits for the timer threads to end after the pause, so the missed target below cannot
        // end a game that is paused.
        awaitTimers(controller.get());
        while (!nextIsTarget()) {
            assertNull(shadowOf(game).peekNextStartedActivity());
        }
        idle(1900);
        assertNull(shadowOf(game).peekNextStartedActivity());

        controller.resume();
        // Records the bar after resume. The loop then waits up to 100 rounds for it to move.
        float paused = game.progress1.getProgress();
        for (int i = 0; i < 100 && game.progress1.getProgress() == paused; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertNotEquals(paused, game.progress1.getProgress(), 0);
    }

    @Test
    public void backReturnsToTheLevelScreenAndStopsTheGame() {
        playLevel1();
        assertBackShowsLevels(game, GameCodeEnums.EMOJI_MEMORY);
        // After Back, 30 more passes must start no result screen.
        letPass(30);
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
