/*
 * Runs a timed round in which a grid of identical spinning tiles is shown and the player taps the
 * one tile that spins the other way. onCreate picks the grid size and column count from the static
 * level, starts a background timer thread that moves the progress bar from 0 toward 100, and fills
 * the grid through populateGrids. Each tap advances subLevel and colours one of three brain icons;
 * after targetScore taps, or when the bar reaches 99, the result screen opens with the level and
 * the stars earned. The UI thread and the timer thread share showProgressBar and progressStatus1:
 * onPause clears the flag to stop the timer, and onResume starts a new timer from the saved
 * progress. The static Width and Height are read by RotationImageAdapter to size its rows.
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameLevelActivity;
import veldenia.bestbraingames.com.veldenia.GameResultScreen;
import veldenia.bestbraingames.com.veldenia.R;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class RotationActivity extends AppCompatActivity {


    static int oddCount = 0;
    static int count = 0;

    static int main = 6;
    static int odd = main + 3;
    public static int Width, Height;
    RotationImageAdapter grisViewCustomeAdapter;
    Context context;

    ImageView brain1, brain2, brain3;

    GridView gridView;
    GridView gridView2;
    boolean isSame = true;


    int noOfColumns = 6;
    /**
     * Written by both the UI thread and the timer thread. It is true while a round is live and is
     * cleared by onPause, by a finished round or by the timer at 99; taps are ignored while it is
     * false.
     */
    volatile boolean showProgressBar = false;
    Thread timer;
    /**
     * The bar value, which the timer thread increments and the UI thread reads. It is not reset on
     * pause, so onResume continues from it.
     */
    int progressStatus1 = 0;
    RoundCornerProgressBar progress1;
    int scoreCount = 0;

    /**
     * The number of taps in a round, right or wrong, matching the three brain icons brain1 to
     * brain3.
     */
    int targetScore = 3;
    int subLevel = 1;
    /**
     * Counts only right taps and is passed to the result screen as STARS.
     */
    int stars = 0;
    int clicksRemaining;
    private Handler handler = new Handler();
    /**
     * Static, so the value outlives this activity instance; it selects the grid in onCreate and
     * the timer step length.
     */
    public static int level = 1;
    int gridSize;
    boolean backPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressed = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_rotation);
        Glide.with(getApplicationContext())
                .load(R.drawable.bg_rotation)
                .asBitmap()
                .override(10, 10)
                .into((ImageView) findViewById(R.id.layout_background));
        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);


        // The field starts at 1 but is reset to 0 here, so the first tap makes it 1 and marks
        // brain1.
        subLevel = 0;

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        scoreCount = 0;

        // showProgressBar is false on a new instance, so this block runs on every create and sets
        // the flag that makes the first onResume skip starting a second timer.
        if (!showProgressBar) {
            progressStatus1 = 0;

            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;
            showProgressBar = true;

            timer = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Runs off the UI thread and reads flags that other threads write; the loop
                    // flag is volatile. progressStatus1 starts at 0, so the loop makes up to 101
                    // steps.
                    while (timer == Thread.currentThread() && showProgressBar
                            && progressStatus1 <= 100 && backPressed == false) {

                        // When the bar reads at least 99, the timer opens the result screen with
                        // the stars earned so far, and the cleared flag ends the loop.
                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;
                            Intent i = new Intent(RotationActivity.this, GameResultScreen.class);
                            i.putExtra("GameType", GameCodeEnums.ROTATION_MEMORY.value());
                            i.putExtra("LEVEL", level);
                            i.putExtra("STARS", stars);

                            startActivity(i);
                            finish();
                        }
                        try {
                            // The step length grows with level: level 1 sleeps 300 ms per step, so
                            // about 101 steps fill the bar in roughly 30 s; level 10 sleeps 1200
                            // ms.
                            Thread.sleep(((level) + 2) * 100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        }
                        // The posted Runnable reads the field when it runs on the UI thread, so
                        // the bar can show a value a step later than the one just counted.
                        progressStatus1++;
                        // Update the progress bar
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress1.setProgress(progressStatus1);

                            }
                        });
                    }


                }
            });
            timer.start();


        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        Width = metrics.widthPixels;
        Height = metrics.heightPixels;


        // Only levels 1 to 15 set gridSize; any other level leaves it at its default of 0. For
        // example, level 3 gives 9 tiles in 3 columns (3 rows), and level 12 gives 45 tiles in 5
        // columns (9 rows).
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

        populateGrids();
        // The delayed second call builds a new adapter with a freshly drawn target, so the target
        // picked by the first call is replaced after 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                populateGrids();
            }
        }, 500);

    }


    private void populateGrids() {

        ArrayList<Integer> nos = new ArrayList();
        for (int i = 0; i < gridSize; i++) {
            nos.add(R.drawable.spin);
        }


        Collections.shuffle(nos);

        Random rand = new Random();
        // index falls in 0..gridSize-1 and marks the one tile that spins in reverse. gridSize must
        // be positive here, or nextInt throws.
        final int index = rand.nextInt(gridSize);
        RotationImageAdapter.images = nos.toArray(new Integer[nos.size()]);


        gridView = (GridView) findViewById(R.id.gridViewCustom1);
        // Passes the row count, not the tile count; for example, level 7 gives 28 / 4 = 7 rows,
        // and the adapter divides the screen height by this value.
        grisViewCustomeAdapter = new RotationImageAdapter(RotationActivity.this, (gridSize / noOfColumns), index);
        gridView.setAdapter(grisViewCustomeAdapter);
        gridView.setNumColumns(noOfColumns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;

                // Counted on every tap, right or wrong, so it tells which brain icon to colour and
                // when the round ends.
                subLevel++;
                // Right answer: the tapped position is the reverse-spinning tile.
                if (position == index) {
                    stars++;
                    if (SettingsUtil.isSound) {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        mp.seekTo(0);
                        mp.start();
                        // Frees each player once its sound has finished.
                        mp.setOnCompletionListener(MediaPlayer::release);
                    }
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
                    if (subLevel == targetScore) {
                        showProgressBar = false;
                        Intent i = new Intent(RotationActivity.this, GameResultScreen.class);
                        i.putExtra("GameType", GameCodeEnums.ROTATION_MEMORY.value());
                        i.putExtra("LEVEL", level);
                        i.putExtra("STARS", stars);
                        startActivity(i);

                        finish();

                    } else {
                        // Hides and slides the grid out. After 300 ms it slides in again, rebuilt
                        // by populateGrids with a new target.
                        gridView.setVisibility(View.GONE);
                        gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gridView.setVisibility(View.VISIBLE);
                                gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                                populateGrids();
                            }
                        }, 300);
                    }
                } else {
                    // Wrong answer: the grid is not rebuilt, so the same target stays and the next
                    // tap is scored against it.
                    if (SettingsUtil.isSound) {
                        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        mp.seekTo(0);
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }
                    // The round also ends on a wrong third tap; for example, right, wrong, right
                    // gives 2 stars after 3 taps.
                    if (subLevel == targetScore) {
                        showProgressBar = false;
                        Intent i = new Intent(RotationActivity.this, GameResultScreen.class);
                        i.putExtra("GameType", GameCodeEnums.ROTATION_MEMORY.value());
                        i.putExtra("LEVEL", level);
                        i.putExtra("STARS", stars);
                        startActivity(i);

                        finish();

                    }


                }

            }


        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the loop of the timer started in onCreate, which tests backPressed.
        backPressed = true;
        Intent i = new Intent(RotationActivity.this, GameLevelActivity.class);
        i.putExtra("gameCode", GameCodeEnums.ROTATION_MEMORY);
        startActivity(i);
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Lets the timer loop exit at its next check, after any sleep in progress has finished.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs only after onPause has cleared the flag; on first start the onCreate timer is still
        // running with the flag set.
        if (!showProgressBar) {
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            // The counter keeps its value, so a resumed game goes on from where the bar was.
            showProgressBar = true;

            // Assigning a new thread to timer makes any older thread exit at its next check,
            // because timer no longer equals that thread.
            timer = new Thread(new Runnable() {
                @Override
                public void run() {

                    // This loop does not test backPressed; leaving the screen stops it because
                    // onPause clears showProgressBar.
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {

                        if (progress1.getProgress() >= 99) {
                            // Posts the result screen with a 1 s delay, then ends the loop so only
                            // one such post is queued.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    showProgressBar = false;
                                    Intent i = new Intent(getApplicationContext(), GameResultScreen.class);
                                    i.putExtra("GameType", GameCodeEnums.ROTATION_MEMORY.value());
                                    i.putExtra("LEVEL", level);
                                    i.putExtra("STARS", stars);
                                    startActivity(i);
                                    finish();
                                }
                            }, 1000);
                            showProgressBar = false;

                        }
                        try {
                            // The step after a resume is shorter: level 1 sleeps 80 ms and level
                            // 10 sleeps 800 ms.
                            Thread.sleep((long) ((level * 100) * 0.8));
                        } catch (InterruptedException e) {
                            e.printStackTrace();

                        }
                        progressStatus1++;
                        // Update the progress bar
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress1.setProgress(progressStatus1);

                            }
                        });
                    }


                }
            });
            timer.start();


        }
    }

}
