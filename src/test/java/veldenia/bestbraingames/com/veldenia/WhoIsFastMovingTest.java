/*
 * Tests for the moving-ball game, where balls move and the player taps the one that moved fastest
 * once all have stopped. bySpeed ranks the balls by how far each moves in one frame. tap finds a
 * point on a ball that no other ball or top icon covers, converts it from camera coordinates to
 * view pixels and dispatches a touch-down. answer ranks the balls while they move, waits, then
 * taps.
 */
package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WhoIsFastMovingTest extends GameTest {

    /** Watches one frame of the balls' run and returns them from fastest to slowest. */
    private static List<AnimatedSprite> bySpeed(WhoIsFastMovingActivity game) {
        Map<AnimatedSprite, Float> lastX = new HashMap<>();
        // Records every ball's x position before one frame passes.
        for (AnimatedSprite ball : game.balls) lastX.put(ball, ball.getX());
        idle(16);
        List<AnimatedSprite> balls = new ArrayList<>(lastX.keySet());
        // Sorts on the negated absolute x movement, so the ball that moved farthest in the frame
        // comes first.
        balls.sort(Comparator.comparing(ball -> -Math.abs(ball.getX() - lastX.get(ball))));
        return balls;
    }

    /** Touches ball where no other touch area covers it, in camera coordinates (480x800). */
    private static void tap(WhoIsFastMovingActivity game, AnimatedSprite ball) {
        List<AnimatedSprite> others = new ArrayList<>(game.balls);
        AnimatedSprite[] icons = {game.brainTop1, game.brainTop2, game.brainTop3};
        others.addAll(Arrays.asList(icons));
        others.remove(ball);
        View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        int w = view.getWidth(), h = view.getHeight();
        // Samples the ball's bounding box every 2 camera units.
        for (float x = ball.getX(); x < ball.getX() + ball.getWidth(); x += 2) {
            for (float y = ball.getY(); y < ball.getY() + ball.getHeight(); y += 2) {
                // Scales from the 480 × 800 camera to the view's pixel size and back again. For a
                // 960-pixel-wide view, x = 100 gives viewX = 200 and sceneX = 100. The hit test
                // uses the round-tripped value, so it checks the point that is actually
                // dispatched.
                float viewX = x * w / 480, viewY = y * h / 800, sceneX = viewX * 480f / w, sceneY = viewY * 800f / h;
                // contains is the ball's own hit test, so points inside the bounding box but
                // outside the ball are skipped.
                boolean free = ball.contains(sceneX, sceneY);
                for (AnimatedSprite other : others) free &= !other.contains(sceneX, sceneY);
                if (free) {
                    long now = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
                    return;
                }
            }
        }
        // Every sampled point lay outside the ball or under another sprite, so no touch is sent.
        throw new AssertionError("ball fully covered");
    }

    private static void answer(WhoIsFastMovingActivity game, boolean right) {
        List<AnimatedSprite> balls = bySpeed(game);
        // Ranking happens while the balls move. The 6 s idle then lets them stop, because taps
        // sent earlier are refused.
        idle(6000);
        tap(game, right ? balls.get(0) : balls.get(balls.size() - 1));
    }

    @Test
    public void fastestBallScoresInEachOfThreeRounds() {
        WhoIsFastMovingActivity game = fromLevelScreen(GameCodeEnums.WHO_IS_MOVING_FAST, 2, WhoIsFastMovingActivity.class);
        answer(game, true);
        answer(game, true);
        answer(game, false);
        assertResult(game, GameCodeEnums.WHO_IS_MOVING_FAST, 2, 2);
    }

    @Test
    public void sheepLevelsAboveTwentyFacesBuildTheirScene() {
        WhoIsFastMovingActivity.levels = 19;
        WhoIsFastMovingActivity game = start(WhoIsFastMovingActivity.class);
        // Level 19 builds 21 balls.
        assertEquals(21, game.balls.size());
        for (AnimatedSprite icon : new AnimatedSprite[]{game.brainTop1, game.brainTop2, game.brainTop3}) {
            // Each of the three top icons is 64 units wide on this level.
            assertEquals(64, icon.getWidth(), 0);
        }
    }

    @Test
    public void tapsBeforeAllStopAreRefusedAndBackShowsLevels() {
        WhoIsFastMovingActivity.levels = 1;
        WhoIsFastMovingActivity game = start(WhoIsFastMovingActivity.class);
        for (int round = 0; round < 3; round++) {
            List<AnimatedSprite> balls = bySpeed(game);
            // Taps while the balls still move. The toast confirms the tap was refused, and the
            // later right tap still counts.
            tap(game, balls.get(balls.size() - 1));
            assertEquals("Select after all are stopped", ShadowToast.getTextOfLatestToast());
            idle(6000);
            tap(game, balls.get(0));
        }
        // All three rounds end with a right tap, so the refused taps cost no stars.
        assertResult(game, GameCodeEnums.WHO_IS_MOVING_FAST, 1, 3);

        game = start(WhoIsFastMovingActivity.class);
        assertBackShowsLevels(game, GameCodeEnums.WHO_IS_MOVING_FAST);
    }
}
