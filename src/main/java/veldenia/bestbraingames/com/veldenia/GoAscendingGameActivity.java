/*
 * Runs the ascending-number game: each round hides level + 2 distinct numbers among blank cells,
 * and the player must tap them smallest first. A background thread fills a progress bar as the
 * timer; reaching 99 ends the game with 0 stars, as does any wrong tap. Three correct rounds send
 * 3 stars to the result screen. Each new round is built by calling startGame again, which also
 * resets the shared timer through progressStatus1 and the newGame flag. onCreate must run first,
 * since it stores the screen height the grid adapter uses.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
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

public class GoAscendingGameActivity extends AppCompatActivity {
    HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    /**
     * Pool of 1 to range, refilled and reshuffled each round; startGame clears it first so earlier
     * numbers do not pile up.
     */
    List<Integer> list = new LinkedList<>();
    int range;
    /**
     * totalBall is how many numbered cells a round shows.
     */
    int totalBall,clicksRemaining;
    /**
     * subLevel counts rounds 1 to 3 of one game; correctCount counts right taps in the current
     * round.
     */
    int i=0,subLevel=1,correctCount=0;
    int gridSize;
    GridView gridview;
    /**
     * Read by the timer thread and the UI thread: true while a game is live, and false stops the
     * timer loop and makes taps do nothing.
     */
    volatile boolean showProgressBar = false;
    RoundCornerProgressBar bar;
    /**
     * Static difficulty; it sets the numbers per round, the timer speed and the LEVEL sent to the
     * result screen.
     */
    public static int level = 3;
    boolean newGame;
    RecyclerView ballRecycler;
    /**
     * Timer count from 0 to 100, raised by the timer thread and reset to 0 each new round, both
     * under the activity's lock.
     */
    int progressStatus1 = 0;
    int stars=0;
    int correctClicks = 0;
    boolean gameStart;
    Timer tm1;
    // The current round's answer sounds.
    MediaPlayer correctAns, wrongAns;
    RoundCornerProgressBar progress1;
    GoAscendingAdaptor adapter;
    private Handler handler = new Handler();
    /**
     * Screen size in pixels, set in onCreate and read statically by the grid adapter to size its
     * cells.
     */
    public static int Height,Width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_memory);
        // The background is decoded at 300x300, which keeps the bitmap small.
        Glide.with(getApplicationContext())
                .load(R.drawable.bg_odd_one)
                .asBitmap()
                .override(300,300)
                .into((ImageView) findViewById(R.id.layout_background));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The metrics are stored before startGame builds the adapter, because its cells size
        // themselves from Height.
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        newGame = false;
        subLevel = 1;

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progressbar);
        progress1.setProgress(0);
        // The flag starts false on a new instance and is set true inside, so only one timer thread
        // starts per instance.
        if (showProgressBar == false) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;
            showProgressBar = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs until the game ends (flag cleared) or the count passes 100.
                    while (showProgressBar && progressStatus1 <= 100) {
                        // Reaching 99 counts as time up: clearing the flag ends the loop, and the
                        // 0-star result is posted to the main thread 100 ms later.
                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    correctAns.release();
                                    wrongAns.release();
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.FASTEST_FINGERS.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", 0);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 100);
                        }
                        try {
                            // Each step waits 20 + level * 12 ms, so higher levels get more time;
                            // at level 3 that is 56 ms a step, about 5.6 s for 100 steps.
                            Thread.sleep(20 + (level * 12));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (GoAscendingGameActivity.this) {
                            progressStatus1++;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // After a round restarts, newGame skips one queued update so a
                                // stale count does not overwrite the reset bar, then clears
                                // itself.
                                if (newGame == false)
                                    progress1.setProgress(progressStatus1);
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

    void startGame() {
        // New players each round, because the previous round's players were released when it
        // ended.
        correctAns = MediaPlayer.create(GoAscendingGameActivity.this, R.raw.correct_anwer);
        wrongAns = MediaPlayer.create(GoAscendingGameActivity.this, R.raw.wrong_answer);
        gameStart = false;
        correctCount = 0;
        list.clear();
        gridview = (GridView) findViewById(R.id.gridview);

        Animation animation = AnimationUtils.loadAnimation(GoAscendingGameActivity.this, R.anim.grid_item_anim_zoom);
        // Cells zoom in one after another, delayed by 0.2 of the animation per column and per row.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);
        gridview.setLayoutAnimation(controller);
        // At level 3 a round shows 5 numbers drawn from 1 to 30; range covers totalBall only when
        // level is at least 1.
        totalBall = level + 2;
        range = level * 10;
        for (int i = 1; i <= range; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        ArrayList<Integer> finalList = new ArrayList<Integer>();
        final ArrayList<Integer> displayNumbers = new ArrayList<Integer>();
        // The first totalBall entries of the shuffled pool are distinct; displayNumbers keeps them
        // sorted as the required tap order, finalList keeps them for the grid.
        for (int i = 0; i <totalBall; i++) {
            displayNumbers.add(list.get(i));
            finalList.add(list.get(i));
        }
        Collections.sort(displayNumbers);
        // Pads with blanks up to 24 cells; when totalBall exceeds 24 the loop adds none.
        for(int i=0;i<24-totalBall;i++){
            finalList.add(0);
        }
        // Shuffling places the numbers at random cells among the blanks.
        Collections.shuffle(finalList);
        adapter = new GoAscendingAdaptor(GoAscendingGameActivity.this, finalList, true);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // Only numbered cells have a tag, so taps on blank cells do nothing, nor do taps
                // once the game's end is on its way (showProgressBar false).
                if (showProgressBar && ((RelativeLayout) v).getChildAt(0).getTag() != null) {
                    // The tag is the cell's number as a string, set by the adapter.
                    final String num = (String) ((RelativeLayout) v).getChildAt(0).getTag();
                    // A tapped number becomes a blank cell, in the view and in the adapter's list.
                    ((RelativeLayout) v).getChildAt(0).setTag(null);
                    // finalList is the adapter's own list, so a rebuilt or recycled view at this
                    // position also shows a blank.
                    finalList.set(position, 0);
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
                    anim.setDuration(100);
                    ((RelativeLayout) v).getChildAt(0).setAnimation(anim);
                    // Hides the cell once the 100 ms fade has run.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((RelativeLayout) v).getChildAt(0).setVisibility(View.GONE);
                        }
                    }, 100);
                    // Checks the tap against the smallest number still untapped; the boxed Integer
                    // is unboxed for the == comparison with the parsed int.
                    if (displayNumbers.get(0) == Integer.parseInt(num)) {
                        ((TextView) ((RelativeLayout) v).getChildAt(0)).setTextSize(35);
                        correctCount++;
                        // The next smallest number moves to the head: [4, 11, 27] becomes [11, 27]
                        // after tapping 4.
                        displayNumbers.remove(0);
                        // Every number has been tapped in order, so the round is won.
                        if (correctCount == totalBall) {
                            wrongAns.release();
                            if (SettingsUtil.isSound) {
                                correctAns.seekTo(0);
                                correctAns.start();
                                correctAns.setOnCompletionListener(MediaPlayer::release);
                            } else correctAns.release();
                            // Winning the third round ends the game with 3 stars.
                            if(subLevel==3){
                                showProgressBar = false;
                                Intent intent=new Intent(getApplicationContext(),GameResultScreen.class);
                                intent.putExtra("GameType", GameCodeEnums.FASTEST_FINGERS.value());
                                intent.putExtra("LEVEL", level);
                                intent.putExtra("STARS", 3);
                                startActivity(intent);
                                finish();
                            }else{
                                subLevel++;
                                newGame = true;
                                synchronized (GoAscendingGameActivity.this) {
                                    // The timer restarts from 0 for the new round under the same
                                    // lock the thread uses to increment it.
                                    progressStatus1 = 0;
                                }
                                progress1.setProgress(0);

                                // Rebuilds the grid with fresh numbers, a new adapter and a new
                                // click listener.
                                startGame();
                            }
                        }
                    } else {
                        // A wrong tap ends the game with 0 stars; the sound plays and releases
                        // itself on completion only when sound is on.
                        if (SettingsUtil.isSound) {
                            wrongAns.seekTo(0);
                            wrongAns.start();
                            wrongAns.setOnCompletionListener(MediaPlayer::release);
                        } else wrongAns.release();
                        correctAns.release();
                        // Cleared now, so neither the timer nor another tap opens a second result.
                        showProgressBar = false;

                        // The result screen opens 500 ms after the wrong tap.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgressBar = false;
                                Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                intent.putExtra("GameType", GameCodeEnums.FASTEST_FINGERS.value());
                                intent.putExtra("LEVEL", level);
                                intent.putExtra("STARS", 0);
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
    public void onBackPressed() {
        super.onBackPressed();
        // A round still running releases its sounds, and clearing the flag ends the timer
        // thread's loop so it cannot open a result screen later.
        if (showProgressBar) {
            correctAns.release();
            wrongAns.release();
        }
        showProgressBar = false;
        // Goes back to the level screen, passing the enum itself under "gameCode", whereas the
        // result screen gets its value().
        Intent intent = new Intent(this, GameLevelActivity.class);
        intent.putExtra("gameCode", GameCodeEnums.FASTEST_FINGERS);
        startActivity(intent);
        finish();

    }
}
