/*
 * Shows the level map for one game: it reads the chosen game from the launching Intent, shows that
 * game's description, and marks each of the 15 level buttons as locked, playable or completed from
 * the star counts stored per level. A level that has stars and the level after it become
 * clickable; level 1 is always clickable. A click on level 1 opens the tutorial screen, and a
 * click on any other open level plays a click sound and goes through startGame. startGame passes
 * the level to the target game screen through that screen's static field and then finishes the
 * caller, so the field has to be written before the screen starts. Back always returns to the main
 * menu screen.
 */
package veldenia.bestbraingames.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.plattysoft.leonids.ParticleSystem;

import veldenia.bestbraingames.com.veldenia.veldenia.AnagramActivity;
import veldenia.bestbraingames.com.veldenia.veldenia.EmojiMemoryActivity;
import veldenia.bestbraingames.com.veldenia.veldenia.OddOneOutActivity;
import veldenia.bestbraingames.com.veldenia.veldenia.QuickCompareActivity;
import veldenia.bestbraingames.com.veldenia.veldenia.RotationActivity;
import veldenia.bestbraingames.com.veldenia.veldenia.SegregationGameActivity;
import veldenia.bestbraingames.com.veldenia.veldenia.SumUpActivity;
import veldenia.bestbraingames.com.veldenia.util.GameDataPersistanceUtil;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

/**
 * Builds the whole map in onCreate from the saved star counts and shows no other state; onClick
 * serves only the particle effect for views wired to it in the layout.
 */
