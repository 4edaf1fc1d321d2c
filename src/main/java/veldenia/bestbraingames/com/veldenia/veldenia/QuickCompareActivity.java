/*
 * Runs a timed picture-comparison game. Two grids show the same set of drawables in different
 * orders, and in about half the rounds one picture in the second grid is swapped for one absent
 * from both, so the player taps Same or Not same. populateGrids builds each round and sets isSame
 * as its answer key. Both button listeners read that key, set one of three brain icons to a
 * correct or red image, and after the third answer open GameResultScreen with the number of right
 * answers as stars. A background thread advances the progress bar and opens the result screen when
 * it reaches 99. showProgressBar is the shared run flag: onPause clears it to stop that thread,
 * onResume starts a fresh one, and the listeners ignore taps while it is false.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameLevelActivity;
import veldenia.bestbraingames.com.veldenia.GameResultScreen;
import veldenia.bestbraingames.com.veldenia.R;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class QuickCompareActivity extends AppCompatActivity {


    /**
     * Cells in each grid, picked by level in onCreate; populateGrids also takes this many shuffled
     * IDs for the first grid.
     */
    int gridSize;
    GridView gridView2;
    /**
     * Answer key for the round on screen: populateGrids sets it true when the second grid holds
     * exactly the first grid's pictures, and false when one was swapped.
     */
    boolean isSame = true;
    GridView gridView;
    /**
     * Column count for both grids; populateGrids passes gridSize / noOfColumns to each adapter,
     * e.g. 9 / 3 = 3 at level 3.
     */
    int noOfColumns = 6;
    public static int Height, Width;
    /**
     * Answers per game; the third answer ends it, matching the three brain icons.
     */
    public static int targetScore = 3;
    /**
     * Shared run flag: the timer loops only while it is true, and both buttons return at once
     * while it is false.
     */
    boolean showProgressBar = false;
    /**
     * Thread currently driving the bar. Each loop checks that it is still this thread, so
     * assigning a new one in onResume makes an older thread stop at its next check.
     */
    Thread timer;
    /**
     * Static, so one value is shared by every instance; it picks the grid size and the timer's
     * sleep length.
     */
    public static int level = 3;
    /**
     * Timer steps taken, shown as the bar's progress out of 100; kept across a pause.
     */
    int progressStatus1 = 0;
    int correctCount = 0;
    /**
     * Built during construction on the main thread, so the runnables posted to it change views
     * there rather than on the timer thread.
     */
    private Handler handler = new Handler();
    Context context;
    CompareSkillAdapter grisViewCustomeAdapter;
    CompareSkillAdapter2 grisViewCustomeAdapter2;
    /**
     * Answers given so far; the values 1, 2 and 3 pick which brain icon changes, and 3 ends the
     * game.
     */
    int subLevel;
    int clicksRemaining;
    int scoreCount;
    /**
     * Right answers this game, sent as the STARS extra.
     */
    private int stars;
    static int main = 6,odd=9;
    static int count,oddCount;
    RoundCornerProgressBar progress1;
    ImageView brain1;
    ImageView brain2;
    ImageView brain3;
    /**
     * Set in onBackPressed; only the timer started in onCreate checks it.
     */
    boolean backPressed;

    /**
     * Pool of drawables that both grids draw from. Its 87 entries exceed the largest grid, 63
     * cells at level 15, so populateGrids can always take gridSize of them.
     */
    Integer[] imageIDs = {
            R.drawable.compare_skill_advertising, R.drawable.compare_skill_badge,
            R.drawable.compare_skill_bag, R.drawable.compare_skill_banner,
            R.drawable.compare_skill_billboard, R.drawable.compare_skill_book,
            R.drawable.compare_skill_business_card,R.drawable.compare_skill_business_card_second,
            R.drawable.compare_skill_cap, R.drawable.compare_skill_cmyk,
            R.drawable.compare_skill_document, R.drawable.compare_skill_edit_tools,
            R.drawable.compare_skill_envelope, R.drawable.compare_skill_envelope_second,
            R.drawable.compare_skill_flyer, R.drawable.compare_skill_graphic_design,
            R.drawable.compare_skill_monitor, R.drawable.compare_skill_mug,
            R.drawable.compare_skill_notebook, R.drawable.compare_skill_paint_brush,
            R.drawable.compare_skill_pen, R.drawable.compare_skill_poster_one,

            R.drawable.compare_skill_printer, R.drawable.compare_skill_ruler,
            R.drawable.compare_skill_shirt, R.drawable.compare_skill_smartphone,
            R.drawable.compare_skill_stamp, R.drawable.compare_skill_sticker,
            R.drawable.compare_skill_truck, R.drawable.compare_skill_vector,

            R.drawable.comparing_skill_agenda,R.drawable.comparing_skill_ai
            ,R.drawable.comparing_skill_airplane,R.drawable.comparing_skill_armchair
            ,R.drawable.comparing_skill_band_aid,R.drawable.comparing_skill_backpack
            ,R.drawable.comparing_skill_bar_chart,R.drawable.comparing_skill_basketball_jersey
            ,R.drawable.comparing_skill_bell,R.drawable.comparing_skill_bell
            ,R.drawable.comparing_skill_bird,R.drawable.comparing_skill_box
            ,R.drawable.comparing_skill_bowling,R.drawable.comparing_skill_briefcase
            ,R.drawable.comparing_skill_browser,R.drawable.comparing_skill_browser_one
            ,R.drawable.comparing_skill_bar_chart,R.drawable.comparing_skill_calculator
            ,R.drawable.comparing_skill_calendar,R.drawable.comparing_skill_camera
            ,R.drawable.comparing_skill_car,R.drawable.comparing_skill_certificate
            ,R.drawable.comparing_skill_chat,R.drawable.comparing_skill_checked
            ,R.drawable.comparing_skill_chemistry,R.drawable.comparing_skill_clipboard
            ,R.drawable.comparing_skill_clock,R.drawable.comparing_skill_compass
            ,R.drawable.comparing_skill_cone,R.drawable.comparing_skill_contract
            ,R.drawable.comparing_skill_cup,R.drawable.comparing_skill_diamond
            ,R.drawable.comparing_skill_earth_globe,R.drawable.comparing_skill_eraser
            ,R.drawable.comparing_skill_film,R.drawable.comparing_skill_folder
            ,R.drawable.comparing_skill_gamepad,R.drawable.comparing_skill_gift
            ,R.drawable.comparing_skill_girl,R.drawable.comparing_skill_heart
            ,R.drawable.comparing_skill_help,R.drawable.comparing_skill_macbook
            ,R.drawable.comparing_skill_magician,R.drawable.comparing_skill_map
            ,R.drawable.comparing_skill_medal,R.drawable.comparing_skill_megaphone
            ,R.drawable.comparing_skill_money,R.drawable.comparing_skill_monitor
            ,R.drawable.comparing_skill_mortarboard,R.drawable.comparing_skill_paint_brush
            ,R.drawable.comparing_skill_passport,R.drawable.comparing_skill_ps
            ,R.drawable.comparing_skill_rocket,R.drawable.comparing_skill_smartphone
            ,R.drawable.comparing_skill_tablet,R.drawable.comparing_skill_target
            ,R.drawable.comparing_skill_ufo





    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_quick_compare);

        // The background is decoded at most 600x600 rather than at the drawable's full size.
        Glide.with(getApplicationContext())
                .load(R.drawable.bg_compare)
                .asBitmap()
                .override(600, 600)
                .into((ImageView) findViewById(R.id.layout_background));

        subLevel = 0;
        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);
        backPressed =false;
        isSame = true;

        context = this;
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        scoreCount = 0;
        progressStatus1 = 0;

        // Max 100, so each timer step moves the bar one percent.
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1 = 0;

        // showProgressBar is still false here, so this timer thread always starts. The flag is set
        // true before start(), so its loop runs, and onResume sees true on first launch.
        if (!showProgressBar) {
            showProgressBar = true;
            timer = new Thread(new Runnable() {
                public void run() {
                    // The loop ends when another thread has replaced timer, the flag is cleared,
                    // 101 steps have passed or back was pressed.
                    while (timer == Thread.currentThread() && showProgressBar
                            && progressStatus1 <= 100 &&!backPressed) {
                        // On running out of time this thread opens the result screen at once with
                        // 0 stars, whatever was earned, and clears the flag so the loop and the
                        // buttons stop.
                        if (progress1.getProgress() >= 99) {
                            Intent intent = new Intent(context, GameResultScreen.class);
                            intent.putExtra("GameType", GameCodeEnums.COMPARING.value());
                            intent.putExtra("LEVEL", level);
                            intent.putExtra("STARS", 0);
                            startActivity(intent);
                            finish();
                            showProgressBar = false;
                        }
                        try {
                            // (level + 2) * 150 ms per step: 450 ms at level 1, 750 ms at level 3
                            // (about 74 s to reach 99), 2550 ms at level 15.
                            Thread.sleep(((level + 2)) * 150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The counter is raised on this thread and handed to the bar through
                        // handler, because views are changed on the main thread.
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


        // Screen size in pixels, stored in the static Width and Height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);

        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        main = 6;
        odd = 9;
        oddCount = 5;
        // Level sets the cell count and columns, so rows are gridSize / noOfColumns; e.g. level 7
        // gives 24 cells in 6 columns, which is 4 rows. Only levels 1 to 15 are listed.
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
            gridSize = 16;
            noOfColumns = 4;
        } else if (level == 6) {
            gridSize = 20;
            noOfColumns = 5;
        } else if (level == 7) {
            gridSize = 24;
            noOfColumns = 6;
        } else if (level == 8) {
            gridSize = 25;
            noOfColumns = 5;
        } else if (level == 9) {
            gridSize = 30;
            noOfColumns = 6;
        } else if (level == 10) {
            gridSize = 35;
            noOfColumns = 7;
        } else if (level == 11) {
            gridSize = 42;
            noOfColumns = 7;
        } else if (level == 12) {
            gridSize = 40;
            noOfColumns = 8;
        } else if (level == 13) {
            gridSize = 48;
            noOfColumns = 8;
        } else if (level == 14) {
            gridSize = 54;
            noOfColumns = 9;
        } else if (level == 15) {
            gridSize = 63;
            noOfColumns = 9;
        }


        // The first round is built before the buttons get listeners, so isSame already holds a key
        // when the first tap arrives.
        populateGrids();


        Button same = (Button) findViewById(R.id.same);
        same.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the game has ended or its end is on its way (showProgressBar false), an
                // answer opens no second result screen.
                if (!showProgressBar) return;
                // subLevel counts every answer, right or wrong; only a right one raises stars.
                subLevel++;

                if (isSame) {

                    scoreCount++;
                    stars++;
                    // On the third answer the flag is cleared first, so later taps return early,
                    // and then the result screen gets stars, e.g. 3 after three right answers.
                    // finish() does not leave onClick, so the sound, icon and animation below
                    // still run.
                    if (subLevel == targetScore) {
                        showProgressBar = false;
                        Intent intent = new Intent(context, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.COMPARING.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }

                    if(SettingsUtil.isSound) {
                        // A new MediaPlayer is created for every tap and released when it ends.
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    // subLevel 1 to 3 picks which icon shows the correct image.
                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_top_correct);
                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_top_correct);

                    // Both grids slide out to the right; 200 ms later they slide in from the left
                    // and populateGrids attaches the next round's adapters.
                    gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                    gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                            gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));

                            populateGrids();
                        }
                    }, 200);

                } else {
                    // A wrong third answer also ends the game, with stars counting only the
                    // earlier right answers, e.g. 2 after right, right, wrong.
                    if (subLevel == targetScore) {
                        showProgressBar = false;
                        Intent intent = new Intent(context, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.COMPARING.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    // A wrong answer marks its icon red instead.
                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_red);
                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_red);
                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_red);

                    gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                    gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_center_to_right));
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gridView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));
                            gridView2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center));

                            populateGrids();

                        }
                    }, 200);

                }

            }
        });
        Button notSame = (Button) findViewById(R.id.notSame);
        notSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the Same button: no answers once the game has ended or is ending.
                if (!showProgressBar) return;
                subLevel++;
                // Mirror of the Same button with the test reversed: this tap is right when the
                // round had a swapped picture.
                if (!isSame) {
                    scoreCount++;
                    stars++;
                    if (subLevel == targetScore) {
                        showProgressBar = false;
                        Intent intent = new Intent(context, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.COMPARING.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.game_bonus);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_top_correct);
                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_top_correct);

                    // One Animation instance is given to both grids, which only slide in from the
                    // left; the next round is built 100 ms later, sooner than the 200 ms used by
                    // the Same button.
                    Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center);
                    gridView.setAnimation(a);
                    gridView.startAnimation(a);
                    gridView2.setAnimation(a);
                    gridView2.startAnimation(a);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            populateGrids();
                        }
                    }, 100);
                } else {
                    // As with a right answer, the third answer ends the game whether or not it was
                    // right.
                    if (subLevel == targetScore) {
                        showProgressBar = false;
                        Intent intent = new Intent(context, GameResultScreen.class);
                        intent.putExtra("GameType", GameCodeEnums.COMPARING.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", stars);
                        startActivity(intent);
                        finish();
                    }

                    if(SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
                        click.seekTo(0);
                        click.start();
                        click.setOnCompletionListener(MediaPlayer::release);
                    }

                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_red);
                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_red);
                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_red);


                    Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_center);
                    gridView.setAnimation(a);
                    gridView.startAnimation(a);
                    gridView2.setAnimation(a);
                    gridView2.startAnimation(a);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            populateGrids();

                        }
                    }, 100);
                }

            }
        });

    }

    /**
     * Builds one round: it shuffles the pool, puts its first gridSize IDs in the first grid and a
     * shuffled copy in the second. When r.nextInt(2) returns 0, one copied ID is dropped, one
     * absent from the copy is added and isSame becomes false; when it returns 1 the copy stays
     * whole and isSame is true. Each call makes new adapters for both grids.
     */
    private void populateGrids() {


        ArrayList<Integer> imgList = new ArrayList<>();
        for (Integer img : imageIDs)
            imgList.add(img);
        // Shuffling the whole pool each round means its first gridSize entries form a fresh random
        // set.
        Collections.shuffle(imgList);

        ArrayList<Integer> nos = new ArrayList<>();
        ArrayList<Integer> nos2 = new ArrayList<>();

        for (int i = 0; i < gridSize; i++) {
            nos.add(imgList.get(i));
        }

        Random r = new Random();
        int randdom = r.nextInt(2);

        for (Integer in : nos)
            nos2.add(in);
        // Shuffled copy: same pictures in different places, so a same round is not a cell-by-cell
        // match.
        Collections.shuffle(nos2);
        if (randdom != 1) {

            // swap one image of the second grid for one not shown in it
            Collections.shuffle(imgList);
            isSame = false;
            // Redraws until the pick is not already in the copy; the copy holds at most 63 IDs,
            // fewer than the pool's distinct ones, so the loop ends.
            int rand = r.nextInt(imgList.size());
            while (nos2.contains(imgList.get(rand)))
                rand = r.nextInt(imgList.size());

            // nos2 was just shuffled, so index 0 drops a random picture; the new one is appended,
            // and the last shuffle hides it among the rest.
            nos2.remove(0);
            nos2.add(imgList.get(rand));

            Collections.shuffle(nos2);
        } else
            isSame = true;
        // The static images field is assigned before this round's adapter is constructed and
        // attached.
        CompareSkillAdapter.images = nos.toArray(new Integer[nos.size()]);
        gridView = (GridView) findViewById(R.id.gridViewCustom1);
        // The second argument is the cell count divided by the column count, e.g. 20 / 5 = 4 at
        // level 6.
        grisViewCustomeAdapter = new CompareSkillAdapter(this, gridSize / noOfColumns);
        gridView.setAdapter(grisViewCustomeAdapter);
        gridView.setNumColumns(noOfColumns);

        // The border bitmap loads at 100x100, and when Glide hands it over it becomes the
        // background of both grids.
        Glide.with(this).load(R.drawable.border).asBitmap().override(100, 100).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable d = new BitmapDrawable(getResources(), resource);
                gridView.setBackgroundDrawable(d);
                gridView2.setBackgroundDrawable(d);
            }
        });


        CompareSkillAdapter2.images = nos2.toArray(new Integer[nos2.size()]);
        gridView2 = (GridView) findViewById(R.id.gridViewCustom2);
        grisViewCustomeAdapter2 = new CompareSkillAdapter2(this, gridSize / noOfColumns);
        gridView2.setAdapter(grisViewCustomeAdapter2);
        gridView2.setNumColumns(noOfColumns);


    }

    /**
     * Sets backPressed to stop the onCreate timer, then opens the level list for this game. The
     * enum constant itself goes in the gameCode extra as a Serializable, not its value() as in the
     * result intents.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed=true;
        Intent intent = new Intent(this, GameLevelActivity.class);
        intent.putExtra("gameCode", GameCodeEnums.COMPARING);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        // Clearing the flag stops the running timer at its next check and makes both buttons
        // ignore taps; progressStatus1 is kept.
        super.onPause();
        showProgressBar = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onCreate has already set the flag, so no second timer starts here; after
        // a pause the flag is false and a new thread takes over.
        if (!showProgressBar) {
            // This shows the progress reached before the pause, and the new timer goes on from it.
            progress1.setProgress(progressStatus1);
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            showProgressBar = true;

            // Assigning timer retires any older thread through the identity check in its loop.
            // This loop does not check backPressed.
            timer = new Thread(new Runnable() {
                public void run() {
                    while (timer == Thread.currentThread() && showProgressBar && progressStatus1 <= 100) {
                        // At 99 or more, a result screen is queued 1 s later and the loop ends.
                        if (progress1.getProgress() >= 99) {
                            // Unlike the onCreate timer, the queued result carries the stars
                            // earned so far. The flag is cleared right away too, so answer taps
                            // are ignored while the result waits.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.COMPARING.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", stars);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                            showProgressBar = false;
                        }
                        try {
                            // level * 150 ms per step: 450 ms at level 3, against 750 ms in the
                            // onCreate timer, and 2250 ms at level 15.
                            Thread.sleep((long) ((level * 100) * 1.5));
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

}
