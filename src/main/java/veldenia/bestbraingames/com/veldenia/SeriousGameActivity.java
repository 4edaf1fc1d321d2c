/*
 * Runs a timed number-sequence game of three rounds: each round shows five terms of a sequence
 * built from the static level and the round number, and the player picks the sixth term from four
 * buttons. onCreate builds round one and wires the buttons. Each tap scores the round, marks its
 * brain icon, and then either calls displayQuestion for the next round or, after round three,
 * opens GameResultScreen with the level and star count. A background thread started in onResume
 * advances a progress bar once per level-dependent interval and ends the game by time when the bar
 * nears full. The showProgressBar flag and the timer field are shared by the UI thread and that
 * worker: clearing the flag or replacing timer stops the loop, and onPause and onResume stop and
 * restart it around the saved tick count.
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

public class SeriousGameActivity extends AppCompatActivity {
    /**
     * One icon per round, in order. After each answer, the icon for the current subLevel is set to
     * the correct image or the red image.
     */
    ImageView brain1, brain2, brain3;
    /**
     * Number of rounds answered correctly in this run, from 0 to 3. It starts at 0 for each new
     * activity and is sent to the result screen as STARS.
     */
    private int stars;
    RoundCornerProgressBar progress1;
    /**
     * Run flag for the ticking thread, written on the UI thread and read by the worker. It starts
     * false, onResume sets it, and anything that ends or suspends the game clears it.
     */
    boolean showProgressBar = false;
    /**
     * The thread currently allowed to tick. Each loop pass compares its own thread with this
     * field, so assigning a new thread retires the old one.
     */
    Thread timer;
    /**
     * Ticks counted so far, at most 101. The worker increments it and posts it to the bar. It
     * survives a pause and resume, so the bar carries on rather than restarting.
     */
    int progressStatus1 = 0;
    int correctCount = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it
     * update the bar and open screens on that thread.
     */
    final Handler handler = new Handler();
    /**
     * Static, so the value is shared by every instance. This class only reads it, to pick sequence
     * formulas and the tick interval, and to pass it on as LEVEL.
     */
    static int level;
    String[] formulas = {"(n*3)", "n*(n+1)"};
    /**
     * Expected answer for the current round: the sixth term of the generated sequence, compared
     * against the number on the tapped button.
     */
    int ans;
    /**
     * Current round, 1 to 3. It picks which of each level's three formulas is used, which brain
     * icon is marked, and whether an answer ends the game.
     */
    int subLevel;
    /**
     * The four choice buttons. Their text is the number a tap is checked against.
     */
    TextView answer, answer2, answer3, answer4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serious_game);

        // The background is decoded at only 10 by 10 pixels before it is put in the view, which
        // keeps the bitmap tiny.
        ImageView layoutBackground = (ImageView) findViewById(R.id.layout_background);
        Glide.with(getApplicationContext()).load(R.drawable.bg_serious).asBitmap().override(10, 10).into(layoutBackground);

        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);
        // Round one. displayQuestion raises this for rounds two and three.
        subLevel = 1;
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        correctCount = 0;
        // The flag is still at its initial false here, so this block runs on every creation.
        if (!showProgressBar) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0);
            progressStatus1 = 0;
            // This worker needs the flag to be true, and only onResume sets it. The worker also
            // stops once onResume stores its own thread in timer, so the ticking the player sees
            // comes from the thread onResume starts.
            timer = new Thread(new Runnable() {
                public void run() {
                    // Runs up to 101 passes while this thread is current and the flag is set. Each
                    // pass checks for time-out, sleeps, then adds one tick.
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {

                        // Time-out check. It reads the bar, which is set through posted updates,
                        // so the bar can lag the counter. Clearing the flag makes this the last
                        // pass.
                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;
                            Intent intent =
                                    new Intent(getApplicationContext(), GameResultScreen.class);
                            intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                            intent.putExtra("LEVEL", level);
                            intent.putExtra("STARS", stars);
                            startActivity(intent);

                        }
                        try {
                            // The tick interval grows with level: level 3 waits (3 + 2) * 1000 =
                            // 5000 ms per tick.
                            Thread.sleep((level + 2) * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The counter is bumped on this thread, but the bar is set on the main
                        // thread through the handler, since views must be changed there.
                        progressStatus1++;
                        // Update the progress bar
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


        // Six consecutive terms: the first five are shown and the sixth becomes the answer. start
        // is the first term's index and rises by one per term.
        int questions[] = new int[6];
        Random random = new Random();
        // Level 1 starts at 5 to 14 and multiplies by 3, 4 or 2 depending on the round. With start
        // 7 in round one the terms are 21, 24, 27, 30, 33, 36, so 36 is the answer.
        if (level == 1) {
            int start = random.nextInt(10) + 5;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 3;
                } else if (subLevel == 2) {

                    questions[i] = start * 4;
                } else if (subLevel == 3) {

                    questions[i] = start * 2;
                }
                start++;
            }
        } else if (level == 2) {
            // Levels 2 and up start at 2 or 3. Here, in round one, a start of 2 gives 5, 7, 9, 11,
            // 13 and the answer 15.
            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 2 + 1;
                } else if (subLevel == 2) {

                    questions[i] = start * 2 + 2;
                } else if (subLevel == 3) {

                    questions[i] = start * 2 + 3;
                }
                start++;
            }
        } else if (level == 3) {
            // Level 3, round one, start 3: 3 * 3 - 3 = 6, then 9, 12, 15, 18, and the answer 21.
            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 3 - 3;
                } else if (subLevel == 2) {

                    questions[i] = start * 3 - 6;
                } else if (subLevel == 3) {

                    questions[i] = start * 3 + 3;
                }
                start++;
            }
        } else if (level == 4) {
            // Level 4 grows roughly as a cube: round one with start 2 gives 18, 48, 100, 180, 294
            // and the answer 448.
            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = (start + 1) * start * (start + 1);
                } else if (subLevel == 2) {

                    questions[i] = (start + 1) * start * (start + 2);
                } else if (subLevel == 3) {

                    questions[i] = (start + 1) * start * (start - 1);
                }
                start++;
            }
        } else if (level == 5) {

            // Level 5, round one, start 2: 2 * 2 * 3 * 3 = 36, then 96, 200, 360, 588, and the
            // answer 7 * 2 * 8 * 8 = 896.
            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 2 * (start + 1) * (start + 1);
                } else if (subLevel == 2) {

                    questions[i] = start * 2 * (start - 1) * (start + 2);
                } else if (subLevel == 3) {

                    questions[i] = start * 2 * (start - 2) * (start - 1);
                }
                start++;

            }

        } else if (level == 6) {

            // From here on some factors drop below zero, so terms can be negative or zero. Level
            // 6, round one, start 2 gives -30, -30, -20, 0, 30 and the answer 70.
            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 5);
                } else if (subLevel == 2) {

                    questions[i] = start * 5 * (start - 3);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 2);
                }
                start++;
            }

        } else if (level == 7) {

            // Level 7 round one is 18 times start squared. Start 2 gives 72, 162, 288, 450, 648
            // and the answer 882.
            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 6 * (start * 3);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start + 3);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 3);
                }
                start++;

            }


        } else if (level == 8) {

            // Level 8, round one, start 2: 144, 252, 384, 540, 720 and the answer 924.
            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 12 * (start + 4);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start * 4);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 4);
                }
                start++;

            }


        } else if (level == 9) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 7 * (start + 5);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start + 5);
                } else if (subLevel == 3) {

                    // Level 9, round three, start 2: -36, -36, -24, 0, 36 and the answer 84.
                    questions[i] = start * 6 * (start - 5);
                }
                start++;

            }
        } else if (level == 10) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 7 * (start - 5);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start + 5);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 2);
                }
                start++;

            }
        } else if (level == 11) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 1);
                } else if (subLevel == 2) {

                    // Level 11, round two, start 2: 0, 15, 40, 75, 120 and the answer 175.
                    questions[i] = start * 5 * (start - 2);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 3);
                }
                start++;

            }
        } else if (level == 12) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 1);
                } else if (subLevel == 2) {

                    questions[i] = start * 5 * (start - 2);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 3);
                }
                start++;

            }


        } else if (level == 13) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 6);
                } else if (subLevel == 2) {

                    questions[i] = start * 5 * (start - 5);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 4);
                }
                start++;

            }


        } else if (level == 14) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    // Here all six terms can be negative: level 14, round one, start 2 gives -72,
                    // -90, -96, -90, -72 and the answer -42.
                    questions[i] = start * 6 * (start - 8);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start - 7);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 6);
                }
                start++;

            }

        } else if (level == 15) {
            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 6 * (start - 7);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start - 3);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 2);
                }
                start++;

            }



        }


        // A level outside 1 to 15 matches no branch, which leaves all six terms at 0, so the
        // answer is 0. The last term is kept hidden as the answer.
        ans = questions[questions.length - 1];
        String que = "";
        int qCount = 0;
        // Appends the first five terms, each followed by " , ", and breaks before the sixth. With
        // terms 21 to 36 the text reads "21 , 24 , 27 , 30 , 33 ,  ? ".
        for (int question : questions) {

            if (qCount == questions.length - 1)
                break;
            qCount++;
            que += String.valueOf(question) + " , ";

        }
        que += " ? ";
        final TextView q = (TextView) findViewById(R.id.seriousQuestion);
        q.setText(que);

        answer = (TextView) findViewById(R.id.seriousAns);
        answer2 = (TextView) findViewById(R.id.seriousAns2);
        answer3 = (TextView) findViewById(R.id.seriousAns3);
        answer4 = (TextView) findViewById(R.id.seriousAns4);
        // First answer handler. The other three buttons carry identical copies. Right or wrong,
        // each tap closes the current round, so the game lasts exactly three taps unless time runs
        // out first.
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;
                TextView t = (TextView) view;

                // The int answer is widened to float for the comparison. Button texts come from
                // String.valueOf(int), so the parse succeeds and values of this size compare
                // exactly. A match earns one star.
                if (ans == Float.parseFloat(t.getText().toString())) {

                    stars++;
                    if (SettingsUtil.isSound) {
                        // A new player is created for each sound, and the completion listener
                        // releases it once playback ends. The sound plays only when the sound
                        // setting is on.
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);

                    }

                    // Marks the icon of the round just answered.
                    if (subLevel == 1) {

                        brain1.setImageResource(R.drawable.brain_top_correct);
                    }


                    if (subLevel == 2) {

                        brain2.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 3) {

                        brain3.setImageResource(R.drawable.brain_top_correct);
                    }
                    // Round three answered: the flag is cleared before the result screen starts,
                    // so the ticking loop exits at its next check. Then this activity is finished.
                    if (subLevel == 3) {
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        // Rounds one and two move on: displayQuestion raises subLevel and redraws
                        // the question and the choices.
                        displayQuestion();

                    }
                } else {

                    // A wrong tap gives no star, but it still marks the round red and advances
                    // exactly as a right one does.
                    if (SettingsUtil.isSound) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    }

                    if (subLevel == 1) {

                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {

                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {

                        brain3.setImageResource(R.drawable.brain_red);
                    }


                    // On a wrong answer, round three still ends the game, with the stars gathered
                    // so far.
                    if (subLevel == 3) {
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        displayQuestion();

                    }
                }
            }
        });
        // Same logic as the first button's handler. Any change to scoring or round flow must be
        // made in all four copies.
        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showProgressBar) return;
                TextView t = (TextView) view;

                if (ans == Float.parseFloat(t.getText().toString())) {

                    stars++;
                    if (SettingsUtil.isSound) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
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
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        displayQuestion();

                    }
                } else {
                    if (SettingsUtil.isSound) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {

                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {

                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {

                        brain3.setImageResource(R.drawable.brain_red);
                    }


                    if (subLevel == 3) {
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        displayQuestion();

                    }
                }
            }
        });
        // Third copy of the answer handler, identical to the first.
        answer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showProgressBar) return;
                TextView t = (TextView) view;

                if (ans == Float.parseFloat(t.getText().toString())) {

                    stars++;
                    if (SettingsUtil.isSound) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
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
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        displayQuestion();

                    }
                } else {
                    if (SettingsUtil.isSound) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {

                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {

                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {

                        brain3.setImageResource(R.drawable.brain_red);
                    }


                    if (subLevel == 3) {
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        displayQuestion();

                    }
                }
            }
        });

        // Fourth copy of the answer handler, identical to the first.
        answer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showProgressBar) return;
                TextView t = (TextView) view;

                if (ans == Float.parseFloat(t.getText().toString())) {

                    stars++;
                    if (SettingsUtil.isSound) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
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
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        displayQuestion();

                    }
                } else {
                    if (SettingsUtil.isSound) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    }
                    if (subLevel == 1) {

                        brain1.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 2) {

                        brain2.setImageResource(R.drawable.brain_red);
                    } else if (subLevel == 3) {

                        brain3.setImageResource(R.drawable.brain_red);
                    }


                    if (subLevel == 3) {
                        Intent intent =
                                new Intent(SeriousGameActivity.this, GameResultScreen.class);
                        showProgressBar = false;
                        intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    } else {
                        displayQuestion();

                    }
                }
            }
        });


        // Picks which button holds the answer, 0 to 3. The other three always get ans + 1, ans - 1
        // and ans + 2, so the four choices are the distinct values ans - 1 to ans + 2. For answer
        // 36 and slot 2, the buttons read 37, 35, 36, 38.
        int asnHolder = random.nextInt(4);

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
     * Back leaves the game for the level list. The flag is cleared so the ticking thread ends, and
     * this activity is finished once the level screen is started.
     */
    public void onBackPressed() {
        super.onBackPressed();

        showProgressBar = false;
        Intent intent = new Intent(this, GameLevelActivity.class);
        // Passes the enum constant itself under gameCode, whereas the result screen gets the
        // value() of the same constant under GameType.
        intent.putExtra("gameCode", GameCodeEnums.SERIOUS_GAME);
        startActivity(intent);
        finish();

    }

    /**
     * Builds the next round. The handlers call it only while subLevel is 1 or 2, so it runs with
     * subLevel 2 or 3, and they never reach the round-one branches below. It relies on the answer
     * buttons that onCreate looked up.
     */
    void displayQuestion() {
        subLevel++;

        // Same layout as in onCreate: six terms from a random start, five of them shown, the sixth
        // used as the answer.
        int questions[] = new int[6];
        Random random = new Random();
        if (level == 1) {
            int start = random.nextInt(10) + 5;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 3;
                } else if (subLevel == 2) {

                    questions[i] = start * 4;
                } else if (subLevel == 3) {

                    questions[i] = start * 2;
                }
                start++;
            }
        } else if (level == 2) {
            // Multiplication binds before the addition, so each term is 2 * start * start plus the
            // round number. Round two with start 2 gives 10, 20, 34, 52, 74 and the answer 100.
            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 2 * start + 1;
                } else if (subLevel == 2) {

                    questions[i] = start * 2 * start + 2;
                } else if (subLevel == 3) {

                    questions[i] = start * 2 * start + 3;
                }
                start++;
            }
        } else if (level == 3) {
            // Here level 3 multiplies two factors: round two with start 2 gives 0, 9, 24, 45, 72
            // and the answer 105.
            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 3 * (start - 1);
                } else if (subLevel == 2) {

                    questions[i] = start * 3 * (start - 2);
                } else if (subLevel == 3) {

                    questions[i] = start * 3 * (start + 1);
                }
                start++;
            }
        } else if (level == 4) {
            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = (start + 1) * start * (start + 1);
                } else if (subLevel == 2) {

                    questions[i] = (start + 1) * start * (start + 2);
                } else if (subLevel == 3) {

                    questions[i] = (start + 1) * start * (start - 1);
                }
                start++;
            }
        } else if (level == 5) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 2 * (start + 1) * (start + 1);
                } else if (subLevel == 2) {

                    questions[i] = start * 2 * (start - 1) * (start + 2);
                } else if (subLevel == 3) {

                    questions[i] = start * 2 * (start - 2) * (start - 1);
                }
                start++;

            }

        } else if (level == 6) {

            int start = random.nextInt(2) + 2;
            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 5);
                } else if (subLevel == 2) {

                    questions[i] = start * 5 * (start - 3);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 2);
                }
                start++;
            }

        } else if (level == 7) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 6 * (start * 3);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start + 3);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 3);
                }
                start++;

            }


        } else if (level == 8) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 12 * (start + 4);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start * 4);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 4);
                }
                start++;

            }


        } else if (level == 9) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 7 * (start + 5);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start + 5);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 5);
                }
                start++;

            }
        } else if (level == 10) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 7 * (start - 5);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start + 5);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 2);
                }
                start++;

            }
        } else if (level == 11) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 1);
                } else if (subLevel == 2) {

                    questions[i] = start * 5 * (start - 2);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 3);
                }
                start++;

            }
        } else if (level == 12) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 1);
                } else if (subLevel == 2) {

                    questions[i] = start * 5 * (start - 2);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 3);
                }
                start++;

            }


        } else if (level == 13) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 5 * (start - 6);
                } else if (subLevel == 2) {

                    questions[i] = start * 5 * (start - 5);
                } else if (subLevel == 3) {

                    questions[i] = start * 5 * (start - 4);
                }
                start++;

            }


        } else if (level == 14) {

            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 6 * (start - 8);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start - 7);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 6);
                }
                start++;

            }

        } else if (level == 15) {
            int start = random.nextInt(2) + 2;

            for (int i = 0; i < 6; i++) {
                if (subLevel == 1) {

                    questions[i] = start * 6 * (start - 7);
                } else if (subLevel == 2) {

                    questions[i] = start * 6 * (start - 3);
                } else if (subLevel == 3) {

                    questions[i] = start * 6 * (start - 2);
                }
                start++;

            }



        }


        // The new sixth term replaces the previous round's answer before the buttons are
        // relabeled, and both happen on the UI thread. A tap therefore checks against the round
        // now shown.
        ans = questions[questions.length - 1];
        String que = "";
        int qCount = 0;
        for (int question : questions) {

            if (qCount == questions.length - 1)
                break;
            qCount++;
            que += String.valueOf(question) + " , ";

        }
        que += " ? ";
        final TextView q = (TextView) findViewById(R.id.seriousQuestion);
        q.setText(que);


        // Choices are rebuilt the same way as in onCreate, with a fresh random slot for the
        // answer.
        int asnHolder = random.nextInt(4);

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

    @Override
    protected void onPause() {
        super.onPause();
        // Only clears the flag. The worker leaves its loop after its current sleep, and
        // progressStatus1 is kept so onResume can continue from it.
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After creation or a pause the flag is false, so a fresh worker is started from the saved
        // tick count.
        if (!showProgressBar) {
            // The bar shows the value saved before the pause, and the new run goes on from it.
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            showProgressBar = true;
            // Assigning the new thread to timer retires any older worker that is still asleep.
            // When it wakes, it adds one more tick, posts it, and then fails the identity check.
            timer = new Thread(new Runnable() {
                public void run() {
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {

                        // Reaching 99 on the bar ends the game by time. The result screen opens
                        // one second later on the main thread; the flag is cleared first so that
                        // it is posted once.
                        if (progress1.getProgress() >= 99) {
                            showProgressBar = false;


                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent =
                                            new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.SERIOUS_GAME.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", stars);
                                    startActivity(intent);
                                    finish();

                                }
                            }, 1000);
                        }
                        try {
                            // The interval here is level * 800 ms. Level 3 waits 2400 ms, so the
                            // roughly 99 ticks from an empty bar take about four minutes.
                            Thread.sleep((long) (((level) * 1000) * .8));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // The bar's maximum is 100. The loop condition stops the counter at 101 at
                        // most.
                        progressStatus1++;
                        // Update the progress bar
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


        // This flag stops the ticking loop, as does a newer timer. onPause, onBackPressed and the
        // answer handlers clear it, and the loop checks it on every pass.
        showProgressBar = true;

    }
}