public class GameLevelActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Drawable for each level shown as open, indexed by level number minus one; updateImages reads
     * index i for the completed level and index i + 1 for the level after it.
     */
    int unlockedLevels[] = new int[]{R.drawable.level_one, R.drawable.level_two, R.drawable.level_three, R.drawable.level_four, R.drawable.level_five, R.drawable.level_six, R.drawable.level_seven, R.drawable.level_eight, R.drawable.level_nine, R.drawable.level_ten, R.drawable.level_eleven, R.drawable.level_twelve, R.drawable.level_thirteen, R.drawable.level_fourteen, R.drawable.level_fifteen};
    /**
     * Drawable for each level shown as locked, indexed like unlockedLevels; the loop in onCreate
     * starts at index 1, so the first entry is never loaded.
     */
    int lockedLevels[] = new int[]{R.drawable.level1_locked, R.drawable.level2_locked, R.drawable.level3_locked, R.drawable.level4_locked, R.drawable.level5_locked, R.drawable.level6_locked, R.drawable.level7_locked, R.drawable.level8_locked, R.drawable.level9_locked, R.drawable.level10_locked, R.drawable.level11_locked, R.drawable.level12_locked, R.drawable.level13_locked, R.drawable.level14_locked, R.drawable.level15_locked};

    /**
     * Level number handed to startGame. redirectGameActivity overwrites it from the id of the
     * clicked view before each start.
     */
    int level = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view id looked up below has to exist in this layout; findViewById would otherwise
        // return null, and the first use of that view would throw.
        setContentView(R.layout.activity_game_level);

        // Glide decodes the background at 300 x 300 instead of at full resolution, which keeps
        // bitmap memory small; loading is asynchronous.
        Glide.with(getApplicationContext()).load(R.drawable.level_bg).asBitmap().override(300, 300).into((ImageView) findViewById(R.id.layout_background));

        // Game chosen on the previous screen, read as a Serializable extra. It is null when the
        // extra is missing, and mapDesciption then returns an empty description.
        final GameCodeEnums gameCode = (GameCodeEnums) getIntent().getSerializableExtra("gameCode");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/aero_matics.ttf");
        TextView desc = (TextView) findViewById(R.id.description);
        desc.setText(mapDesciption(this, gameCode));
        desc.setTypeface(typeface);

        // The single lookups below are gathered into arrays indexed by level number minus one, so
        // the loops can handle all 15 levels by index.
        ImageView level1 = (ImageView) findViewById(R.id.level1);
        ImageView level2 = (ImageView) findViewById(R.id.level2);
        ImageView level3 = (ImageView) findViewById(R.id.level3);
        ImageView level4 = (ImageView) findViewById(R.id.level4);
        ImageView level5 = (ImageView) findViewById(R.id.level5);
        ImageView level6 = (ImageView) findViewById(R.id.level6);
        ImageView level7 = (ImageView) findViewById(R.id.level7);
        ImageView level8 = (ImageView) findViewById(R.id.level8);
        ImageView level9 = (ImageView) findViewById(R.id.level9);
        ImageView level10 = (ImageView) findViewById(R.id.level10);
        ImageView level11 = (ImageView) findViewById(R.id.level11);
        ImageView level12 = (ImageView) findViewById(R.id.level12);
        ImageView level13 = (ImageView) findViewById(R.id.level13);
        ImageView level14 = (ImageView) findViewById(R.id.level14);
        ImageView level15 = (ImageView) findViewById(R.id.level15);

        ImageView levelConnector_1 = (ImageView) findViewById(R.id.levelConnector_1);
        ImageView levelConnector_2 = (ImageView) findViewById(R.id.levelConnector_2);
        ImageView levelConnector_3 = (ImageView) findViewById(R.id.levelConnector_3);
        ImageView levelConnector_4 = (ImageView) findViewById(R.id.levelConnector_4);
        ImageView levelConnector_5 = (ImageView) findViewById(R.id.levelConnector_5);
        ImageView levelConnector_6 = (ImageView) findViewById(R.id.levelConnector_6);
        ImageView levelConnector_7 = (ImageView) findViewById(R.id.levelConnector_7);
        ImageView levelConnector_8 = (ImageView) findViewById(R.id.levelConnector_8);
        ImageView levelConnector_9 = (ImageView) findViewById(R.id.levelConnector_9);
        ImageView levelConnector_10 = (ImageView) findViewById(R.id.levelConnector_10);
        ImageView levelConnector_11 = (ImageView) findViewById(R.id.levelConnector_11);
        ImageView levelConnector_12 = (ImageView) findViewById(R.id.levelConnector_12);
        ImageView levelConnector_13 = (ImageView) findViewById(R.id.levelConnector_13);
        ImageView levelConnector_14 = (ImageView) findViewById(R.id.levelConnector_14);

        ImageView level_1_stars = (ImageView) findViewById(R.id.level_1_stars);
        ImageView level_2_stars = (ImageView) findViewById(R.id.level_2_stars);
        ImageView level_3_stars = (ImageView) findViewById(R.id.level_3_stars);
        ImageView level_4_stars = (ImageView) findViewById(R.id.level_4_stars);
        ImageView level_5_stars = (ImageView) findViewById(R.id.level_5_stars);
        ImageView level_6_stars = (ImageView) findViewById(R.id.level_6_stars);
        ImageView level_7_stars = (ImageView) findViewById(R.id.level_7_stars);
        ImageView level_8_stars = (ImageView) findViewById(R.id.level_8_stars);
        ImageView level_9_stars = (ImageView) findViewById(R.id.level_9_stars);
        ImageView level_10_stars = (ImageView) findViewById(R.id.level_10_stars);
        ImageView level_11_stars = (ImageView) findViewById(R.id.level_11_stars);
        ImageView level_12_stars = (ImageView) findViewById(R.id.level_12_stars);
        ImageView level_13_stars = (ImageView) findViewById(R.id.level_13_stars);
        ImageView level_14_stars = (ImageView) findViewById(R.id.level_14_stars);
        ImageView level_15_stars = (ImageView) findViewById(R.id.level_15_stars);

        ImageView lock2 = (ImageView) findViewById(R.id.lock2);
        ImageView lock3 = (ImageView) findViewById(R.id.lock3);
        ImageView lock4 = (ImageView) findViewById(R.id.lock4);
        ImageView lock5 = (ImageView) findViewById(R.id.lock5);
        ImageView lock6 = (ImageView) findViewById(R.id.lock6);
        ImageView lock7 = (ImageView) findViewById(R.id.lock7);
        ImageView lock8 = (ImageView) findViewById(R.id.lock8);
        ImageView lock9 = (ImageView) findViewById(R.id.lock9);
        ImageView lock10 = (ImageView) findViewById(R.id.lock10);
        ImageView lock11 = (ImageView) findViewById(R.id.lock11);
        ImageView lock12 = (ImageView) findViewById(R.id.lock12);
        ImageView lock13 = (ImageView) findViewById(R.id.lock13);
        ImageView lock14 = (ImageView) findViewById(R.id.lock14);
        ImageView lock15 = (ImageView) findViewById(R.id.lock15);

        final ImageView[] locks = new ImageView[15];
        locks[0] = lock2;
        locks[1] = lock2;
        locks[2] = lock3;
        locks[3] = lock4;
        locks[4] = lock5;
        locks[5] = lock6;
        locks[6] = lock7;
        locks[7] = lock8;
        locks[8] = lock9;
        locks[9] = lock10;
        locks[10] = lock11;
        locks[11] = lock12;
        locks[12] = lock13;
        locks[13] = lock14;
        locks[14] = lock15;


        // levels[i] is the button for level i + 1; it is both the click target and the image the
        // Glide loads write into.
        final ImageView[] levels = new ImageView[15];
        levels[0] = level1;
        levels[1] = level2;
        levels[2] = level3;
        levels[3] = level4;
        levels[4] = level5;
        levels[5] = level6;
        levels[6] = level7;
        levels[7] = level8;
        levels[8] = level9;
        levels[9] = level10;
        levels[10] = level11;
        levels[11] = level12;
        levels[12] = level13;
        levels[13] = level14;
        levels[14] = level15;

        // levelStars[i] shows the star rating earned on level i + 1; it stays as laid out until
        // updateImages loads a star image.
        final ImageView[] levelStars = new ImageView[15];
        levelStars[0] = level_1_stars;
        levelStars[1] = level_2_stars;
        levelStars[2] = level_3_stars;
        levelStars[3] = level_4_stars;
        levelStars[4] = level_5_stars;
        levelStars[5] = level_6_stars;
        levelStars[6] = level_7_stars;
        levelStars[7] = level_8_stars;
        levelStars[8] = level_9_stars;
        levelStars[9] = level_10_stars;
        levelStars[10] = level_11_stars;
        levelStars[11] = level_12_stars;
        levelStars[12] = level_13_stars;
        levelStars[13] = level_14_stars;
        levelStars[14] = level_15_stars;


        // levelConnectors[i] is the path drawn after level i + 1; updateImages changes its
        // drawable once that level has stars.
        final ImageView[] levelConnectors = new ImageView[15];
        levelConnectors[0] = levelConnector_1;
        levelConnectors[1] = levelConnector_2;
        levelConnectors[2] = levelConnector_3;
        levelConnectors[3] = levelConnector_4;
        levelConnectors[4] = levelConnector_5;
        levelConnectors[5] = levelConnector_6;
        levelConnectors[6] = levelConnector_7;
        levelConnectors[7] = levelConnector_8;
        levelConnectors[8] = levelConnector_9;
        levelConnectors[9] = levelConnector_10;
        levelConnectors[10] = levelConnector_11;
        levelConnectors[11] = levelConnector_12;
        levelConnectors[12] = levelConnector_13;
        levelConnectors[13] = levelConnector_14;
        levelConnectors[14] = levelConnector_14;


        // Starts at 1, so level 1 keeps the image from the layout and is never drawn as locked.
        // All other levels start locked, and the loop below redraws the ones that are open.
        for (int i = 1; i < levels.length; i++) {
            Glide.with(getApplicationContext()).load(lockedLevels[i]).asBitmap().override(100, 100).into(levels[i]);
        }

        // Star count per level, indexed by level number minus one; 0 means the level has not been
        // completed.
        int[] gameStars = new int[15];


        // Level 1 is clickable even with no stored stars, which gives a new player an entry point;
        // the fixed R.id.level1 sends this click to the tutorial.
        levels[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectGameActivity(R.id.level1, gameCode);
            }
        });


        // A level that already has stars becomes clickable, together with the level after it
        for (int i = 0; i < 15; i++) {
            // Stars are stored per game and per 1-based level number, which is why i + 1 is
            // passed.
            gameStars[i] = GameDataPersistanceUtil.getGameStars(getApplicationContext(), gameCode, (i + 1));
            level++;
            if (gameStars[i] > 0) {
                levels[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked view's id tells redirectGameActivity which level was tapped,
                        // so one listener shape works for every level.
                        redirectGameActivity(v.getId(), gameCode);
                    }
                });
                // Stops at index 13, since levels[i + 1] would be out of range for level 15.
                if (i < 14) {
                    levels[i + 1].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            redirectGameActivity(v.getId(), gameCode);
                        }
                    });
                }
            }
        }

        // Runs after all 15 star counts are loaded. For example, with stars 3 and 1 on levels 1
        // and 2 and none after, i = 0 and i = 1 show levels 1 to 3 as open, with three and one
        // stars on the first two, and levels 4 to 15 stay locked.
        for (int i = 0; i < 15; i++) {
            if (gameStars[i] > 0) {
                // Level 15 has no next level, so it is passed as its own next one.
                updateImages(i, gameStars[i], levels[i], levelStars[i], locks[i], levelConnectors[i], levels[Math.min(i + 1, 14)], locks[Math.min(i + 1, 14)]);
            }
        }


    }


    /**
     * Looks up the description string for gameCode by comparing it against each constant in turn
     * and returns the first match. A code not in the chain, or null, reaches the final branch and
     * gets "". The == comparisons mean a null code does not throw.
     */
    static String mapDesciption(Context context, GameCodeEnums gameCode) {
        return gameCode == GameCodeEnums.EMOJI_MEMORY ? context.getResources().getString(R.string.emoji_desc) :
                gameCode == GameCodeEnums.FLIP_MEMORY ? context.getResources().getString(R.string.pattern_memory_desc) :
                        gameCode == GameCodeEnums.FACE_GRID_MEMORY ? context.getResources().getString(R.string.face_memory_desc) :
                                gameCode == GameCodeEnums.ROTATION_MEMORY ? context.getResources().getString(R.string.rotation_desc) :
                                        gameCode == GameCodeEnums.WHO_IS_MOVING_FAST ? context.getResources().getString(R.string.fast_desc) :
                                                gameCode == GameCodeEnums.ANAGRAM ? context.getResources().getString(R.string.anagram_desc) :
                                                        gameCode == GameCodeEnums.COMPARING ? context.getResources().getString(R.string.compare_desc) :
                                                                gameCode == GameCodeEnums.ODD_ONE_OUT ? context.getResources().getString(R.string.odd_one_desc) :
                                                                        gameCode == GameCodeEnums.SUM_UP ? context.getResources().getString(R.string.sum_up_desc) :
                                                                                gameCode == GameCodeEnums.SERIOUS_GAME ? context.getResources().getString(R.string.series_desc) :
                                                                                        gameCode == GameCodeEnums.MATH_SKILL ? context.getResources().getString(R.string.calc_desc) :
                                                                                                gameCode == GameCodeEnums.SHARE_BILL ? context.getResources().getString(R.string.share_bill_desc) :
                                                                                                        gameCode == GameCodeEnums.OBJECT_GRID_MEMORY ? context.getResources().getString(R.string.obj_grid_memory) :
                                                                                                                gameCode == GameCodeEnums.COLOR_MEMORY ? context.getResources().getString(R.string.obj_grid_memory) :
                                                                                                                        gameCode == GameCodeEnums.WHEEL_SPEED ? context.getResources().getString(R.string.speed_wheel_desc) :
                                                                                                                                gameCode == GameCodeEnums.SYMMETRY ? context.getResources().getString(R.string.sym_desc) :
                                                                                                                                        gameCode == GameCodeEnums.PAIR_MEMORY ? context.getResources().getString(R.string.pair_memory_desc) :
                                                                                                                                                gameCode == GameCodeEnums.FASTEST_FINGERS ? context.getResources().getString(R.string.fast_finger_desc) :
                                                                                                                        gameCode == GameCodeEnums.SECOND_LARGEST ? context.getResources().getString(R.string.second_large_desc) :
                                                                                                                                gameCode == GameCodeEnums.COLOR_CONFUSION ? context.getResources().getString(R.string.color_confusion_desc) :
                                                                                                                                        "";
    }

    /**
     * Sends a click either to the tutorial (level 1) or straight into the game at the tapped
     * level; id must be one of the fifteen level view ids.
     */
    private void redirectGameActivity(int id, GameCodeEnums gameCode) {

        // TutorialsActivity reads the game from its static field, so the field is set before the
        // Intent is started. finish removes the map from the back stack.
        if (id == (R.id.level1)) {
            TutorialsActivity.gameCode = gameCode;
            Intent i = new Intent(this, TutorialsActivity.class);
            startActivity(i);
            finish();
        } else {


            // Maps the clicked view id to its 1-based level number, e.g. R.id.level7 gives 7. An
            // id outside the list leaves level at its current value.
            if (id == (R.id.level1)) {
                level = 1;
            } else if (id == (R.id.level2)) {
                level = 2;
            } else if (id == (R.id.level3)) {
                level = 3;
            } else if (id == (R.id.level4)) {
                level = 4;
            } else if (id == (R.id.level5)) {
                level = 5;
            } else if (id == (R.id.level6)) {
                level = 6;
            } else if (id == (R.id.level7)) {
                level = 7;
            } else if (id == (R.id.level8)) {
                level = 8;
            } else if (id == (R.id.level9)) {
                level = 9;
            } else if (id == (R.id.level10)) {
                level = 10;
            } else if (id == (R.id.level11)) {
                level = 11;
            } else if (id == (R.id.level12)) {
                level = 12;
            } else if (id == (R.id.level13)) {
                level = 13;
            } else if (id == (R.id.level14)) {
                level = 14;
            } else if (id == (R.id.level15)) {
                level = 15;
            }

            // A new MediaPlayer is created on every click that gets this far, and only when sound
            // is on in the settings; it is released once it has played.
            if (SettingsUtil.isSound) {
                // Each player plays the click sound once from the start.
                MediaPlayer click = MediaPlayer.create(this, R.raw.click);
                click.seekTo(0);
                click.start();
                // Releasing the player when playback completes frees its native resources; without
                // it, every click would leave one player allocated.
                click.setOnCompletionListener(MediaPlayer::release);
            }

            // startGame also finishes this activity, so this screen closes once the game screen
            // opens.
            startGame(this, gameCode, level);
        }
    }

    /**
     * Starts the game screen of gameCode at level; TutorialsActivity uses it for level 1.
     */
    static void startGame(Activity activity, GameCodeEnums gameCode, int level) {
        // Each game screen reads its level from a static field, so the field has to be set
        // before startActivity. Calling finish keeps the calling screen off the back stack.
        if (gameCode == GameCodeEnums.FLIP_MEMORY) {

            MemoryMatchGameActivity.level = level;
            Intent i = new Intent(activity, MemoryMatchGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.WHO_IS_MOVING_FAST) {

            WhoIsFastMovingActivity.levels = level;
            Intent i = new Intent(activity, WhoIsFastMovingActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.EMOJI_MEMORY) {

            EmojiMemoryActivity.level = level;
            Intent i = new Intent(activity, EmojiMemoryActivity.class);
            activity.startActivity(i);
            activity.finish();

        } else if (gameCode == GameCodeEnums.SERIOUS_GAME) {

            SeriousGameActivity.level = level;
            Intent i = new Intent(activity, SeriousGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.SUM_UP) {

            SumUpActivity.level = level;
            Intent i = new Intent(activity, SumUpActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.SHARE_BILL) {

            ShareBillActivity.level = level;
            Intent i = new Intent(activity, ShareBillActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.MATH_SKILL) {

            MathActivity.level = level;
            Intent i = new Intent(activity, MathActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.COMPARING) {


            QuickCompareActivity.level = level;
            Intent i = new Intent(activity, QuickCompareActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.ODD_ONE_OUT) {


            OddOneOutActivity.level = level;
            Intent i = new Intent(activity, OddOneOutActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.FACE_GRID_MEMORY) {


            GridActivity.level = level;
            Intent i = new Intent(activity, GridActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.IMAGE_MEMORY) {


            OddOneOutActivity.level = level;
            Intent i = new Intent(activity, OddOneOutActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.SEGRIGATION_SKILL) {


            SegregationGameActivity.level = level;
            Intent i = new Intent(activity, SegregationGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.ANAGRAM) {


            AnagramActivity.level = level;
            Intent i = new Intent(activity, AnagramActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.ROTATION_MEMORY) {


            RotationActivity.level = level;
            Intent i = new Intent(activity, RotationActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.OBJECT_GRID_MEMORY) {


            ObjectGridMemoryActivity.level = level;
            Intent i = new Intent(activity, ObjectGridMemoryActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.COLOR_MEMORY) {


            ColorGridMemoryActivity.level = level;
            Intent i = new Intent(activity, ColorGridMemoryActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.WHEEL_SPEED) {


            WheelSpeedGameActivity.level = level;
            Intent i = new Intent(activity, WheelSpeedGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.SYMMETRY) {


            SymetricGameActivity.level = level;
            Intent i = new Intent(activity, SymetricGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.PAIR_MEMORY) {


            MemoryFaceMatchGameActivity.level = level;
            Intent i = new Intent(activity, MemoryFaceMatchGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.FASTEST_FINGERS) {


            GoAscendingGameActivity.level = level;
            Intent i = new Intent(activity, GoAscendingGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.SECOND_LARGEST) {

            SecondLargeGameActivity.level = level;
            Intent i = new Intent(activity, SecondLargeGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        } else if (gameCode == GameCodeEnums.COLOR_CONFUSION) {

            // A code that matches none of the branches, including null, starts nothing and leaves
            // the calling activity open, so the click has no visible effect beyond the sound.
            ColorConfusionGameActivity.level = level;
            Intent i = new Intent(activity, ColorConfusionGameActivity.class);
            activity.startActivity(i);
            activity.finish();


        }
    }

    /**
     * Shows level i + 1 as completed and level i + 2 as playable: it sets both unlocked images,
     * the connector shape, the star image and hides both locks. For level 15 (i = 14), nextLevel
     * is level 15 itself.
     */
    private void updateImages(int i, int gameStar, ImageView level, ImageView levelStar, ImageView lock, ImageView levelConnector, ImageView nextLevel, ImageView nextLevelLock) {
        // The caller already checks for stars, but the check also makes a call with 0 stars do
        // nothing.
        if (gameStar > 0) {

            // Both the completed level and the level after it get their open images, at 300 x 300;
            // Math.min keeps the index at 14 for level 15.
            Glide.with(getApplicationContext()).load(unlockedLevels[i]).asBitmap().override(300, 300).into(level);
            Glide.with(getApplicationContext()).load(unlockedLevels[Math.min(i + 1, 14)]).asBitmap().override(300, 300).into(nextLevel);

            // The connector shape alternates with the level position: even i (levels 1, 3, 5 and
            // so on) gets path8 and odd i gets path7, e.g. i = 4 (level 5) gives path8.
            if (i % 2 == 0) {
                levelConnector.setImageResource(R.drawable.path8);
            } else {
                levelConnector.setImageResource(R.drawable.path7);
            }
            // Level 15 sits at an even index but overrides that rule to path7.
            if (i == 14) {
                levelConnector.setImageResource(R.drawable.path7);
            }


            // Star image by count: 1 and 2 have their own images, and any count of 3 or more shows
            // the three-star image.
            if (gameStar == 1) {
                Glide.with(getApplicationContext()).load(R.drawable.star_1).asBitmap().override(300, 300).into(levelStar);
            } else if (gameStar == 2) {
                Glide.with(getApplicationContext()).load(R.drawable.stars2).asBitmap().override(300, 300).into(levelStar);
            } else if (gameStar >= 3) {
                Glide.with(getApplicationContext()).load(R.drawable.stars3).asBitmap().override(300, 300).into(levelStar);
            }
            // Hiding the locks finishes the open look of both levels; INVISIBLE keeps their space
            // in the layout.
            lock.setVisibility(View.INVISIBLE);
            nextLevelLock.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The explicit start then opens the main
        // screen whatever is below on the back stack.
        super.onBackPressed();
        Intent i = new Intent(this, VeldeNiaMainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * This handler only plays a particle burst from the clicked view. Level views get their own
     * click listeners; the layout hands it the clicks of the level star images (android:onClick).
     */
    @Override
    public void onClick(View view) {
        // Leonids particle system with at most 50 live particles of the pink star drawable, each
        // living 1000 ms.
        ParticleSystem particleSystem = new ParticleSystem(this, 50, R.drawable.star_pink, 1000);
        // Speed range is passed to Leonids as 0.1 to 0.25.
        particleSystem.setSpeedRange(0.1f, 0.25f);
        // Emits from the clicked view's position at 100 particles per second.
        particleSystem.emit(view, 100);

    }
}
