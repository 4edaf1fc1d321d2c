/*
 * Runs a timed color-word quiz in which a color name is drawn in a different color and the player
 * must pick either the word or the ink color from two options. A background thread advances a
 * progress bar, and when it fills, a result screen opens with 0 stars. A correct tap raises the
 * score, resets the bar and calls startGame again for a new round. Reaching the target score sends
 * 3 stars, and a wrong tap sends 0 stars after a short delay. The showProgressBar flag is shared
 * by the thread, the posted runnables and the click listeners, and clearing it marks the game as
 * decided.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class ColorConfusionGameActivity extends AppCompatActivity {
    GridView gridview;
    /**
     * Width and Height are filled in onCreate from the display; level is static, so it carries
     * over between instances and sets both the target score and the timer speed.
     */
    public static int Width, Height, level = 3;
    TextView score;
    int targetScore,range,clicksRemaining,gridSize;
    boolean gameStart;
    HashMap<Integer, Integer> hashMap = new HashMap<>();
    List<Integer> list = new LinkedList<>();
    int i = 0;
    int subLevel=0,correctCount=0;
    boolean showProgressBar = false;
    /**
     * progressStatus1 is the timer count written by both the thread and the click handlers; the
     * increments and resets are guarded by the activity's lock.
     */
    int progressStatus1 = 0,stars=0;
    /**
     * Set by a correct answer so that the next queued UI update skips redrawing the bar once.
     */
    boolean newGame;
    RoundCornerProgressBar progress1, bar;
    RecyclerView ballRecycler;
    GoAscendingAdaptor adapter;
    Timer tm1;
    int totalBall;
    int correctClicks = 0;
    /**
     * Built during construction on the main thread, so every runnable posted through it runs on
     * the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * colors and colorCodes are parallel arrays, so one index gives both a color's name and its
     * value; there are six entries, which matches nextInt(6) in startGame.
     */
    int[] colors={R.string.Violet,R.string.Blue,R.string.Green,R.string.Yellow,R.string.Orange,R.string.Red};
    int colorCodes[]={R.color.Violet,R.color.Blue,R.color.Green,R.color.Yellow,R.color.Orange,R.color.Red};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_confusion_game);

        Glide.with(getApplicationContext()).load(R.drawable.bg_odd_one).asBitmap().override(300, 300).into((ImageView) findViewById(R.id.layout_background));

        // Reads the full screen size in pixels into the static Width and Height.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displaymetrics);

        Width = displaymetrics.widthPixels;
        Height = displaymetrics.heightPixels;

        newGame = false;
        subLevel = 0;
        final Typeface roundFont = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");

        // Correct answers needed to win; level 3 gives (3+1)*5 = 20.
        targetScore =  (level + 1) * 5;

        TextView target1 = (TextView) findViewById(R.id.targetScore);
        target1.setTypeface(roundFont);
        target1.setText(getString(R.string.targetScore)+" : "+targetScore);

        score = (TextView) findViewById(R.id.yourScore);
        score.setTypeface(roundFont);
        score.setText(getString(R.string.score)+" : 0");

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progressbar);
        progress1.setProgress(0);
        // The flag starts false on each new instance, so one timer thread is started per onCreate.
        if (!showProgressBar) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100f);
            progress1.setProgress(0);
            progressStatus1 = 0;
            showProgressBar = true;
            new Thread(new Runnable() {
                public void run() {
                    // The loop stops once the flag is cleared by a win, a loss or a back press, or
                    // once the count passes 100.
                    while (showProgressBar && progressStatus1 <= 100) {

                        // Once the bar is at 99 or more, one result launch is posted and the loop
                        // ends.
                        if (progress1.getProgress() >= 99) {
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType",GameCodeEnums.COLOR_CONFUSION.value());
                                    intent.putExtra("LEVEL",level);
                                    intent.putExtra("STARS",0);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 100);
                            showProgressBar = false;
                        }
                        try {
                            // Tick length shrinks as level rises; level 3 gives 64 ms per step,
                            // about 6.4 s to fill 100 steps.
                            Thread.sleep(70 - level*2);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Locked so the increment does not interleave with a click handler
                        // resetting the count to 0.
                        synchronized (ColorConfusionGameActivity.this) {
                            progressStatus1++;
                        }
                        // Update the progress bar
                        handler.post(new Runnable() {
                            public void run() {
                                // Skips one update right after a correct answer reset, then clears
                                // newGame so later ticks draw normally.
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
        startGame();
    }
    void startGame()
    {
        // Each round creates its own pair of players, which the listeners below capture.
        final MediaPlayer correctAns = MediaPlayer.create(this, R.raw.correct_anwer);
        final MediaPlayer wrongAns = MediaPlayer.create(this, R.raw.wrong_answer);


        gameStart=false;
        correctCount=0;
        Random r=new Random();
        // i indexes the word's text and j the ink color; the loop below keeps them different so
        // the two options differ.
        final int i=r.nextInt(6);
        int j=r.nextInt(6);

        while(i==j)
            j=r.nextInt(6);

        // k picks the question: 0 asks for the text and 1 asks for the color.
        final int k=r.nextInt(2);

        final TextView q1= (TextView)findViewById(R.id.ques1);
        final TextView q2= (TextView)findViewById(R.id.ques2);
        final TextView opp1= (TextView)findViewById(R.id.option1);
        final TextView opp2= (TextView)findViewById(R.id.option2);

        q1.setText(getString(colors[i]));
        q1.setTextColor(getResources().getColor(colorCodes[j]));
        if(k==0)
            q2.setText("Text ?");
        else
            q2.setText("Color ?");

        // l places the answers: 0 puts the word in option1 and the ink name in option2, and 1
        // swaps them.
        final int l=r.nextInt(2);
        if(l==0)
        {
            opp1.setText(getString(colors[i]));
            opp2.setText(getString(colors[j]));
        }
        else
        {
            opp1.setText(getString(colors[j]));
            opp2.setText(getString(colors[i]));
        }

        opp1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A wrong answer or the full bar clears the flag; the game is then decided and a
                // further tap queues no second result screen.
                if (!showProgressBar) return;
                // Option1 is right when the text is asked and it shows the word (k 0, l 0), or
                // when the color is asked and it shows the ink name (k 1, l 1).
                if((k==0&&l==0)||(k==1&&l==1))
                {
                    if(SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                        correctAns.setOnCompletionListener(MediaPlayer::release);
                    }
                    // subLevel counts earlier correct answers, so with target 20 the tap made at
                    // subLevel 19 wins.
                    if(subLevel==targetScore-1)
                    {
                        showProgressBar = false;
                        Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                        intent.putExtra("GameType",GameCodeEnums.COLOR_CONFUSION.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS",3);
                        startActivity(intent);
                        finish();

                    }
                    else {
                        subLevel++;
                        score.setText(getString(R.string.score)+" : "+subLevel+"");
                        newGame = true;
                        synchronized (ColorConfusionGameActivity.this) {
                            progressStatus1 = 0;
                        }
                        // Clears the bar immediately; the thread continues counting from the reset
                        // value.
                        progress1.setProgress(0);
                        // Each round creates two new MediaPlayers and replaces both click
                        // listeners, so this round's players are released here; the right-answer
                        // sound releases its own when it ends.
                        wrongAns.release();
                        if(!SettingsUtil.isSound) correctAns.release();
                        startGame();
                    }
                }
                else
                {
                    if(SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    // Cleared at once so the timer thread stops and further taps are ignored; the
                    // 500 ms delay leaves time for the wrong-answer sound before the result screen
                    // opens.
                    showProgressBar = false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressBar = false;
                            Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                            intent.putExtra("GameType",GameCodeEnums.COLOR_CONFUSION.value());
                            intent.putExtra("LEVEL",level);
                            intent.putExtra("STARS",0);
                            startActivity(intent);
                            finish();

                        }
                    }, 500);

                }
            }
        });

        opp2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!showProgressBar) return;
                // Mirror of option1's rule: option2 is right when the text is asked and l is 1, or
                // when the color is asked and l is 0.
                if((k==1&&l==0)||(k==0&&l==1))
                {
                    if(SettingsUtil.isSound) {
                        correctAns.seekTo(0);
                        correctAns.start();
                        correctAns.setOnCompletionListener(MediaPlayer::release);
                    }
                    // Same win check as option1: reaching targetScore - 1 correct answers ends the
                    // game with 3 stars.
                    if(subLevel==targetScore-1)
                    {
                        showProgressBar = false;
                        Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                        intent.putExtra("GameType",GameCodeEnums.COLOR_CONFUSION.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS",3);
                        startActivity(intent);
                        finish();


                    }
                    else
                    {
                        subLevel++;
                        score.setText(getString(R.string.score)+" : "+subLevel+"");
                        newGame = true;
                        synchronized (ColorConfusionGameActivity.this) {
                            progressStatus1 = 0;
                        }
                        progress1.setProgress(0);
                        wrongAns.release();
                        if(!SettingsUtil.isSound) correctAns.release();
                        startGame();
                    }
                }
                else {

                    if(SettingsUtil.isSound) {
                        wrongAns.seekTo(0);
                        wrongAns.start();
                    }
                    // Same loss path as option1: the flag stops the timer and blocks taps, and the
                    // result opens after 500 ms.
                    showProgressBar = false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressBar = false;
                            Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                            intent.putExtra("GameType",GameCodeEnums.COLOR_CONFUSION.value());
                            intent.putExtra("LEVEL",level);
                            intent.putExtra("STARS",0);
                            startActivity(intent);
                            finish();

                        }
                    }, 500);

                }
            }
        });

    }
    /**
     * Clears the flag so the timer thread ends and any pending full-bar result launch is skipped;
     * it then returns to the level screen and passes the enum constant itself rather than its
     * value() code.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

            showProgressBar = false;
            Intent intent=new Intent(this,GameLevelActivity.class);
            intent.putExtra("gameCode", GameCodeEnums.COLOR_CONFUSION);
            startActivity(intent);
            finish();
    }
}
