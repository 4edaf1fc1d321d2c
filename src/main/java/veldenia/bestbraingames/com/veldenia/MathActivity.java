/*
 * Runs a timed arithmetic quiz of three questions. Each question has the form "a / b X c + d" and
 * four answer buttons. onCreate builds the first question, wires the buttons and starts a
 * background timer thread. The thread fills a progress bar through the main-thread Handler and
 * opens GameResultScreen when the bar is full. Each click scores the answer, marks one of three
 * brain icons and either calls displayQuestion or, on the third answer, opens the result screen.
 * The volatile showProgressBar flag is shared by the timer thread, the click listeners and the
 * lifecycle methods: it stops the thread and blocks further answers once the game is ending.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.Random;

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class MathActivity extends AppCompatActivity {
    /**
     * Static, so its value is shared with every instance and set outside this class. It must be at
     * least 1, because every question draws from Random.nextInt with a bound of level * 2 or level
     * * 3, and nextInt throws IllegalArgumentException for a bound of zero.
     */
    static int level;
    /**
     * Number of correct answers in this session, sent to the result screen under "STARS"; it
     * ranges from 0 to 3.
     */
    private int stars;
    /**
     * Created while the activity is being built, so posted runnables run on the main thread; the
     * timer threads use it to touch views.
     */
    final Handler handler = new Handler();
    /**
     * Correct result of the question on screen, rewritten by onCreate and displayQuestion and
     * compared against the clicked button's text.
     */
    int ans;
    TextView answer, answer2, answer3, answer4;
    ImageView brain1, brain2, brain3;
    String[] formulas = {"(n*3)", "n*(n+1)"};
    /**
     * Volatile because the timer thread reads it while the main thread writes it. A true value
     * keeps the timer looping and lets answer clicks count; false stops both.
     */
    volatile boolean showProgressBar = false;
    /**
     * The live timer thread. A thread keeps looping only while it is still referenced here, so
     * replacing it in onResume makes any earlier thread quit at its next check.
     */
    Thread timer;
    RoundCornerProgressBar progress1;
    /**
     * Tick count of the timer, incremented on the timer thread and copied into the bar by posted
     * runnables; onResume restarts the bar from it.
     */
    int progressStatus1 = 0;
    /**
     * Number of questions answered so far (1 to 3 after each click). It picks which brain icon to
     * mark and ends the game at 3.
     */
    int subLevel, correctCount = 0;

    /**
     * Sets up views, starts the timer, builds the first question and attaches identical click
     * logic to all four answer buttons. The listeners must exist before displayQuestion can be
     * reached, since only they call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.content_math);
        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);
        subLevel = 0;

        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        correctCount = 0;

        // A new instance starts with the flag false, so this block runs on every creation and
        // resets the bar to 0 of 100.
        if (!showProgressBar) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0f);
            progressStatus1 = 0;
            showProgressBar = true;
            // Timer thread: fills the progress bar and ends the game when it is full
            timer = new Thread(new Runnable() {
                public void run() {
                    // Stops when a newer thread has replaced this one, when the flag is cleared,
                    // or after the counter passes 100.
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {

                        // Reads the bar's shown value, not progressStatus1. The bar only changes
                        // when a posted runnable runs, so the end can come a tick after the
                        // counter reaches 99.
                        if (progress1.getProgress() >= 99) {
                            // Cleared first so that answer clicks are ignored and this loop exits
                            // after its current pass.
                            showProgressBar = false;
                            Intent intent = new Intent(getApplicationContext(),
                                    GameResultScreen.class);
                            intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                            intent.putExtra("LEVEL", level);
                            intent.putExtra("STARS", stars);

                            startActivity(intent);
                            finish();
                        }
                        try {
                            // Tick length grows with level: level 1 gives (1 + 2) * 150 = 450 ms,
                            // so about 99 ticks take roughly 45 seconds; level 3 gives 750 ms per
                            // tick.
                            Thread.sleep((level + 2) * 150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;
                        // The bar is a view, so its update is posted to the main thread instead of
                        // being set from this thread.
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
        // The flag is already true after the block above; the assignment leaves the answer
        // listeners enabled either way.
        showProgressBar = true;
        Glide.with(getApplicationContext())
                .load(R.drawable.bg_math)
                .asBitmap()
                .override(100,100)
                .into((ImageView) findViewById(R.id.layout_background));
        Random r = new Random();
        // For level 2, r1 and r2 fall in 2..5 (2 + nextInt(4)), while r3 and r4 fall in 2..7 (2 +
        // nextInt(6)).
        int r1 = level + r.nextInt(level * 2);
        int r2 = level + r.nextInt(level * 2);
        int r3 = level + r.nextInt(level * 3);
        int r4 = level + r.nextInt(level * 3);
        // Building the dividend as r1 * r2 makes the division exact. Example: r1 = 3, r2 = 4, r3 =
        // 5, r4 = 6 gives "12 / 3 X 5 + 6", which evaluates to 4 * 5 + 6 = 26.
        int q1 = r1 * r2;
        // Writes the question and its result to standard output; the screen does not depend on it.
        System.out.println(q1 + " / " + r1 + " X " + r3 + " + " + r4);
        System.out.println(r2 * r3 + r4);

        // q1 / r1 equals r2, so the question evaluates to r2 * r3 + r4
        ans = r2 * r3 + r4;
        TextView q = (TextView) findViewById(R.id.mathQuestion);
        q.setText(q1 + " / " + r1 + " X " + r3 + " + " + r4);
        answer = (TextView) findViewById(R.id.seriousAns);
        answer2 = (TextView) findViewById(R.id.seriousAns2);
        answer3 = (TextView) findViewById(R.id.seriousAns3);
        answer4 = (TextView) findViewById(R.id.seriousAns4);


        // Every button uses the same logic: count the answer, score it, play a sound if enabled,
        // mark the icon for this answer number, then show the next question or, after the third,
        // the result screen.
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;

                TextView a = (TextView) v;
                subLevel++;
                // The label is parsed as a float, and the int ans is widened to float for the
                // comparison. Labels always come from String.valueOf on an int, so for the small
                // values these ranges yield the match is exact.
                if (ans == Float.parseFloat(a.getText().toString())) {
                    // Only correct answers raise stars, so the result screen receives 0 to 3.
                    stars++;

                    if(SettingsUtil.isSound) {
                        // A new player is created for each click. The completion listener releases
                        // it once the clip ends, so players do not pile up.
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    // brain1 to brain3 stand for the first, second and third answer, whatever the
                    // order of right and wrong results.
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);
                    }

                    // The third answer ends the game. Clearing the flag first stops the timer
                    // thread, so it does not open a second result screen.
                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }

                } else {

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    // A wrong answer turns the icon for this answer number red; stars is left
                    // unchanged.
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }

                    // Same ending as the correct branch: after three answers the game ends whether
                    // or not the last one was right.
                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }
                }

            }
        });
        // Same logic as the first button; the four listeners differ only in the view they belong
        // to.
        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showProgressBar) return;

                TextView a = (TextView) v;
                subLevel++;
                if (ans == Float.parseFloat(a.getText().toString())) {
                    stars++;


                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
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

                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }

                } else {

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }

                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }
                }

            }
        });
        // Same logic again for the third button; a change to scoring must be made in all four
        // listeners.
        answer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showProgressBar) return;

                TextView a = (TextView) v;
                subLevel++;
                if (ans == Float.parseFloat(a.getText().toString())) {
                    stars++;

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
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

                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }

                } else {

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }

                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }
                }

            }
        });
        // Fourth copy of the answer logic.
        answer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showProgressBar) return;

                TextView a = (TextView) v;
                subLevel++;
                if (ans == Float.parseFloat(a.getText().toString())) {
                    stars++;


                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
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

                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }

                } else {

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }

                    if (subLevel == 3) {
                        Intent intent = new Intent(MathActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                        intent.putExtra("LEVEL",level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        MathActivity.this.finish();
                    } else {
                        displayQuestion();
                    }
                }

            }
        });

        // Put the correct answer in a random slot
        int asnHolder = r.nextInt(4);
        // The three wrong options are ans + 1, ans - 1 and ans + 2, so all four labels differ and
        // exactly one equals ans. With ans = 26 and slot 2, the buttons read 27, 25, 26, 28.
        if (asnHolder == 0) {
            answer.setText(String.valueOf(ans));
            answer2.setText(String.valueOf(ans + 1));
            answer3.setText(String.valueOf(ans - 1));
            answer4.setText(String.valueOf(ans + 2));
        } else if (asnHolder == 1) {
            answer.setText(String.valueOf(ans + 1));
            answer2.setText(String.valueOf(ans));
            answer3.setText(String.valueOf(ans - 1));
            answer4.setText(String.valueOf(ans + 2));
        } else if (asnHolder == 2) {
            answer.setText(String.valueOf(ans + 1));
            answer2.setText(String.valueOf(ans - 1));
            answer3.setText(String.valueOf(ans));
            answer4.setText(String.valueOf(ans + 2));
        } else if (asnHolder == 3) {
            answer.setText(String.valueOf(ans + 1));
            answer2.setText(String.valueOf(ans + 2));
            answer3.setText(String.valueOf(ans - 1));
            answer4.setText(String.valueOf(ans));
        }
    }

    /**
     * Clears the flag so the timer thread stops, then opens level selection. Unlike the
     * result-screen extras, which carry value(), this passes the enum constant itself under
     * "gameCode".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        showProgressBar = false;
        Intent intent = new Intent(this, GameLevelActivity.class);
        intent.putExtra("gameCode", GameCodeEnums.MATH_SKILL);
        startActivity(intent);
        finish();
    }


    /**
     * Builds a new question with the same ranges and formula as onCreate and relabels the existing
     * four buttons. The listeners read the updated ans, so they need no rewiring.
     */
    void displayQuestion() {

        Random r = new Random();
        int r1 = level + r.nextInt(level * 2);
        int r2 = level + r.nextInt(level * 2);
        int r3 = level + r.nextInt(level * 3);
        int r4 = level + r.nextInt(level * 3);
        int q1 = r1 * r2;
        System.out.println(q1 + " / " + r1 + " X " + r3 + " + " + r4);
        System.out.println(r2 * r3 + r4);

        // q1 / r1 equals r2, so the question evaluates to r2 * r3 + r4
        ans = r2 * r3 + r4;
        TextView q = (TextView) findViewById(R.id.mathQuestion);
        q.setText(q1 + " / " + r1 + " X " + r3 + " + " + r4);

        // Put the correct answer in a random slot
        int asnHolder = r.nextInt(4);
        if (asnHolder == 0) {
            answer.setText(String.valueOf(ans));
            answer2.setText(String.valueOf(ans + 1));
            answer3.setText(String.valueOf(ans - 1));
            answer4.setText(String.valueOf(ans + 2));
        } else if (asnHolder == 1) {
            answer.setText(String.valueOf(ans + 1));
            answer2.setText(String.valueOf(ans));
            answer3.setText(String.valueOf(ans - 1));
            answer4.setText(String.valueOf(ans + 2));
        } else if (asnHolder == 2) {
            answer.setText(String.valueOf(ans + 1));
            answer2.setText(String.valueOf(ans - 1));
            answer3.setText(String.valueOf(ans));
            answer4.setText(String.valueOf(ans + 2));
        } else if (asnHolder == 3) {
            answer.setText(String.valueOf(ans + 1));
            answer2.setText(String.valueOf(ans + 2));
            answer3.setText(String.valueOf(ans - 1));
            answer4.setText(String.valueOf(ans));
        }
    }

    /**
     * The running timer thread checks the flag on each pass, so it finishes its current sleep and
     * then exits. progressStatus1 keeps its count for onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // stops the timer thread
        showProgressBar = false;
    }

    /**
     * Also runs right after onCreate. At that point the flag is still true, so no second thread
     * starts. After a pause it is false, so a new timer thread resumes from the saved count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!showProgressBar) {
            // The bar is set to the last count, and the new thread goes on from it.
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            showProgressBar = true;
            // Assigning timer before start means the loop check succeeds only for this thread; any
            // older thread still sleeping sees a different reference and quits.
            timer = new Thread(new Runnable() {
                public void run() {
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {

                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;
                            // Here the result screen opens on the main thread after a 1000 ms
                            // delay. The flag is cleared at once, so clicks stop counting during
                            // that second.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(),
                                            GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.MATH_SKILL.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", stars);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                        }
                        try {
                            // This tick length differs from onCreate's: level 1 gives 1 * 100 *
                            // 0.8 = 80 ms, and level 3 gives 240 ms.
                            Thread.sleep((long) (level * 100 * 0.8));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The counter still rises and is posted once after the bar fills, before
                        // the loop sees the cleared flag and exits.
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
        // Leaves the flag set whichever branch ran, so the answer listeners keep accepting clicks
        // after a resume.
        showProgressBar = true;

    }


}
