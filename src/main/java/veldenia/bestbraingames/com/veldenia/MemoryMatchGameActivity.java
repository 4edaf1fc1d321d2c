/*
 * Runs a timed memory game. Each round marks level+1 random grid cells as targets, and the player
 * must tap all of them without touching any other cell. onCreate sizes the grid from the static
 * level and starts a background thread that fills a progress bar. startGame builds a fresh adapter
 * and click handler for each round. Three rounds are played, tracked by subLevel and drawn as
 * three brain icons, with a star for each round won. The result screen opens after the third round
 * or when the bar fills, and onPause and onResume stop and restart the timer through the shared
 * showProgressBar flag.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import veldenia.bestbraingames.com.veldenia.util.FlipAnimation;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class MemoryMatchGameActivity extends AppCompatActivity {

    /**
     * Screen size in pixels, read from the default display and overwritten on every onCreate.
     */
    public static int Width;
    public static int Height;
    /**
     * Static, so the value outlives this activity. It picks the grid size, the number of targets
     * per round (level+1) and the timer tick length. Values 1 to 15 have table entries; any other
     * value keeps the 36-cell, 6-column default.
     */
    public static int level = 3;
    static int count, main = 6, odd = 9, oddCount = 0;
    int clicksRemaining=0;
    RoundCornerProgressBar progress1;
    /**
     * Static; taps are ignored while it is false. This activity only ever clears it: at each
     * startGame and when a round ends.
     */
    static boolean isReady = false;
    GridView androidGridView;
    GridView gridView;
    FlipFlopMemoryAdaptor grisViewCustomeAdapter;
    ArrayList<Integer> nos;
    ArrayList<Integer> randomList= new ArrayList<>();
    Context context;
    /**
     * Serves as both the timer's run flag and the tap gate. It is true while a timer should tick,
     * and false after a pause, a back press, or once the bar fills.
     */
    boolean showProgressBar = false;
    /**
     * The current timer thread. Each loop keeps running only while this field points to its own
     * thread, so assigning a new thread retires the old one.
     */
    Thread timer;
    /**
     * Ticks counted from 0. It is written on the timer thread and read on the main thread through
     * posted runnables. It is kept across a pause, so the bar resumes from the same point.
     */
    int progressStatus1 = 0;
    int gridSize;
    /**
     * Round number from 1 to 3. Every finished round, won or missed, advances it, and the end of
     * round 3 opens the result screen.
     */
    int subLevel = 1;
    /**
     * Rounds won out of three, passed to the result screen as the STARS extra.
     */
    int stars = 0;
    int correctCount = 0;
    /**
     * Distinct targets tapped in the current round; startGame resets it to 0.
     */
    int correctClicks =0;
    long clickStart ;
    long animationStartTime ;
    FlipAnimation firstFlipAnimation;
    int lastClickPosition = -1;
    View firstView;
    int click1Image, click2Image ;

    private Handler handler = new Handler();

    ImageView brain1, brain2, brain3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_match_game);
        ImageView imageView = (ImageView) findViewById(R.id.layout_background);
        // Glide decodes the background as a bitmap scaled to 300 by 300 pixels rather than at full
        // size.
        Glide.with(getApplicationContext()).load(R.drawable.bg_odd_one).asBitmap().override(300, 300).into(imageView);

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);

        correctCount = 0;
        animationStartTime = 0;
        clickStart = 0;
        // A new instance starts with showProgressBar false, so this branch always runs once in
        // onCreate.
        if (!showProgressBar) {
            progressStatus1 =0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;
            showProgressBar = true;
            // Each tick sleeps level*120 ms, adds one to the count and posts the new value to the
            // bar. At level 3 that is 360 ms a tick, so the bar reaches 99 after about 99 ticks,
            // roughly 36 seconds.
            timer = new Thread(new Runnable() {
                @Override
                public void run() {

                    // onCreate sets showProgressBar before start(), so this loop is the game's
                    // timer; onResume starts another only after onPause has stopped this one.
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {
                        // A full bar ends the loop, so one result screen is queued.
                        if(progress1.getProgress() >= 99.0f) {
                            showProgressBar = false;
                            // The result screen opens one second after the bar fills, carrying the
                            // level and the stars earned so far.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.FLIP_MEMORY.value());
                                    intent.putExtra("LEVEL",level);
                                    intent.putExtra("STARS",stars);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                        try {
                            // The cast truncates the double product: level 3 gives 360 ms, and
                            // level 15 gives 1800 ms.
                            Thread.sleep((int)(level * 100 * 1.2));
                        } catch (InterruptedException e) {
                            // An interrupted sleep is only logged; the tick still counts.
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        // Views may only be changed on the main thread. The runnable reads
                        // progressStatus1 when it runs, so it can show a newer count than the one
                        // just made.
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


        gridView = (GridView) findViewById(R.id.gridview_android_example);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        // Defaults for a level outside 1 to 15: 36 cells in 6 columns.
        gridSize = 36;

        int noOfColumns =  6;
        main = 6;
        odd = 9;
        oddCount=5;
        clicksRemaining = 10;
        // Each level sets a cell count and a column count. For example, level 3 gives 16 cells in
        // 4 columns, so the adapter later gets 16/4 = 4.
        if(level == 1) {
            gridSize = 4;
            noOfColumns = 2;
            clicksRemaining = 10;
        } else if(level == 2) {
            gridSize = 12 ;
            noOfColumns =  4;
            clicksRemaining = 20;
        }
        else if(level == 3) {
            gridSize =  16;
            noOfColumns =  4;
            clicksRemaining = 25;
        }
        else if (level == 4) {
            gridSize = 20 ;
            noOfColumns =  4;
            clicksRemaining = 30;
        }
        else if (level == 5) {
            gridSize = 24 ;
            noOfColumns =  4;
            clicksRemaining = 35;
        }
        else if (level == 6) {
            gridSize =  30;
            noOfColumns =  5;
            clicksRemaining = 40;
        }
        else if(level == 7) {
            gridSize =  36;
            noOfColumns =  6;
            clicksRemaining = 45;

        }
        else if(level == 8) {
            gridSize = 42 ;
            noOfColumns =  6;
            clicksRemaining = 50;

        }
        else if(level == 9) {
            gridSize = 49;
            noOfColumns =  7;
            clicksRemaining = 55;

        }
        else if(level == 10) {
            gridSize =  56;
            noOfColumns =  7;
            clicksRemaining = 60;

        }
        else if(level == 11) {
            gridSize = 64;
            noOfColumns =  8;
            clicksRemaining = 65;

        }
        else if(level == 12) {
            gridSize = 72;
            noOfColumns =  9;
            clicksRemaining = 70;

        }
        else if(level == 13) {
            gridSize = 80 ;
            noOfColumns =  8;
            clicksRemaining = 70;

        }
        else if(level == 14) {
            gridSize = 90;
            noOfColumns =  9;
            clicksRemaining = 70;

        }
        else if(level == 15) {
            gridSize = 100;
            noOfColumns =  10;
            clicksRemaining = 70;

        }
        // Starts round 1; later rounds are started from the click handler.
        startGame(noOfColumns);

    }

    /**
     * Begins one round. It builds the cell lists, picks new targets, and installs a new adapter
     * and new listeners, so stale per-round state is not carried over. It is called again 500 ms
     * after each non-final round ends.
     */
    void startGame(final int noOfColumns) {
        isReady = false;
        correctClicks = 0;
        lastClickPosition = -1;
        nos = new ArrayList<Integer>();
        ArrayList<Integer> faceArray = new ArrayList<>();
        // Makes gridSize/2 entries that addAll then doubles. An odd gridSize therefore loses a
        // cell: level 9 gives 49/2 = 24, so 48 entries.
        for (int i = 0; i < gridSize / 2; i++) {
            nos.add(R.drawable.tile_grey);
            faceArray.add(R.drawable.objectsanswerlayoutbg1);
        }
        // ArrayList.addAll copies its argument before appending, so passing the list to itself
        // doubles it.
        nos.addAll(nos);
        faceArray.addAll(faceArray);

        Collections.shuffle(nos);
        // The adapter's static images array is replaced before the new adapter is built; its
        // length equals nos.size().
        FlipFlopMemoryAdaptor.images = faceArray.toArray(new Integer[nos.size()]);
        // populateRandom needs level+1 to be at most nos.size(), or its retry loop cannot finish.
        // Level 1 picks 2 of 4 cells; level 15 picks 16 of 100.
        randomList = populateRandom(nos, level+1);
        // The targets tapped this round; each counts only on its first tap.
        final ArrayList<Integer> tapped = new ArrayList<>();

        // The adapter gets the row count (gridSize/noOfColumns) and the same randomList object
        // that the click handler checks.
        grisViewCustomeAdapter = new FlipFlopMemoryAdaptor(MemoryMatchGameActivity.this, gridSize / noOfColumns, randomList);
        gridView.setAdapter(grisViewCustomeAdapter);
        gridView.setNumColumns(noOfColumns);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallow drag gestures so the grid does not scroll
                if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }

                return false;
            }

        });
        // Each call to startGame replaces this listener, so tapped and noOfColumns belong to that
        // round.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, final int position,
                                    long id) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;
                if (isReady) {
                    FlipFlopMemoryAdaptor.images[position].intValue();
                    // position is boxed to an Integer, and contains compares by value, so this
                    // matches any chosen index.
                    if (randomList.contains(position)) {

                       // Tapping a target already tapped this round does not count; lastClickPosition
                       // is reset when a round starts.
                       if(v instanceof LinearLayout && !tapped.contains(position)) {
                           tapped.add(position);
                           lastClickPosition = position;
                           correctClicks++;
                           LinearLayout lLayout = (LinearLayout)((LinearLayout) v).getChildAt(0);
                           final ImageView cardFace = (ImageView) lLayout.getChildAt(0);
                           final ImageView cardBack = (ImageView) lLayout.getChildAt(1);

                           FlipAnimation flipAnimation = new FlipAnimation(cardFace, cardBack);



                           // The face is hidden first, then the flip animation runs on the
                           // container of both images.
                           cardFace.setVisibility(View.GONE);


                           lLayout.startAnimation(flipAnimation);

                           // The round is won when distinct target taps reach level+1; level 3
                           // needs 4.
                           if (correctClicks == (level + 1)) {
                               // No tap counts until the next round's targets have been shown.
                               isReady = false;
                               stars++;

                               // Winning round 3 opens the result screen at once, without the
                               // timer path's one-second delay.
                               if (subLevel == 3) {

                                   Intent intent = new Intent(MemoryMatchGameActivity.this, GameResultScreen.class);
                                   intent.putExtra("GameType", GameCodeEnums.FLIP_MEMORY.value());
                                   intent.putExtra("LEVEL",level);
                                   intent.putExtra("STARS",stars);
                                   startActivity(intent);
                                   finish();
                               } else {
                                   // Each sound gets its own MediaPlayer, which releases itself
                                   // when playback completes.
                                   if(SettingsUtil.isSound) {
                                       MediaPlayer click = MediaPlayer
                                               .create(getApplicationContext(),
                                                       R.raw.game_bonus);
                                       click.seekTo(0);
                                       click.start();
                                       click.setOnCompletionListener(MediaPlayer::release);
                                   }
                                   // Marks the icon of the round just won before subLevel moves
                                   // on.
                                   if (subLevel == 1) {
                                       brain1.setImageResource(R.drawable.brain_top_correct);
                                   }
                                   if (subLevel == 2) {
                                       brain2.setImageResource(R.drawable.brain_top_correct);
                                   }
                                   if (subLevel == 3) {
                                       brain3.setImageResource(R.drawable.brain_top_correct);
                                   }
                                   subLevel++;
                                   Handler h = new Handler();


                                   // The grid slides out, and 500 ms later it slides back in with
                                   // a new round built by startGame.
                                   gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));

                                   h.postDelayed(new Runnable() {
                                       public void run() {
                                           gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                                            startGame(noOfColumns);
                                       }
                                   }, 500);


                               }
                           }
                       }


                    }
                    else {
                        // Any tap on a non-target cell ends the round at once, with no star.
                        isReady = false;
                        if (subLevel == 3) {

                            Intent intent = new Intent(MemoryMatchGameActivity.this, GameResultScreen.class);
                            intent.putExtra("GameType", GameCodeEnums.FLIP_MEMORY.value());
                            intent.putExtra("LEVEL",level);
                            intent.putExtra("STARS", stars);
                            startActivity(intent);
                            finish();
                        } else {

                            // A miss uses the same slide-out, pause and new round as a win, but
                            // plays the wrong-answer sound and turns the round's icon red.
                            gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));

                        Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                public void run() {
                                    gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                                    startGame(noOfColumns);
                                }
                            }, 500);
                            if(SettingsUtil.isSound) {
                                MediaPlayer click = MediaPlayer
                                        .create(getApplicationContext(),
                                                R.raw.wrong_answer);
                                click.seekTo(0);
                                click.start();
                                click.setOnCompletionListener(MediaPlayer::release);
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
                            // Advancing here means a missed round still uses up one of the three
                            // rounds.
                            subLevel++;



                        }
                    }


                }
            }
        });
    }

    // Picks `size` distinct random positions within the list
    private ArrayList<Integer>  populateRandom(ArrayList<Integer> nos, int size) {
        // Rejection sampling: a repeated index decrements i, so the draw is retried until size
        // distinct indices are found. For 16 cells and size 4, the result holds four different
        // values from 0 to 15.
        Random r =  new Random();
        int ran = 0;
        // The shared randomList field is cleared and refilled, and that same object is returned,
        // so the field and the return value are one list.
        randomList.clear();
        for(int i = 0; i < size; i++) {
            ran = r.nextInt(nos.size());
            if(randomList.contains(ran)) {
                i--;
            }
            else {
                randomList.add(ran);
            }


        }
        return randomList;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the player is sent to the level screen for this game.
        super.onBackPressed();
        // Clearing the flag stops the timer loop at its next check, so the bar stops running.
        showProgressBar = false;
        Intent intent = new Intent(this, GameLevelActivity.class);
        // The enum constant itself is sent; enums are Serializable, so this uses the Serializable
        // overload of putExtra.
        intent.putExtra("gameCode",GameCodeEnums.FLIP_MEMORY);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer loop exits at its next condition check, after its current sleep.
        // progressStatus1 keeps its value for onResume.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but the flag is already true then, so this
        // branch only runs after a pause.
        if (!showProgressBar) {
            // Shows the value from before the pause, and the timer goes on from it.
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            showProgressBar = true;
            // The resumed timer ticks every level*80 ms, faster than the first one: 240 ms at
            // level 3.
            timer = new Thread(new Runnable() {
                @Override
                public void run() {

                    // Assigning the new thread to timer retires any older loop that is still
                    // sleeping, because that loop fails this check when it wakes.
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {
                        if(progress1.getProgress() >= 99.0f) {
                            showProgressBar = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.FLIP_MEMORY.value());
                                    intent.putExtra("LEVEL",level);
                                    intent.putExtra("STARS",stars);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                        try {
                            // Truncated as in the first timer: level 3 gives 240 ms, and level 7
                            // gives 560 ms.
                            Thread.sleep((int)(level * 100 * 0.8));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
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
