/*
 * Runs an odd-one-out puzzle: each grid fills every cell but one with the same picture, and one
 * cell with that picture's paired variant, which the player must tap. onCreate pairs each picture
 * with its variant, starts a background thread that advances the progress bar, sizes the grid from
 * the static level and builds the first grid through populateGrids. Each tap counts as an answer
 * and rebuilds the grid until subLevel reaches targetScore. Then, or when the bar reaches 99,
 * GameResultScreen receives the level and the stars won. The showProgressBar flag is shared by the
 * timer thread, the click handler and onPause/onResume, which stop and restart the timer.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameLevelActivity;
import veldenia.bestbraingames.com.veldenia.GameResultScreen;
import veldenia.bestbraingames.com.veldenia.R;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

/**
 * onCreate reads the static level field as it stands (5 unless changed) to size the grid, and the
 * lifecycle callbacks below pause and restart the timer.
 */
public class OddOneOutActivity extends AppCompatActivity {

    /**
     * Screen size in pixels, filled in onCreate from the default display; being static, it is
     * readable without an instance.
     */
    public static int Height = 0;
    public static int Width = 0;
    static int count = 0;
    /**
     * Number of answers, right or wrong, after which the result screen opens; the three brain
     * icons mark answers 1 to 3.
     */
    public static int targetScore = 3;

    boolean isSame = true;

    ImageView brain1, brain2, brain3;
    int clicksRemaining;

    Context context;

    /**
     * Base pictures; entry i pairs with entry i of opps, so both arrays must keep the same order
     * and length (30 here), or the map built in onCreate pairs the wrong pictures or throws.
     */
    Integer[] imageIDs = {
            R.drawable.odd_object_icon_1, R.drawable.odd_object_icon_2, R.drawable.odd_object_icon_3, R.drawable.odd_object_icon_4, R.drawable.odd_object_icon_5,
            R.drawable.odd_object_icon_6, R.drawable.odd_object_icon_7, R.drawable.odd_object_icon_8, R.drawable.odd_object_icon_9, R.drawable.odd_object_icon_10,
            R.drawable.odd_object_icon_11, R.drawable.odd_object_icon_12, R.drawable.odd_object_icon_13, R.drawable.odd_object_icon_14, R.drawable.odd_object_icon_15,
            R.drawable.odd_object_icon_16, R.drawable.odd_object_icon_17, R.drawable.odd_object_icon_18, R.drawable.odd_object_icon_19, R.drawable.odd_object_icon_20,
            R.drawable.odd_object_icon_21, R.drawable.odd_object_icon_22, R.drawable.odd_object_icon_23, R.drawable.odd_object_icon_24, R.drawable.odd_object_icon_25,
            R.drawable.odd_object_icon_26, R.drawable.odd_object_icon_27, R.drawable.odd_object_icon_29, R.drawable.odd_object_icon_31, R.drawable.odd_object_icon_32
    };
    /**
     * Variant of each base picture, at the same index as its base in imageIDs.
     */
    Integer[] opps = {
            R.drawable.odd_object_icon_1_opp, R.drawable.odd_object_icon_2_opp, R.drawable.odd_object_icon_3_opp, R.drawable.odd_object_icon_4_opp, R.drawable.odd_object_icon_5_opp,
            R.drawable.odd_object_icon_6_opp, R.drawable.odd_object_icon_7_opp, R.drawable.odd_object_icon_8_opp, R.drawable.odd_object_icon_9_opp, R.drawable.odd_object_icon_10_opp,
            R.drawable.odd_object_icon_11_opp, R.drawable.odd_object_icon_12_opp, R.drawable.odd_object_icon_13_opp, R.drawable.odd_object_icon_14_opp, R.drawable.odd_object_icon_15_opp,
            R.drawable.odd_object_icon_16_opp, R.drawable.odd_object_icon_17_opp, R.drawable.odd_object_icon_18_opp, R.drawable.odd_object_icon_19_opp, R.drawable.odd_object_icon_20_opp,
            R.drawable.odd_object_icon_21_opp, R.drawable.odd_object_icon_22_opp, R.drawable.odd_object_icon_23_opp, R.drawable.odd_object_icon_24_opp, R.drawable.odd_object_icon_25_opp,
            R.drawable.odd_object_icon_26_opp, R.drawable.odd_object_icon_27_opp, R.drawable.odd_object_icon_29_opp, R.drawable.odd_object_icon_31_opp, R.drawable.odd_object_icon_32_opp
    };


    static int main = 6;
    static int odd = 9;
    int noOfColumns = 6;

    public static int level = 5;
    boolean backPressed;
    int subLevel;
    static int oddCount = 0;

    OddImageAdapter grisViewCustomeAdapter;
    GridView gridView, gridView2;
    int gridSize;

    boolean showProgressBar = false;
    Thread timer;
    RoundCornerProgressBar progress1;
    int progressStatus1 = 0;
    int scoreCount = 0;
    private Handler handler = new Handler();

    /**
     * Base picture resource ID to its variant, built once in onCreate.
     */
    HashMap<Integer, Integer> map = new HashMap<>();

