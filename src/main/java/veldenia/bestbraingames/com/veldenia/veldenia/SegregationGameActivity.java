/*
 * Runs a timed sorting round: a shape image appears in the centre and the player taps the left or
 * right arrow to send it to the group that holds that shape. onCreate works out the target count
 * and the per-answer time limit from the static level, deals distinct shuffled images into the two
 * groups, and wires both arrow listeners. A correct tap lowers the remaining count, restarts the
 * countdown, animates the image to its slot and draws the next question after a short delay. A
 * wrong tap, a timeout or reaching the target opens the result screen with 0 or 3 stars. The
 * gameOver flag is shared by the listeners, the back handler and the timer so a finishing timer
 * does not open a second result screen.
 */
package veldenia.bestbraingames.com.veldenia.veldenia;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.easyandroidanimations.library.TransferAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameLevelActivity;
import veldenia.bestbraingames.com.veldenia.GameResultScreen;
import veldenia.bestbraingames.com.veldenia.R;

public class SegregationGameActivity extends AppCompatActivity {
    /**
     * Static, so it outlives a single activity instance; onCreate reads it once to scale target,
     * time limit and group size.
     */
    public static int level = 1;
    Random r = new Random();
    MediaPlayer wrongAns, correctAns;
    GestureDetector gestureDetector;
    /**
     * Set by each path that leaves the round; the timer's onFinish checks it so a round that has
     * already ended does not open the result screen again.
     */
    boolean gameOver;
    RoundCornerProgressBar progress1;
    MyCountDownTimer myCountDownTimer;
    /**
     * Time limit in milliseconds for one answer; each correct tap starts a fresh timer with this
     * length.
     */
    long timer;
    /**
     * Drawable id of the image now shown in the centre; the arrow listeners test it against the
     * left or right group.
     */
    int question;

    /**
     * Pool of 16 drawables; onCreate shuffles a copy and deals both groups from it, so the groups
     * never share an image.
     */
    int[] images = {R.drawable.circle_blue, R.drawable.circle_pink,
            R.drawable.square_blue, R.drawable.square_pink, R.drawable.hexagon_blue, R.drawable.hexagon_pink
            , R.drawable.star_blue, R.drawable.star_pink, R.drawable.circle_green, R.drawable.circle_orange,
            R.drawable.square_green, R.drawable.square_orange, R.drawable.hexagon_green, R.drawable.hexagon_orange
            , R.drawable.star_green, R.drawable.star_orange
    };
    ImageView right1;

    /**
     * Each holds imgCount drawable ids, and list position matches the slots Right1..Right4 and
     * Left1..Left4, which the animation relies on through indexOf.
     */
    ArrayList <Integer> right = new ArrayList < >();
    ArrayList <Integer> left = new ArrayList < >();
    TextView reverseCount;
    int score;
    int targetScore = 10;
    /**
     * First a shuffled copy of images, then rebuilt to hold only the images in play, so questions
     * always come from one of the two groups.
     */
    ArrayList <Integer> all = new ArrayList < >();
    /**
     * Images per group: 2 by default, raised in onCreate to 3 above level 4 and to 4 above level
     * 7.
     */
    int imgCount = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: level 1 gives a target of 10 and 5700 ms per answer; level 5 gives a target of
        // 30 and 4500 ms.
        targetScore = (level+1)*5;
        timer = 6000-level*300;
        score = 0;
        setContentView(R.layout.activity_segregation_game);
        // Ticks every 100 ms; onTick turns the remaining time into tenths of a second for the bar,
        // so 5700 ms shows 57 of the max 100.
        myCountDownTimer = new MyCountDownTimer(timer,100);
        myCountDownTimer.start();
        progress1 = findViewById(R.id.progress_quick_decision_skill);
        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        progress1.setMax(100);

        reverseCount = findViewById(R.id.text_reverse_count);
        reverseCount.setText(String.valueOf(targetScore));
        for (int i = 0; i < images.length; i++){
            all.add(images[i]);
        }
        Collections.shuffle(all);
        if (level>4){
            imgCount = 3;
        }
        if (level>7){
            imgCount = 4;
        }
        // Each pass removes the item it took, so no drawable lands in both groups and the left
        // loop deals only from what remains; 16 images cover the 8 needed at most.
        for (int i = 0; i < imgCount; i++){
            right.add(all.get(i));
            all.remove(i);
        }
        for (int i = 0; i < imgCount; i++){
            left.add(all.get(i));
            all.remove(i);
        }
        // all becomes left followed by right, size imgCount*2, so nextInt(imgCount*2) is always a
        // valid index, e.g. 0..5 with 3 images per group.
        all.clear();
        all.addAll(left);
        for (Integer i : right ){
            all.add(i);
        }
        question = all.get(r.nextInt(imgCount*2));
        ImageView questionImage = findViewById(R.id.ques);
        questionImage.setImageResource(question);

