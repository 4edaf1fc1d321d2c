/*
 * Runs a timed game in which the player taps the second-largest of several numbers scattered among
 * empty cells in a grid. onCreate records the screen size in static fields that SecondLargeAdaptor
 * reads for cell height, starts a background thread that fills the progress bar, and calls
 * startGame to build a round. A correct tap starts the next round until the third, which opens the
 * result screen with 3 stars; a wrong tap or a full bar opens it with 0 stars. The volatile
 * showProgressBar flag is shared by the timer thread, the click handler and back navigation:
 * clearing it ends the timer loop and stops further taps.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class SecondLargeGameActivity extends AppCompatActivity
{

    public static int Width;
    public static int Height;
    /**
     * Drives the round shape and pace: level + 2 numbers drawn from 1 to level * 10, and a timer
     * tick of 20 + level * 10 ms.
     */
    public static int level = 3;

    int gridSize;
    SecondLargeAdaptor adapter;
    GridView gridview;
    RecyclerView ballRecycler;
    int totalBall;
    private Handler handler;
    int clicksRemaining;


    HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    List<Integer> list = new LinkedList<Integer>();
    int i = 0;

    boolean gameStart;
    Timer tm1;
    // The current round's answer sounds.
    MediaPlayer correctAns, wrongAns;
    /**
     * Round counter; a correct tap in round 3 ends the game with 3 stars.
     */
    int subLevel = 1;
    int correctCount = 0;
    private RoundCornerProgressBar progress1;
    /**
     * Set when a new round starts so the next queued bar update is skipped once, leaving the bar
     * at its reset value.
     */
    boolean newGame;
    /**
     * Timer tick count, raised on the timer thread and reset on the UI thread, both inside a lock
     * on this activity.
     */
    private int progressStatus1;
    private RoundCornerProgressBar bar;
    /**
     * Written and read across the timer and UI threads; volatile makes a cleared flag visible to
     * the timer loop on its next check.
     */
    volatile boolean showProgressBar = false;
    int range;
    int stars = 0;
    int correctClicks = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_memory);

         Glide.with(getApplicationContext())
                 .load(R.drawable.bg_odd_one)
                 .asBitmap()
                 .override(300,300)
                 .into((ImageView) findViewById(R.id.layout_background));


        handler = new Handler();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(getApplicationContext().WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        // Stored before startGame sets the adapter, since the adapter reads Height when it
        // inflates cells.
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        newGame = false;
        subLevel = 1;

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progressbar);
        progress1.setProgress(0);
        if (!showProgressBar) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;
            // The timer thread raises progressStatus1 by one per tick. Each tick sleeps 20 +
            // level*10 ms, so at level 3 a full bar of about 100 ticks takes roughly 5 seconds.
            showProgressBar = true;
            new Thread(new Runnable() {
                public void run() {
                    // The loop stops once the flag is cleared or the count passes 100.
                    while (showProgressBar && progressStatus1 <= 100) {
                        // When the bar nears full the flag is cleared first, ending this loop
                        // after the current tick, and the result screen with 0 stars opens 100 ms
                        // later.
                        if (progress1.getProgress() >= 99f) {
                            showProgressBar = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    correctAns.release();
                                    wrongAns.release();
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.SECOND_LARGEST.value());
                                    intent.putExtra("LEVEL",level);
                                    intent.putExtra("STARS",0);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 100);
                        }
                        try {
                            Thread.sleep(20 + level * 10);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (SecondLargeGameActivity.this) {
                            progressStatus1++;
                        }

                        // The bar is drawn on the UI thread through the handler; the value drawn
                        // is whatever progressStatus1 holds when the posted task runs.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (!newGame) {
                                    progress1.setProgress(progressStatus1);
                                }
                                newGame = false;
                            }
                        });
                    }
                }
            }).start();

        }

        showProgressBar = true;
        startGame();
    }

    void startGame()
    {
        // A fresh pair each round, since the answer and timeout paths release the players they
        // used.
        correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);
        gameStart = false;
        correctCount = 0;
        list.clear();
        gridview = (GridView) findViewById(R.id.gridview);
        Animation a = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim_zoom);


        // Each cell's zoom starts 0.2 of the animation's duration after the previous column and
        // row, so cells appear in a staggered sweep.
        GridLayoutAnimationController controller =
                new GridLayoutAnimationController(a, .2f, .2f);

        gridview.setLayoutAnimation(controller);

        // At level 3: 5 numbers taken from 1 to 30.
        totalBall = level + 2;
        range = level * 10;
        for (int i = 1; i <= range; i++) {
            list.add(i);
        }

        // Shuffling and then taking the first totalBall entries gives distinct random numbers,
        // since the list holds each value in range once.
        Collections.shuffle(list);

        final ArrayList<Integer> finalList = new ArrayList<Integer>();
        final ArrayList<Integer> displayNumbers = new ArrayList<Integer>();
        for (int i = 0; i < totalBall; i++) {
            displayNumbers.add(list.get(i));
            finalList.add(list.get(i));
        }
        // Sorted ascending, so index size - 2 is the second largest: picks 4, 17, 9, 26, 12 sort
        // to 4, 9, 12, 17, 26 and the answer is 17.
        Collections.sort(displayNumbers);
        // pad the grid with empty cells
        for (int i = 0; i < 24 - totalBall; i++) {
            // 24 cells in all; level 3 adds 24 - 5 = 19 zeros, which the adapter hides and leaves
            // untagged.
            finalList.add(0);
        }

        // Mixes numbers and empty cells so their grid positions are random; displayNumbers keeps
        // its sorted copy for checking.
        Collections.shuffle(finalList);
         adapter = new SecondLargeAdaptor(SecondLargeGameActivity.this, finalList, true);
         gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id)
            {
                // A null tag means an empty cell, and clicks on it are ignored, as are clicks once
                // the game's end is on its way (showProgressBar false).
                if (showProgressBar && ((RelativeLayout) v).getChildAt(0).getTag() != null)
                {
                    // The tag is the number's decimal string as set by the adapter.
                    final String num = (String) ((RelativeLayout) v).getChildAt(0).getTag();
                    Animation fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    fadeOutAnimation.setDuration(100);
                    ((RelativeLayout) v).getChildAt(0).setAnimation(fadeOutAnimation);
                    // Visibility changes only after the 100 ms fade, so the tapped number fades
                    // out rather than vanishing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ((RelativeLayout) v).getChildAt(0).setVisibility(View.GONE);

                        }
                    }, 100);

                    // Both sides are compared as int values because the Integer from the list
                    // unboxes against parseInt's result.
                    if (displayNumbers.get(displayNumbers.size() - 2) == Integer.parseInt(num)) {
                        ((TextView) ((RelativeLayout) v).getChildAt(0)).setTextSize(35);
                        correctCount++;
                        displayNumbers.remove(0);
                        if (correctCount == 1) {
                            // Only the correct sound plays this round, so the wrong-answer player
                            // is freed now; the correct one frees itself when playback completes,
                            // or at once when sound is off.
                            wrongAns.release();
                            if (SettingsUtil.isSound) {
                                correctAns.seekTo(0);
                                correctAns.start();
                                correctAns.setOnCompletionListener(MediaPlayer::release);
                            } else correctAns.release();

                            if (subLevel == 3) {
                                // Clearing the flag stops the timer loop so it cannot open a
                                // second result screen.
                                showProgressBar = false;
                                Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                intent.putExtra("GameType", GameCodeEnums.SECOND_LARGEST.value());
                                intent.putExtra("LEVEL",level);
                                intent.putExtra("STARS",3);
                                startActivity(intent);
                                finish();
                            } else {
                                subLevel++;
                                // newGame makes the next queued bar update skip, and the count is
                                // reset under the same lock the timer thread uses.
                                newGame = true;
                                synchronized (SecondLargeGameActivity.this) {
                                    progressStatus1 = 0;
                                }
                                progress1.setProgress(0);
                                // Builds the next round with new numbers, players, adapter and
                                // click listener.
                                startGame();

                            }

                        }

                    }
                    else {

                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                            wrongAns.setOnCompletionListener(MediaPlayer::release);
                        } else wrongAns.release();
                        // The correct-answer player is unused after a wrong tap, so it is freed at
                        // once.
                        correctAns.release();
                        // Cleared now, so neither the timer nor another click opens a second result.
                        showProgressBar = false;
                        // The result screen opens 500 ms after the tap, after the 100 ms fade has
                        // run.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                // showProgressBar was cleared at the click, which ended the timer
                                // loop, so it cannot also open a result screen.
                                showProgressBar = false;
                                Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                intent.putExtra("GameType", GameCodeEnums.SECOND_LARGEST.value());
                                intent.putExtra("LEVEL",level);
                                intent.putExtra("STARS",0);
                                startActivity(intent);
                                finish();

                            }
                        }, 500);

                    }
                }
            }
        });

    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // A round still running releases its sounds, and the timer thread stops before
        // returning to the level screen.
        if (showProgressBar) {
            correctAns.release();
            wrongAns.release();
        }
        showProgressBar = false;
        Intent intent = new Intent(SecondLargeGameActivity.this, GameLevelActivity.class);
        // The enum constant itself goes in as a Serializable extra, while the result intents pass
        // its value().
        intent.putExtra("gameCode", GameCodeEnums.SECOND_LARGEST);
        startActivity(intent);
        finish();

    }

}