    /**
     * Base pictures already used in this run, so no round repeats one; cleared in onCreate.
     */
    ArrayList<Integer> oddItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared so the onCreate timer loop runs; onBackPressed sets it to stop that loop.
        backPressed = false;
        oddItems.clear();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_odd_one_out);

        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);

        // Index i walks opps in step with imageIDs: imageIDs[0] maps to opps[0], and so on.
        int i = 0;
        for (Integer im : imageIDs) {
            map.put(im, opps[i]);
            i++;
        }

        context = this;
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        scoreCount = 0;
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0);

        progressStatus1 = 0;
        // On a fresh start the flag is false, so the timer starts here; setting it true keeps
        // onResume, which runs right after onCreate, from starting a second thread.
        if (!showProgressBar) {
            showProgressBar = true;

            timer = new Thread(new Runnable() {
                public void run() {

                    // The loop stops when timer is reassigned to a newer thread (as onResume
                    // does), when showProgressBar turns false (pause or game end) or when back was
                    // pressed.
                    while (timer == Thread.currentThread() && showProgressBar) {
                        if (progressStatus1 <= 100 && !backPressed) {
                            // Time ran out: the result screen opens with the stars won so far;
                            // clearing the flag ends the loop on its next check, after one more
                            // sleep and step.
                            if (progress1.getProgress() >= 99) {
                                showProgressBar = false;
                                Intent i = new Intent(OddOneOutActivity.this, GameResultScreen.class);
                                i.putExtra("GameType", GameCodeEnums.ODD_ONE_OUT.value());
                                i.putExtra("LEVEL", level);
                                i.putExtra("STARS", stars);
                                startActivity(i);
                                finish();
                            }

                            try {
                                // Each step waits (level + 2) * 150 ms: at level 5 that is 1050
                                // ms, so the bar reaches 99 after 99 steps, about 104 seconds.
                                Thread.sleep((level + 2) * 150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            progressStatus1++;

                            // Update the progress bar
                            handler.post(new Runnable() {
                                // Views may only be touched on the main thread, so the new value
                                // is posted to the handler instead of set from the timer thread.
                                public void run() {
                                    progress1.setProgress(progressStatus1);
                                }
                            });
                        } else {
                            break;
                        }
                    }
                }
            });
            timer.start();
        }

        /*device screen dimension*/
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWinMgr = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mWinMgr.getDefaultDisplay().getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;


        // These statics outlive any one activity, so they are reset on every start.
        main = 6;
        odd = 9;
        oddCount = 5;
        // Each level fixes the cell count and columns, and every count divides evenly: level 5
        // gives 15 cells in 3 columns, so 5 rows.
        if (level == 1) {

            gridSize = 4;
            noOfColumns = 2;
        } else if (level == 2) {

            gridSize = 6;
            noOfColumns = 2;
        } else if (level == 3) {

            gridSize = 9;
            noOfColumns = 3;
        } else if (level == 4) {

            gridSize = 12;
            noOfColumns = 3;
        } else if (level == 5) {

            gridSize = 15;
            noOfColumns = 3;
        } else if (level == 6) {

            gridSize = 18;
            noOfColumns = 3;
        } else if (level == 7) {

            gridSize = 28;
            noOfColumns = 4;
        } else if (level == 8) {

            gridSize = 32;
            noOfColumns = 4;
        } else if (level == 9) {

            gridSize = 35;
            noOfColumns = 5;
        } else if (level == 10) {

            gridSize = 40;
            noOfColumns = 5;
        } else if (level == 11) {

            gridSize = 42;
            noOfColumns = 6;
        } else if (level == 12) {

            gridSize = 45;
            noOfColumns = 5;
        } else if (level == 13) {

            gridSize = 50;
            noOfColumns = 5;
        } else if (level == 14) {

            gridSize = 54;
            noOfColumns = 6;
        } else if (level == 15) {

            gridSize = 60;
            noOfColumns = 6;
        }

        // First round; later rounds are built from the click handler.
        populateGrids();
    }

    /**
     * Correct answers so far, sent to the result screen as STARS.
     */
    private int stars;

    /**
     * Builds one round: picks an unused base, fills gridSize - 1 cells with it plus one variant,
     * shuffles them, and attaches a new adapter and a click listener that knows the right cell.
     */
    private void populateGrids() {

        ArrayList<Integer> imgList = new ArrayList<>();

        for (Integer n : imageIDs) {
            imgList.add(n);
        }
        Collections.shuffle(imgList);

        Random r = new Random();
        int rand = r.nextInt(imgList.size());
        // Retries until it hits a base not in oddItems; this ends only while an unused base
        // remains, which holds since one base is used per answer and targetScore is far below 30.
        while (oddItems.contains(imgList.get(rand))) {
            rand = r.nextInt(imgList.size());
        }

        ArrayList<Integer> nos = new ArrayList<>();
        // At level 3, gridSize 9 gives eight copies of the base here, and the variant becomes the
        // ninth cell.
        for (int i = 0; i < gridSize - 1; i++) {
            nos.add(imgList.get(rand));
        }
        // getOddImage also records the base in oddItems, so it is not picked again.
        int odd = getOddImage(imgList.get(rand));
        nos.add(odd);

        Collections.shuffle(nos);
        // The variant's ID differs from the base's, so indexOf finds its single position after the
        // shuffle.
        final int index = nos.indexOf(odd);

        // The shuffled cells are handed to OddImageAdapter through its static images field, set
        // before the adapter is built.
        OddImageAdapter.images = nos.toArray(new Integer[nos.size()]);

        gridView = (GridView) findViewById(R.id.gridViewCustom1);

        // The second argument is gridSize / noOfColumns, the row count, e.g. 15 / 3 = 5 at level
        // 5.
        grisViewCustomeAdapter = new OddImageAdapter(OddOneOutActivity.this, gridSize / noOfColumns);
        gridView.setAdapter(grisViewCustomeAdapter);
        gridView.setNumColumns(noOfColumns);

        // implement setOnItemClickListener event on GridView
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;
                // Every tap counts as an answer, right or wrong, so subLevel picks the brain icon
                // to mark and decides when the game ends.
                subLevel++;
                // index is captured per round, since each populateGrids call sets a new listener.
                if (position == index) {
                    stars++;

                    if (SettingsUtil.isSound) {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        mp.seekTo(0);
                        mp.start();
                        // Each player releases itself when its sound ends.
                        mp.setOnCompletionListener(MediaPlayer::release);
                    }

                    /**
                     * Correct image found
                     */

                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);
                    }

                    scoreCount = scoreCount + 1;
                    // With targetScore at 3, the third answer opens the result screen; clearing
                    // showProgressBar first ends the timer loop.
                    if (subLevel == targetScore) {

                        showProgressBar = false;

                        Intent i = new Intent(OddOneOutActivity.this, GameResultScreen.class);
                        i.putExtra("GameType", GameCodeEnums.ODD_ONE_OUT.value());
                        i.putExtra("LEVEL", level);
                        i.putExtra("STARS", stars);
                        startActivity(i);
                        finish();
                    } else {
                        populateGrids();
                    }
                } else {
                    if (SettingsUtil.isSound) {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        mp.seekTo(0);
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    }

                    // A wrong answer turns this answer's icon red and still uses up one of the
                    // targetScore answers.
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }

                    // Same end check as for a right answer, so three wrong taps end the game with
                    // zero stars.
                    if (subLevel == targetScore) {
                        showProgressBar = false;

                        Intent i = new Intent(OddOneOutActivity.this, GameResultScreen.class);
                        i.putExtra("GameType", GameCodeEnums.ODD_ONE_OUT.value());
                        i.putExtra("LEVEL", level);
                        i.putExtra("STARS", stars);
                        startActivity(i);
                        finish();
                    } else {
                        populateGrids();
                    }
                }
            }
        });
    }

    /**
     * Records n as used and returns its variant; n must be one of imageIDs, or unboxing the null
     * lookup throws.
     */
    private int getOddImage(int n) {
        oddItems.add(n);
        return map.get(n);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Makes the onCreate timer loop break out on its next check.
        backPressed = true;
        Intent intent = new Intent(OddOneOutActivity.this, GameLevelActivity.class);
        // Returns to the level list for this game; the enum constant itself is passed here, not
        // its value().
        intent.putExtra("gameCode", GameCodeEnums.ODD_ONE_OUT);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the running timer loop at its next check and makes taps do nothing while the
        // activity is not in front.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // False here only after a pause, since onCreate sets it true before the first onResume, so
        // the first resume starts no second timer.
        if (!showProgressBar) {
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            // The bar is redrawn at its old value, and the counter goes on from it.
            showProgressBar = true;

            // The new thread takes over the timer field, so a thread from before the pause that
            // wakes from its sleep sees the change and exits.
            timer = new Thread(new Runnable() {
                public void run() {

                    // Unlike the onCreate loop, this one does not check backPressed.
                    while (timer == Thread.currentThread() && showProgressBar) {
                        if (progressStatus1 <= 100) {
                            if (progress1.getProgress() >= 99) {
                                // Time ran out: the result screen opens one second later on the
                                // main thread, and clearing the flag at once ends the loop and
                                // makes taps do nothing meanwhile.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgressBar = false;
                                        Intent i = new Intent(getApplicationContext(), GameResultScreen.class);
                                        i.putExtra("GameType", GameCodeEnums.ODD_ONE_OUT.value());
                                        i.putExtra("LEVEL", level);
                                        i.putExtra("STARS", stars);
                                        startActivity(i);
                                        finish();
                                    }
                                }, 1000);
                                showProgressBar = false;
                            }

                            // Steps here wait level * 150 ms, e.g. 750 ms at level 5, shorter than
                            // the (level + 2) * 150 ms used before the pause.
                            try {
                                // Just to display the progress slowly
                                Thread.sleep((long) (level * 100 * 1.5));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            progressStatus1++;

                            // Update the progress bar
                            handler.post(new Runnable() {
                                public void run() {
                                    progress1.setProgress(progressStatus1);
                                }
                            });
                        } else {
                            break;
                        }
                    }
                }
            });
            timer.start();
        }


    }
}