        // Slots 1 and 2 are always filled; slots 3 and 4 are filled and shown only when imgCount
        // reaches them, so unused slots keep the visibility the layout gives them.
        ImageView rightImage1 = findViewById(R.id.Right1);
        rightImage1.setImageResource(right.get(0));
        ImageView rightImage2 = findViewById(R.id.Right2);
        rightImage2.setImageResource(right.get(1));
        rightImage2.setVisibility(View.VISIBLE);
        if (imgCount>2) {
            ImageView rightImage3 = findViewById(R.id.Right3);
            rightImage3.setImageResource(right.get(2));
            rightImage3.setVisibility(View.VISIBLE);
        }
        if (imgCount>3){
            ImageView rightImage4 = findViewById(R.id.Right4);
            rightImage4.setImageResource(right.get(3));
            rightImage4.setVisibility(View.VISIBLE);
        }

        ImageView leftImage1 = findViewById(R.id.Left1);
        leftImage1.setImageResource(left.get(0));
        ImageView leftImage2 = findViewById(R.id.Left2);
        leftImage2.setImageResource(left.get(1));
        leftImage2.setVisibility(View.VISIBLE);
        if (imgCount>2) {
            ImageView leftImage3 = findViewById(R.id.Left3);
            leftImage3.setImageResource(left.get(2));
            leftImage3.setVisibility(View.VISIBLE);
        }
        if (imgCount>3){
            ImageView leftImage4 = findViewById(R.id.Left4);
            leftImage4.setImageResource(left.get(3));
            leftImage4.setVisibility(View.VISIBLE);
        }
        ImageView leftArrow = findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A tap on the wrong side ends the round at once. gameOver is set first so a
                // timer finish that is still pending does not open the result screen a second
                // time.
                if(!left.contains(question)){
                    gameOver = true;
                    Intent intent = new Intent(SegregationGameActivity.this,GameResultScreen.class);
                    Bundle extras = new Bundle();
                    intent.putExtra("GameType", GameCodeEnums.SEGRIGATION_SKILL.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", 0);
                    myCountDownTimer.cancel();
                    intent.putExtras(extras);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Reached only for a correct tap. The counter shows taps still needed, e.g. target
                // 10 after 3 correct taps shows 7.
                score++;
                reverseCount.setText(Integer.toString(targetScore-score));
                if (score == targetScore ){
                    gameOver = true ;
                    Intent intent = new Intent(SegregationGameActivity.this,GameResultScreen.class);
                    Bundle extras = new Bundle();
                    intent.putExtra("GameType", GameCodeEnums.SEGRIGATION_SKILL.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", 3);
                    myCountDownTimer.cancel();
                    intent.putExtras(extras);
                    startActivity(intent);
                    finish();
                }

                // Cancelling and restarting makes the limit apply to each answer rather than the
                // whole round; the bar is set back to full at once.
                myCountDownTimer.cancel();
                progress1.setProgress(100);
                myCountDownTimer= new MyCountDownTimer(timer,100);
                myCountDownTimer.start();
                ImageView questionImage = findViewById(R.id.ques);
                final TransferAnimation ta = new TransferAnimation(questionImage);
                ta.setDuration(300);
                // The contains check above makes index 0..imgCount-1 here, matching Left1..Left4.
                int index = left.indexOf(question);
                if (index==0){
                    ta.setDestinationView((ImageView) findViewById(R.id.Left1)).animate();;
                }
                else if (index==1){
                    ta.setDestinationView((ImageView) findViewById(R.id.Left2)).animate();;
                }
                else if (index==2){
                    ta.setDestinationView((ImageView) findViewById(R.id.Left3)).animate();
                }
                else if (index==3){
                    ta.setDestinationView((ImageView) findViewById(R.id.Left4)).animate();
                }
                // The next question is drawn only after 310 ms, just past the 300 ms move, so the
                // moving image still shows the answered shape; until then question keeps its old
                // value.
                Handler handler = new Handler();
                final int finalIndex = index;
                final ImageView finalQuestionImage = questionImage;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs the transfer to the same slot again with a 1 ms duration before the
                        // centre image is swapped.
                        ta.setDuration(1);
                        if (finalIndex ==0){
                            ta.setDestinationView((ImageView) findViewById(R.id.Left1)).animate();;
                        }
                        else if (finalIndex ==1){
                            ta.setDestinationView((ImageView) findViewById(R.id.Left2)).animate();;
                        }
                        else if (finalIndex ==2){
                            ta.setDestinationView((ImageView) findViewById(R.id.Left3)).animate();
                        }
                        else if (finalIndex ==3){
                            ta.setDestinationView((ImageView) findViewById(R.id.Left4)).animate();
                        }
                        // Drawn with replacement from all, so the same image can appear twice in a
                        // row and either group can be picked.
                        question = all.get(r.nextInt(imgCount*2));
                        finalQuestionImage.setImageResource(question);
                    }
                }, 310);
            }
        });
        ImageView rightArrow = findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same flow as the left arrow, but checked against the right group and animated to
                // the Right1..Right4 slots.
                if(!right.contains(question)){
                    gameOver = true;
                    Intent intent = new Intent(SegregationGameActivity.this,GameResultScreen.class);
                    Bundle extras = new Bundle();
                    intent.putExtra("GameType", GameCodeEnums.SEGRIGATION_SKILL.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", 0);
                    myCountDownTimer.cancel();
                    intent.putExtras(extras);
                    startActivity(intent);
                    finish();
                    return;
                }
                score++;
                reverseCount.setText(Integer.toString(targetScore-score));
                if (score == targetScore ){
                    gameOver = true ;
                    Intent intent = new Intent(SegregationGameActivity.this,GameResultScreen.class);
                    Bundle extras = new Bundle();
                    intent.putExtra("GameType", GameCodeEnums.SEGRIGATION_SKILL.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", 3);
                    myCountDownTimer.cancel();
                    intent.putExtras(extras);
                    startActivity(intent);
                    finish();
                }
                myCountDownTimer.cancel();
                progress1.setProgress(100);
                myCountDownTimer= new MyCountDownTimer(timer,100);
                myCountDownTimer.start();
                ImageView questionImage = findViewById(R.id.ques);
                final TransferAnimation ta = new TransferAnimation(questionImage);
                ta.setDuration(300);
                // Position in right picks the slot; the contains check above keeps it within
                // 0..imgCount-1.
                int index = right.indexOf(question);
                if (index==0){
                    ta.setDestinationView((ImageView) findViewById(R.id.Right1)).animate();;
                }
                else if (index==1){
                    ta.setDestinationView((ImageView) findViewById(R.id.Right2)).animate();;
                }
                else if (index==2){
                    ta.setDestinationView((ImageView) findViewById(R.id.Right3)).animate();
                }
                else if (index==3){
                    ta.setDestinationView((ImageView) findViewById(R.id.Right4)).animate();
                }
                Handler handler = new Handler();
                final int finalIndex = index;
                final ImageView finalQuestionImage = questionImage;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ta.setDuration(1);
                        if (finalIndex ==0){
                            ta.setDestinationView((ImageView) findViewById(R.id.Right1)).animate();;
                        }
                        else if (finalIndex ==1){
                            ta.setDestinationView((ImageView) findViewById(R.id.Right2)).animate();;
                        }
                        else if (finalIndex ==2){
                            ta.setDestinationView((ImageView) findViewById(R.id.Right3)).animate();
                        }
                        else if (finalIndex ==3){
                            ta.setDestinationView((ImageView) findViewById(R.id.Right4)).animate();
                        }
                        question = all.get(r.nextInt(imgCount*2));
                        finalQuestionImage.setImageResource(question);
                    }
                }, 310);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The timer is not cancelled here, so this flag is what makes its onFinish return without
        // opening the result screen; the level list gets the game code enum itself as a
        // Serializable extra.
        gameOver = true;
        Intent intent = new Intent(SegregationGameActivity.this, GameLevelActivity.class);
        intent.putExtra("gameCode", GameCodeEnums.SEGRIGATION_SKILL);
        startActivity(intent);
        finish();
    }

    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds in tenths of a second, e.g. 4250 ms left gives 42.
            int progress = (int) (millisUntilFinished / 100);
            progress1.setProgress(progress);
        }

        @Override
        public void onFinish() {
            // Runs only when no tap came before the time ran out; the flag skips it after a wrong
            // tap, a reached target or a back press.
            if(!gameOver) {
                gameOver = true;
                myCountDownTimer.cancel();
                Intent intent = new Intent(SegregationGameActivity.this, GameResultScreen.class);
                intent.putExtra("GameType", GameCodeEnums.SEGRIGATION_SKILL.value());
                intent.putExtra("LEVEL", level);
                intent.putExtra("STARS", 0);
                startActivity(intent);
                finish();
            }
        }
    }
}
