/*
 * Runs one emoji memory round. onCreate picks five emojis and shows one of them as the target,
 * storing it in preferences. Pressing start hides the target and does two things: a handler loop
 * shows a random one of the five every 2000 - level * 100 ms, and a worker thread fills a progress
 * bar. Taps and timers share static flags (isStop, isClicked, lastEmoji) and showProgressBar.
 * Whichever end comes first opens GameResultScreen: a wrong tap, a missed target, 13 target taps,
 * or a full bar. onPause and onResume stop the progress thread and start it again.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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

public class EmojiMemoryActivity extends AppCompatActivity {
    int gridSize;
    public static int Width, Height;
    /**
     * Static and shared; it sets the emoji interval, the miss deadline, both progress-thread
     * sleeps and the LEVEL extra sent to every result screen.
     */
    public static int level;
    static int odd = 9;
    boolean isSame = true;
    GridView gridView, gridView2;
    boolean backPressed;
    int clicksRemaining;

    int noOfColumns = 6;

    /**
     * Set by a scoring tap and cleared each time a new emoji is shown; the miss check reads it to
     * learn whether the target on screen was tapped.
     */
    static boolean isClicked;
    /**
     * Read by the progress threads and the tap handler; true only while a round runs in the
     * foreground, and cleared on pause and before each result screen opens.
     */
    boolean showProgressBar = false;
    /**
     * The one thread allowed to advance progress; each loop checks it, so assigning a new thread
     * in onResume makes any older loop exit.
     */
    Thread timer;
    /**
     * Progress counter, advanced by the worker thread and copied to the bar through handler;
     * onResume does not reset it, so a resumed round continues from where it was.
     */
    int progressStatus1 = 0;

    int correctCount = 0;
    /**
     * Created with the activity on the main thread, so runnables posted from the worker threads
     * update progress1 on the UI thread.
     */
    private Handler handler = new Handler();
    Context context;
    RoundCornerProgressBar progress1;
    int scoreCount;
    int targetScore;
    /**
     * Static stop flag: once true, the emoji loop posts nothing further and onResume starts no
     * progress thread.
     */
    static boolean isStop;
    private SharedPreferences sharedPreferences;
    static int lastEmoji;

    /**
     * Replaced in onCreate by five picks from emojiArrayAll, so these initial contents are read
     * only before that.
     */
    Integer[] emojiArray = {
            R.drawable.emoji_1, R.drawable.emoji_2,
            R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6,
            R.drawable.emoji_7, R.drawable.emoji_8,
            R.drawable.emoji_9, R.drawable.emoji_10,
            R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14,
            R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18,
            R.drawable.emoji_19, R.drawable.emoji_20
    };

    Integer[] emojiArrayAll = {
            R.drawable.emoji_1, R.drawable.emoji_2,
            R.drawable.emoji_3, R.drawable.emoji_4,
            R.drawable.emoji_5, R.drawable.emoji_6,
            R.drawable.emoji_7, R.drawable.emoji_8,
            R.drawable.emoji_9, R.drawable.emoji_10,
            R.drawable.emoji_11, R.drawable.emoji_12,
            R.drawable.emoji_13, R.drawable.emoji_14,
            R.drawable.emoji_15, R.drawable.emoji_16,
            R.drawable.emoji_17, R.drawable.emoji_18,
            R.drawable.emoji_19, R.drawable.emoji_20
    };
    static int count = 0, oddCount;
    static int main = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_emoji_memory);

        ImageView background = (ImageView) findViewById(R.id.layout_background);
        Glide.with(getApplicationContext())
                .load(R.drawable.emoji_memory_bg)
                .asBitmap()
                .override(300, 300)
                .into(background);

        isStop = false;
        isClicked = false;
        context = this;
        backPressed = false;

        // pick five random emojis for this round
        ArrayList<Integer> list = new ArrayList<>();
        for (Integer a : emojiArrayAll) {
            list.add(a);
        }
        // Shuffling a copy leaves emojiArrayAll in order. The first five picks are distinct,
        // because emojiArrayAll lists each drawable once.
        Collections.shuffle(list);
        int i = 0;
        emojiArray = new Integer[5];
        for (Integer a : list) {
            emojiArray[i] = a;
            i++;
            if (i == 5) {
                break;
            }
        }

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        progressStatus1 = 0;
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;

        // Number of target taps that ends the round with three stars.
        targetScore = 13;

        final TextView info = (TextView) findViewById(R.id.info);
        final TextView info2 = (TextView) findViewById(R.id.tillTimeoutTxt);
        final ImageView emojiManin = (ImageView) findViewById(R.id.emojiMain);
        Random r = new Random();
        // The target is drawn from the same five emojis the game view cycles through, so each
        // showing is the target with probability one in five.
        lastEmoji = emojiArray[r.nextInt(emojiArray.length)];
        emojiManin.setImageResource(lastEmoji);

        sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("emojiImage", lastEmoji);
        // commit writes the target synchronously under the key emojiImage in MyPrefs before the
        // round begins.
        editor.commit();

        emojiManin.getDrawingCache();
        Bitmap bitmap = emojiManin.getDrawingCache();
        Intent i1 = new Intent(EmojiMemoryActivity.this, GameResultScreen.class);
        i1.putExtra("BitmapImage", bitmap);

        final ImageView emojiGame = (ImageView) findViewById(R.id.emojiGame);
        emojiGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;
                // A tap before the first emoji is shown has no tag; it plays the sound but does not
                // count toward the score.
                if ((v.getTag() != null)) {
                    // The tag holds the drawable id set together with the image, so this compares
                    // the emoji on screen with the target.
                    if(((Integer) v.getTag()).intValue() == lastEmoji) {
                        if (SettingsUtil.isSound) {
                            MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                            player.seekTo(0);
                            player.start();
                            player.setOnCompletionListener(MediaPlayer::release);
                        }

                    } else {
                        // Tapping any emoji other than the target ends the round at once with zero
                        // stars.
                        isStop = true;
                        showProgressBar = false;
                        Intent intent = new Intent(context, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.EMOJI_MEMORY.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", 0);
                        startActivity(intent);
                        finish();
                        return;
                    }
                } else {
                    if (SettingsUtil.isSound) {
                        MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        player.seekTo(0);
                        player.start();
                        player.setOnCompletionListener(MediaPlayer::release);
                    }
                    return;
                }

                // A tap on the target adds to the score; reaching targetScore (13) ends the round
                // with 3 stars.
                scoreCount++;
                if (scoreCount == targetScore) {
                    isStop = true;
                    showProgressBar = false;
                    Intent intent = new Intent(context, GameResultScreen.class);
                    intent.putExtra("GameType", GameCodeEnums.EMOJI_MEMORY.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", 3);
                    startActivity(intent);
                    finish();
                }
                isClicked = true;
            }
        });

        final Animation animationIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        animationIn.setDuration(1000);

        final Animation animationOut = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        // The game emoji's three-second slide out is longer than the interval between emojis (at
        // most 2000 ms for level 0 or above), so each new emoji restarts it.
        animationOut.setDuration(3000);
        emojiManin.setAnimation(animationIn);

        final Button start = (Button) findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiGame.setVisibility(View.VISIBLE);
                emojiManin.setVisibility(View.GONE);
                info.setVisibility(View.GONE);
                info2.setVisibility(View.GONE);
                // Only one progress thread is started; showProgressBar goes true before start(),
                // so the thread's loop finds it set.
                if (!showProgressBar) {
                    showProgressBar = true;
                    timer = new Thread(new Runnable() {
                        public void run() {
                            // The loop needs four things: this thread is still the current timer,
                            // the round is in the foreground, the counter is at most 100, and back
                            // has not been pressed.
                            while (timer == Thread.currentThread() && showProgressBar
                                    && progressStatus1 <= 100 && !backPressed) {
                                // A bar at 99 or more ends the round with three stars. Clearing
                                // showProgressBar makes the loop stop at its next check.
                                if (progress1.getProgress() >= 99) {
                                    showProgressBar = false;
                                    isStop = true;
                                    Intent intent = new Intent(context, GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.EMOJI_MEMORY.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", 3);
                                    startActivity(intent);
                                    finish();
                                }

                                try {
                                    // Each step waits (level + 2) * 50 ms. At level 2 that is 200
                                    // ms, so about 100 steps fill the bar in roughly 20 seconds.
                                    Thread.sleep((level + 2) * 50);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                progressStatus1++;

                                // Bar updates are posted to the main thread; progress1 is not
                                // touched from the worker.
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

                // Hiding the button also marks the round as started; onResume checks this
                // visibility before restarting the thread.
                start.setVisibility(View.GONE);

                final Handler h = new Handler();
                // The first emoji appears after 2000 - level * 100 ms. Each run reposts itself
                // with that delay until isStop is set, e.g. every 1800 ms at level 2.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isStop) {
                            Random r = new Random();
                            // Kept final so the miss check scheduled below compares the emoji of
                            // this step, not whatever is showing later.
                            final int emoji = emojiArray[r.nextInt(emojiArray.length)];
                            emojiGame.setImageResource(emoji);
                            emojiGame.setTag(emoji);
                            h.postDelayed(this, 2000 - (level * 100));

                            // the target emoji was shown but not tapped in time
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A miss counts only while the round runs in the foreground.
                                    if (emoji == lastEmoji && !isClicked && showProgressBar) {
                                        // A missed target ends the round. If the score already
                                        // equals targetScore, the result screen gets no STARS
                                        // extra; otherwise it gets zero stars.
                                        if(scoreCount == targetScore) {
                                            showProgressBar = false;
                                            Intent i2 = new Intent(context, GameResultScreen.class);
                                            i2.putExtra("GameType", GameCodeEnums.EMOJI_MEMORY.value());
                                            i2.putExtra("LEVEL", level);
                                            startActivity(i2);
                                            finish();
                                        } else {
                                            showProgressBar = false;
                                            Intent intent = new Intent(context, GameResultScreen.class);
                                            intent.putExtra("STARS",0);
                                            intent.putExtra("GameType", GameCodeEnums.EMOJI_MEMORY.value());
                                            intent.putExtra("LEVEL", level);
                                            startActivity(intent);
                                            finish();
                                        }
                                        isStop = true;
                                        lastEmoji = emoji;
                                    }
                                }
                            }, 2000 - (level * 110));
                            // Cleared after the miss check is scheduled, so only a tap on this
                            // emoji sets it again. For level 1 or above the check runs 10 * level
                            // ms before the next emoji, e.g. at 1780 ms against an 1800 ms
                            // interval at level 2.
                            isClicked = false;
                            emojiGame.startAnimation(animationOut);
                        }
                    }
                }, 2000 - (level * 100));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backPressed stops the first progress thread's loop and isStop the emoji loop; the level
        // screen opens with the game code as an extra.
        super.onBackPressed();
        backPressed = true;
        isStop = true;
        Intent levelIntent = new Intent(EmojiMemoryActivity.this, GameLevelActivity.class);
        // The enum constant itself goes into the extra here, while the result screens receive its
        // value().
        levelIntent.putExtra("gameCode", GameCodeEnums.EMOJI_MEMORY);
        startActivity(levelIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the progress loop while the activity is not in the foreground; onResume starts it
        // again.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A round that was started and has not ended gets its progress thread again after a pause;
        // it goes on from the count reached.
        if (!isStop && findViewById(R.id.start).getVisibility() == View.GONE) {
            // The bar's range and colours are set again before the replacement thread starts.
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    // This loop does not read backPressed; leaving the activity still ends it,
                    // because onPause clears showProgressBar.
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {
                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;
                            // At 99, the three-star result screen opens one second later on the
                            // main thread. Clearing showProgressBar first lets this loop end on
                            // its next check.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    isStop = true;
                                    Intent i1 = new Intent(getApplicationContext(), GameResultScreen.class);
                                    i1.putExtra("GameType", GameCodeEnums.EMOJI_MEMORY.value());
                                    i1.putExtra("LEVEL", level);
                                    i1.putExtra("STARS", 3);
                                    startActivity(i1);
                                    finish();
                                }
                            }, 1000);

                        }
                        try {
                            // Steps here wait level * 100 * 0.8 ms: 160 ms at level 2, against 200
                            // ms in the first thread, and no wait at level 0.
                            Thread.sleep((long) ((level * 100) * 0.8));
                        } catch (Exception e) {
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
        } else {
            // Before start is pressed or after the round has ended no thread runs.
            showProgressBar = false;
        }
    }
}
