/*
 * Runs a timed find-the-odd-wheel round. A grid of wheel images is built, and one random position
 * is handed to WheelSpeedAdapter as the answer; each tap on the grid is scored against that
 * position. A background thread advances a 0 to 100 progress bar through the UI handler. Whichever
 * comes first, the third tap or the bar reaching 99, opens GameResultScreen with the level and the
 * stars earned. The volatile showProgressBar flag is shared by the timer loops, the tap listener
 * and the lifecycle methods: onPause clears it to stop the loop, onResume starts a new loop when
 * it is clear, and the listener ignores taps once it is false.
 */
package veldenia.bestbraingames.com.veldenia;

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

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class WheelSpeedGameActivity extends AppCompatActivity {

    boolean isSame = true;
    GridView gridView;                // GridView Instance
    GridView gridView2;                // GridView Instance
    /**
     * level is static, so every instance of this activity reads the same value; it picks the grid
     * shape, the timer speed and the LEVEL extra sent to the result screen.
     */
    public static int level = 1, Width, Height;
    int clicksRemaining,
            noOfColumns = 6, gridSize;  // this holds the number of items in the grid
    WheelSpeedAdapter grisViewCustomeAdapter;  // custome adapter for grid view
    Context context;
    /**
     * Not read or written anywhere in this class.
     */
    static int main = 6, odd = 9, count, oddCount;

    boolean backPressed;
    /**
     * Written on the UI thread and read by the timer thread, hence volatile; true means a round is
     * running and a timer loop may keep ticking.
     */
    volatile boolean showProgressBar = false;
    Thread timer;
    RoundCornerProgressBar progress1;
    /**
     * progressStatus1 is the tick counter the timer threads increment and the bar mirrors;
     * targetScore is the number of taps that ends a round, matching the three brain indicators.
     */
    int progressStatus1=0,scoreCount=0,targetScore = 3;
    /**
     * Counts answered taps in the current round; onCreate resets it to 0, so the first tap makes
     * it 1 and lights brain1.
     */
    int subLevel = 1;
    ImageView brain1,brain2,brain3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressed = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_rotation);
        ImageView layout_background = (ImageView) findViewById(R.id.layout_background);

        int slideSize = 1000;
        Glide.with(getApplicationContext()).load(R.drawable.bg_odd_one).asBitmap().override(slideSize, slideSize)
                .into(layout_background);
        brain1 = (ImageView)findViewById(R.id.brain1);
        brain2 = (ImageView)findViewById(R.id.brain2);
        brain3 = (ImageView)findViewById(R.id.brain3);
        subLevel=0;
        progress1 = (RoundCornerProgressBar)findViewById(R.id.progress_bvb);
        scoreCount = 0;
        // showProgressBar is still false on a fresh instance, so this branch starts the first
        // timer; the onResume that follows sees true and does not start a second one.
        if (!showProgressBar) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);

            progressStatus1 = 0;
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    // Comparing timer with the current thread makes an older loop exit once a
                    // newer thread has been stored in timer.
                    while (timer == Thread.currentThread() && (showProgressBar) && (progressStatus1 <= 100) && !backPressed) {
                        // The bar has run out: open the result screen with the stars earned so far
                        // and close this activity; clearing the flag stops the loop and makes
                        // later taps return early.
                        if (progress1.getProgress() >= 99) {

                            showProgressBar = false;
                            Intent intent = new Intent(WheelSpeedGameActivity.this, GameResultScreen.class);
                            intent.putExtra("GameType", GameCodeEnums.WHEEL_SPEED.value());
                            intent.putExtra("LEVEL", level);
                            intent.putExtra("STARS", stars);
                            startActivity(intent);
                            finish();
                        }
                        try {
                            // Each tick sleeps (level + 2) * 100 ms, so about 101 ticks take
                            // roughly 30 s at level 1 (300 ms each) and about 172 s at level 15
                            // (1700 ms each).
                            Thread.sleep((level + 2) * 100);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        // The bar can only be changed on the UI thread, so the update is posted;
                        // it reads progressStatus1 when it runs, not when it was posted.
                        handler.post(new Runnable() {
                            public void run() {
                                progress1.setProgress(progressStatus1);

                            }
                        });
                    }
                }
            });
            timer.start();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) this.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        // level must be 1 to 15. Any other value leaves gridSize at 0, and r.nextInt(0) in
        // populateGrids throws IllegalArgumentException.
        if (level == 1) {
            gridSize = 4;     // 4 Items in the grid
            noOfColumns = 2;  // 2 Items per row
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

        // Rebuilds the grid 500 ms after creation, which draws a new random answer position.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                populateGrids();
            }
        }, 500);
    }

    /**
     * Builds a fresh grid with a new answer position and a listener bound to that position, so
     * each call replaces both the adapter and the tap handling.
     */
    private void populateGrids(){
        ArrayList<Integer> mainList = new ArrayList<>();

        for (int i = 0; i < gridSize; i++)  // fill the list with wheel images
            mainList.add(R.drawable.wheel);
        Collections.shuffle(mainList); // shuffle the Array

        Random r = new Random();     // initialize it to Random

       // index is final so the click listener below can capture it; it ranges from 0 to gridSize -
       // 1.
       final int index = r.nextInt(gridSize);  // get a random position for the odd wheel

        // The image array is a static field of the adapter, so it must be set before the adapter
        // is created and used.
        WheelSpeedAdapter.images = mainList.toArray(new Integer[mainList.size()]); // populate the images array from the mainList
       gridView = (GridView) findViewById(R.id.gridViewCustom1);
        // Grid View
        /**  populate the gridView with corresponding values*/
        grisViewCustomeAdapter = new WheelSpeedAdapter(
                WheelSpeedGameActivity.this, gridSize / noOfColumns, index);

        gridView.setAdapter(grisViewCustomeAdapter);

        gridView.setNumColumns(noOfColumns); // set the number of columns

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;
                // Every tap, right or wrong, uses up one of the targetScore answers.
                subLevel = subLevel + 1;
                if (position == index) {
                    // stars counts only correct taps, so the result screen receives 0 to 3.
                    stars++;
                    if(SettingsUtil.isSound){
                        MediaPlayer click = MediaPlayer.create(
                                getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        // Each tap creates its own MediaPlayer, which is released once playback
                        // completes.
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if(subLevel ==1) brain1.setImageResource(R.drawable.brain_top_correct);
                    if(subLevel ==2) brain2.setImageResource(R.drawable.brain_top_correct);
                    if(subLevel ==3) brain3.setImageResource(R.drawable.brain_top_correct);
                    scoreCount = scoreCount+1;
                    // On the third answer the round ends at once, without waiting for the bar.
                    if(subLevel ==targetScore){
                        showProgressBar = false;
                        Intent intent = new Intent(WheelSpeedGameActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType",GameCodeEnums.WHEEL_SPEED.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }else{
                        // A correct answer that is not the last slides the grid out to the right
                        // and, 300 ms later, slides it back in from the left with a new layout and
                        // answer.
                        gridView.setVisibility(View.GONE);
                        gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.translate_center_to_right));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gridView.setVisibility(View.VISIBLE);
                                gridView.startAnimation(AnimationUtils.loadAnimation(
                                        getApplicationContext(),
                                        R.anim.translate_left_to_center));
                                populateGrids();
                            }
                        },300);
                    }

                } else {
                    if(SettingsUtil.isSound){
                        MediaPlayer click = MediaPlayer.create(
                                getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                        // A wrong tap marks its indicator red but keeps the same grid, so the
                        // player tries again on the same layout until the answers run out.
                        if(subLevel ==1) brain1.setImageResource(R.drawable.brain_red);
                        if(subLevel ==2) brain2.setImageResource(R.drawable.brain_red);
                        if(subLevel ==3) brain3.setImageResource(R.drawable.brain_red);
                    if(subLevel ==targetScore){
                        showProgressBar = false;
                        Intent intent = new Intent(WheelSpeedGameActivity.this, GameResultScreen.class);
                        intent.putExtra("GameType",GameCodeEnums.WHEEL_SPEED.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }


                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting backPressed ends the loop started in onCreate, which checks this flag; the loop
        // started in onResume does not check it.
        backPressed = true;
        Intent intent = new Intent(WheelSpeedGameActivity.this, GameLevelActivity.class);
        // The enum constant itself is passed here, whereas the result-screen intents pass its
        // value().
        intent.putExtra("gameCode",GameCodeEnums.WHEEL_SPEED);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag makes the running timer loop exit on its next check while the activity
        // is hidden.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!showProgressBar) {
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));

            progress1.setMax(100);
            // The counter keeps its value, so a resumed round goes on from where the bar was.
            showProgressBar = true;

            timer = new Thread(new Runnable() {
                public void run() {
                    // Unlike the onCreate loop this one does not check backPressed; it stops only
                    // when onPause clears showProgressBar, a newer timer replaces it or the count
                    // passes 100.
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {
                        if (progress1.getProgress() >= 99) {
                            // The result screen opens 1 s after the bar reaches 99; clearing the
                            // flag ends the loop, so only one launch is posted.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.WHEEL_SPEED.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", stars);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                            showProgressBar = false;
                        }
                        try {
                            // This loop sleeps level * 80 ms per tick, e.g. 80 ms at level 1 and
                            // 400 ms at level 5, which differs from the loop started in onCreate.
                            Thread.sleep((long) (level * 100 * 0.8));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        handler.post(new Runnable() {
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
    /**  Handler for posting work to the UI thread */
    private android.os.Handler handler = new android.os.Handler();
    int stars = 0;
}
