package veldenia.bestbraingames.com.veldenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import veldenia.bestbraingames.com.veldenia.util.GameDataPersistanceUtil;

/**
 * Base of the game tests: sounds play (MediaPlayer gets media info), the paused main looper is
 * run on demand, and a game's end is read from the intent it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    @Before
    public void giveSoundsMediaInfo() throws ReflectiveOperationException {
        // Each sound gets a duration of 100 ms and no preparation delay. Without media info,
        // Robolectric's MediaPlayer fails on the sound's data source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A Glide load left running by a test before would never end in this one.
        Field glide = Glide.class.getDeclaredField("glide");
        Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
        glide.setAccessible(true);
        manager.setAccessible(true);
        glide.set(null, null);
        manager.set(RequestManagerRetriever.get(), null);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        // setup runs create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts game's level as its level screen does once the level before has a star. */
    protected static <T extends Activity> T fromLevelScreen(GameCodeEnums game, int level, Class<T> screen) {
        // One star on level - 1 opens level; for level 1 this saves level 0, and the save time is
        // 0.
        GameDataPersistanceUtil.saveGameLevel(RuntimeEnvironment.getApplication(), game, level - 1, 1, 0);
        GameLevelActivity levels = start(GameLevelActivity.class, new Intent().putExtra("gameCode", game));
        // Looks up the button id by the name "level" + level.
        levels.findViewById(levels.getResources().getIdentifier("level" + level, "id", levels.getPackageName())).performClick();
        // Started with the intent the level screen sent, so its extras and statics are as in play.
        return start(screen, started(levels, screen));
    }

    /** Starts level 1 of game as its level screen does: through the tutorial, whose start sets the level. */
    protected static <T extends Activity> T fromTutorial(GameCodeEnums game, Class<T> screen) {
        TutorialsActivity.gameCode = game;
        Activity tutorial = start(TutorialsActivity.class);
        tutorial.findViewById(R.id.start).performClick();
        return start(screen, started(tutorial, screen));
    }

    /** Goes on with a created game, its grid a quarter of the screen high as in a split-screen window, and scrolls it down as far as that. */
    protected static GridView scrolledShortGrid(ActivityController<? extends Activity> controller, int gridId) {
        GridView grid = controller.get().findViewById(gridId);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grid.getLayoutParams();
        // Weight 0 lets the fixed height take effect in the LinearLayout.
        params.weight = 0;
        params.height = grid.getResources().getDisplayMetrics().heightPixels / 4;
        // The layout change is made after create, so the rest of the lifecycle runs only now.
        controller.start().postCreate(null).resume().visible();
        grid.scrollListBy(params.height);
        // Fails if the grid could not scroll, which would make the test prove nothing.
        assertTrue(grid.getFirstVisiblePosition() > 0);
        return grid;
    }

    /** Lets the game's timer thread run, idling the looper for its posts, until a screen is started or about 2 s pass. */
    protected static void runTimer(Activity game) throws InterruptedException {
        // Up to 100 tries, each of 20 ms real time and 100 ms of the looper.
        for (int i = 0; i < 100 && shadowOf(game).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            idle(100);
        }
    }

    /** The players made for the answer sounds, from now on in this test. */
    protected static List<MediaPlayer> sounds() {
        List<MediaPlayer> sounds = new ArrayList<>();
        // Replaces any earlier create listener, so only players made after this call are counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        return sounds;
    }

    /** Checks that each of the sounds has ended and been released. */
    protected static void assertReleased(List<MediaPlayer> sounds) {
        for (MediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    /** Waits for the game's timers to end once their flag is down, so that what they posted is queued. */
    protected static void awaitTimers(Activity game) throws InterruptedException {
        for (Thread timer : Thread.getAllStackTraces().keySet()) {
            // Joins every thread whose stack names the game's class, waiting up to 3 s for each.
            if (Arrays.toString(timer.getStackTrace()).contains(game.getClass().getName())) timer.join(3000);
        }
    }

    /** Runs the main looper's tasks due within ms. */
    protected static void idle(long ms) {
        // The main looper is paused, so posted tasks run only when idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The next activity that from started, checked to be of type next. */
    protected static Intent started(Activity from, Class<?> next) {
        // getNextStartedActivity takes the intent from the queue, while peekNextStartedActivity
        // leaves it there.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Presses back on screen and checks that it opened game's level screen. */
    protected static void assertBackShowsLevels(Activity screen, GameCodeEnums game) {
        screen.onBackPressed();
        assertEquals(game, started(screen, GameLevelActivity.class).getSerializableExtra("gameCode"));
    }

    /** Checks that from ended in GameResultScreen with this game, level and stars. */
    protected static Intent assertResult(Activity from, GameCodeEnums game, int level, int stars) {
        Intent intent = started(from, GameResultScreen.class);
        assertEquals(game.value(), intent.getStringExtra("GameType"));
        // The defaults are -1, so a missing extra fails the check.
        assertEquals(level, intent.getIntExtra("LEVEL", -1));
        assertEquals(stars, intent.getIntExtra("STARS", -1));
        return intent;
    }
}
