package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * Shows a target sum over a grid of numbers; the player taps numbers until they add up to the
 * target, which wins the round, or pass it, which loses it. Three rounds, then GameResultScreen
 * with the rounds won as stars, or with the stars so far when the timer bar fills.
 */
public class SumUpActivity extends AppCompatActivity {

    /**
     * Set by GameLevelActivity before it starts this screen; SumUpAdapter reads all three.
     */
    public static int level = 1, Width, Height;
    /**
     * subLevel counts finished rounds (0 to 3), and stars counts the rounds won.
     */
    int stars, subLevel, target, sum, rows;
    ArrayList<Integer> tapped = new ArrayList<Integer>();
    ImageView brain1, brain2, brain3;
    TextView targetView;
    GridView gridView;
    RoundCornerProgressBar progress1;
    int progressStatus1 = 0;
    final Handler handler = new Handler();

    /**
     * One percent of the bar per tick, with ticks as long as MathActivity's: (level + 2) * 150 ms.
     */
    final Runnable timer = new Runnable() {
        @Override
        public void run() {
            progressStatus1++;
            progress1.setProgress(progressStatus1);
            // Ends with the stars won so far, even in the middle of a round.
            if (progressStatus1 >= 100) {
                showResult();
            } else {
                // Level 1 ticks every 450 ms, so the bar fills in 45 s; level 3 ticks every 750
                // ms, so 75 s.
                handler.postDelayed(this, (level + 2) * 150);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sum_up);
        // The background is loaded at 300 x 300, however large the screen is.
        Glide.with(getApplicationContext()).load(R.drawable.bg_math).asBitmap().override(300, 300).into((ImageView) findViewById(R.id.layout_background));

        // Set before the first SumUpAdapter is built in newRound, which reads them.
        Width = getResources().getDisplayMetrics().widthPixels;
        Height = getResources().getDisplayMetrics().heightPixels;

        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);
        targetView = (TextView) findViewById(R.id.target);
        gridView = (GridView) findViewById(R.id.gridview);
        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);
        progress1.setProgress(0f);

        // Four numbers a row (the layout's four columns): two rows at level 1, one more every
        // fourth level, five from level 12.
        rows = 2 + level / 4;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell whose number tag is null is ignored.
                Integer n = (Integer) view.findViewById(R.id.textView).getTag();
                // A number counts once a round.
                if (n == null || tapped.contains(position)) {
                    return;
                }
                tapped.add(position);
                // Dims the tapped cell; the dimming is lost when newRound sets a new adapter.
                view.setAlpha(0.3f);
                sum += n;
                if (sum == target) {
                    endRound(true);
                } else if (sum > target) {
                    endRound(false);
                }
            }
        });
        newRound();
    }

    /**
     * Fills the grid with new numbers; the target is the sum of a few of them, so it can always be
     * reached.
     */
    void newRound() {
        Random r = new Random();
        // The static images array must be filled before the adapter is created, since the adapter
        // reads it.
        SumUpAdapter.images = new Integer[rows * 4];
        ArrayList<Integer> positions = new ArrayList<Integer>();
        for (int i = 0; i < SumUpAdapter.images.length; i++) {
            // Each number is from 1 to 9 + level; at level 1 that is 1 to 10.
            SumUpAdapter.images[i] = 1 + r.nextInt(9 + level);
            positions.add(i);
        }
        Collections.shuffle(positions);
        target = 0;
        // Picks 2 + level / 5 different cells: 2 up to level 4, 3 from level 5. Other sets of
        // cells may reach the same target too.
        for (int i = 0; i < 2 + level / 5; i++) {
            target += SumUpAdapter.images[positions.get(i)];
        }
        sum = 0;
        tapped.clear();
        targetView.setText(String.valueOf(target));
        gridView.setAdapter(new SumUpAdapter(this, rows));
    }

    void endRound(boolean won) {
        subLevel++;
        // Marks the brain of the round just ended: the first, second or third.
        ImageView brain = subLevel == 1 ? brain1 : subLevel == 2 ? brain2 : brain3;
        if (won) {
            stars++;
            brain.setImageResource(R.drawable.brain_top_correct);
        } else {
            brain.setImageResource(R.drawable.brain_red);
        }
        if (SettingsUtil.isSound) {
            MediaPlayer click = MediaPlayer.create(getApplicationContext(), won ? R.raw.game_bonus : R.raw.wrong_answer);
            click.seekTo(0);
            click.start();
            // Each sound gets its own player, which is released when it ends.
            click.setOnCompletionListener(MediaPlayer::release);
        }
        if (subLevel == 3) {
            showResult();
        } else {
            newRound();
        }
    }

    void showResult() {
        // Removing the pending tick keeps it from calling showResult a second time.
        handler.removeCallbacks(timer);
        Intent intent = new Intent(SumUpActivity.this, GameResultScreen.class);
        intent.putExtra("GameType", GameCodeEnums.SUM_UP.value());
        intent.putExtra("LEVEL", level);
        intent.putExtra("STARS", stars);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, GameLevelActivity.class);
        // Back always returns to the Sum Up level screen.
        intent.putExtra("gameCode", GameCodeEnums.SUM_UP);
        startActivity(intent);
        finish();
    }

    // The timer stops while the screen is hidden and goes on from where it was.
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(timer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer's first tick is posted here, not in onCreate; progressStatus1 keeps its value,
        // so the bar goes on from where it was.
        handler.postDelayed(timer, (level + 2) * 150);
    }
}
