/*
 * Runs a timed pair-matching card game: the level picks the cell count, the column count and the
 * mismatches allowed, then a shuffled set of faces, each used twice, is hidden behind logo cards
 * in a GridView. The first tap on a card flips it to its face. The second tap either keeps both
 * cards open as a match, or flips both back after a short delay and costs one remaining mismatch.
 * A background thread fills a progress bar as the clock, posting its updates through the shared
 * handler, and the shared showProgressBar flag is what stops it. The game ends when every pair is
 * matched (3 stars), or when mismatches run out or the bar fills (0 stars); each ending opens
 * GameResultScreen with the game type and level, then finishes this screen.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import veldenia.bestbraingames.com.veldenia.util.FlipAnimation;

public class MemoryFaceMatchGameActivity extends AppCompatActivity {

    /**
     * Created with the activity on the main thread, so everything posted to it, including the
     * background timer's bar updates, runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Static; onCreate reads it to size the board and pace the timer, and it is copied into every
     * result Intent.
     */
    public static int level=1;
    /**
     * Display size in pixels, taken from the default display's metrics in onCreate.
     */
    public static int Height,Width;
    static int count,oddCount,main=6,odd=9;
    GridView gridView,androidGridView;
    Context context;

    int gridSize;
    /**
     * Face drawable for each grid position: gridSize/2 faces, each added twice, then shuffled, and
     * looked up by the tapped position.
     */
    ArrayList<Integer> nos;
    /**
     * Pool of face drawables; a shuffled copy supplies the first gridSize/2 entries of each game,
     * so the largest board (100 cells, 50 faces) draws 50 of these entries.
     */
    Integer[] imageIDs = {
            R.drawable.memory_match1,R.drawable.memory_match2,R.drawable.memory_match3,R.drawable.memory_match4,R.drawable.memory_match5,R.drawable.memory_match6,
            R.drawable.memory_match7,R.drawable.memory_match8,R.drawable.memory_match9,R.drawable.memory_match10,R.drawable.memory_match11,R.drawable.memory_match12,
            R.drawable.memory_match13,R.drawable.memory_match14,R.drawable.memory_match15,R.drawable.memory_match16,R.drawable.memory_match18,R.drawable.memory_match19,
            R.drawable.memory_match22,R.drawable.memory_match23,R.drawable.memory_match24,R.drawable.memory_match25,R.drawable.memory_match26,R.drawable.memory_match27,
            R.drawable.memory_match28,R.drawable.memory_match29,R.drawable.memory_match22,R.drawable.memory_match23,R.drawable.memory_match24,R.drawable.memory_match25,
            R.drawable.memory_match26,R.drawable.memory_match27,R.drawable.memory_match28,R.drawable.memory_match29,R.drawable.memory_match31,R.drawable.memory_match32,
            R.drawable.memory_match33,R.drawable.memory_match34,R.drawable.memory_match35,R.drawable.memory_match36,R.drawable.memory_match37,R.drawable.memory_match38,
            R.drawable.memory_match39,R.drawable.memory_match40,R.drawable.memory_match41,R.drawable.memory_match42,R.drawable.memory_match43,R.drawable.memory_match44,
            R.drawable.memory_match45,R.drawable.memory_match46,R.drawable.memory_match47,R.drawable.memory_match48,R.drawable.memory_match49,R.drawable.memory_match50,
            R.drawable.memory_match51,R.drawable.memory_match52,R.drawable.memory_match53,R.drawable.memory_match54,R.drawable.memory_match55,R.drawable.memory_match56,
            R.drawable.memory_match57,R.drawable.memory_match59,R.drawable.memory_match60,R.drawable.memory_match61,R.drawable.memory_match63,R.drawable.memory_match64,
            R.drawable.memory_match65,R.drawable.memory_match66,R.drawable.memory_match67,R.drawable.memory_match68,R.drawable.memory_match69,R.drawable.memory_match70
    };



    /**
     * Face of the first card of the current pair, or 0 when no card is waiting; the zero test
     * relies on Android resource IDs never being 0.
     */
    int click1Image;
    int click2Image;
    /**
     * View and flip animation of the first card, kept so that a mismatch can flip that card back
     * as well.
     */
    View firstView;
    // The cards showing their face: the first of a pair, and every matched card.
    ArrayList<View> openCards = new ArrayList<View>();
    FlipAnimation firstFlipAnimation;
    boolean showProgressBar=true;
    /**
     * Mismatches left; set per level in onCreate and lowered by one each time a mismatched pair
     * flips back.
     */
    int clicksRemaining;

    int progressStatus1 = 0;



    /**
     * Times in ms of the last mismatch and of the last accepted tap; both start at 0, so the first
     * tap passes the guard.
     */
    long animationStartTime, clickStart;
    RoundCornerProgressBar progress1;

    FlipFlopFaceMemoryAdaptor grisViewCustomeAdapter;

    /**
     * Pairs found so far; the game is won when this reaches gridSize/2.
     */
    int correctCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_memory_face_match_game);

        // The background image is decoded as a 300x300 bitmap rather than at its full size.
        Glide.with(getApplicationContext()).load(R.drawable.bg3).asBitmap().override(300,300).into((ImageView) findViewById(R.id.layout_background));


        progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);

        // Start values for the clock and the score; the worker thread below reads showProgressBar
        // and progressStatus1 from its first pass.
        showProgressBar=true;
        correctCount=0;
        animationStartTime =0;
        clickStart=0;
        progressStatus1=0;


        progress1.setProgressColor(Color.parseColor("#9f9fba"));
        progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
        // The bar runs from 0 to 100, matching the loop's limit below.
        progress1.setMax(100);
        progress1.setProgress(0);
        progressStatus1=0;



        // Run the game timer in a background thread
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Progress goes up by one per tick until it passes 100 or showProgressBar is
                // cleared by a win, a loss, a full bar, the back button or the screen's end.
                while (showProgressBar && progressStatus1<=100) {


                    // Time is up: show the result screen with no stars
                    if(progress1.getProgress() >=99){
                        showProgressBar = false;
                        // Stars 0 marks a loss. The screen switch is posted to run 2 s later on
                        // the main thread, and clearing showProgressBar first ends this loop after
                        // its current tick.
                        final Intent intent = new Intent(MemoryFaceMatchGameActivity.this, GameResultScreen.class);

                        intent.putExtra("GameType", GameCodeEnums.PAIR_MEMORY.value());
                        intent.putExtra("LEVEL", level);
                        intent.putExtra("STARS", 0);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MemoryFaceMatchGameActivity.this.startActivity(intent);
                                MemoryFaceMatchGameActivity.this.finish();
                            }
                        }, 2000);
                    }

                    try {
                        // The delay grows with the level, so the timer fills more slowly
                        Thread.sleep((long)(level*300*0.8));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The bar needs about 100 ticks to fill. At level 1 (240 ms per tick) the
                    // clock lasts roughly 24 s, and at level 10 (2400 ms per tick) about 4
                    // minutes.
                    progressStatus1++;
                    // The bar is a view, so its new value is set on the UI thread through the
                    // handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progress1.setProgress(progressStatus1);
                        }
                    });
                }
            }
        }).start();

        gridView = (GridView) findViewById(R.id.gridview_android_example);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);

        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        // Defaults used when level is outside 1 to 15: 36 cells in 6 columns, with 10 mismatches
        // allowed.
        int noOfColumns = 6;
        gridSize = 36;
        main=6;
        odd=9;
        oddCount=5;
        clicksRemaining = 10;

        // Each level sets the cell count, the columns and the mismatches. For example, level 3
        // gives 16 cells in 4 columns, so 8 faces, 4 rows and 25 mismatches.
        if(level==1){
            gridSize = 8;
            noOfColumns = 2;
            clicksRemaining=10;
        }else if(level==2){
            gridSize = 12;
            noOfColumns = 4;
            clicksRemaining=20;
        } else if(level==3){
            gridSize = 16;
            noOfColumns = 4;
            clicksRemaining=25;
        } else if(level==4){
            gridSize = 20;
            noOfColumns = 4;
            clicksRemaining=30;
        }else if(level==5){
            gridSize = 24;
            noOfColumns = 4;
            clicksRemaining=35;
        }else if(level==6){
            gridSize = 30;
            noOfColumns = 5;
            clicksRemaining=40;
        }else if(level==7){
            gridSize = 36;
            noOfColumns = 6;
            clicksRemaining=45;
        }else if(level==8){
            gridSize = 42;
            noOfColumns = 6;
            clicksRemaining=50;
        }else if(level==9){
            gridSize = 49;
            noOfColumns = 7;
            clicksRemaining=55;
        }else if(level==10){
            gridSize = 56;
            noOfColumns = 7;
            clicksRemaining=60;
        }else if(level==11){
            gridSize = 64;
            noOfColumns = 8;
            clicksRemaining=65;
        }else if(level==12){
            gridSize = 72;
            noOfColumns = 9;
            clicksRemaining=70;
        }else if(level==13){
            gridSize = 80;
            noOfColumns = 8;
            clicksRemaining=70;
        }else if(level==14){
            gridSize = 90;
            noOfColumns = 9;
            clicksRemaining=70;
        }else if(level==15){
            gridSize = 100;
            noOfColumns = 10;
            clicksRemaining=70;
        }

        // Boxing the pool into a list lets Collections.shuffle pick a random set of faces for each
        // game.
        ArrayList<Integer> numbers= new ArrayList<Integer>();
        for (Integer id: imageIDs){
            numbers.add(id);
        }
        Collections.shuffle(numbers);

        nos = new ArrayList<Integer>();
        ArrayList<Integer> logoArray = new ArrayList<Integer>();
        // Takes the first gridSize/2 shuffled faces and one logo for each face; the doubling below
        // makes two of each.
        for(int j=0;j<gridSize/2;j++){
            nos.add(numbers.get(j));
            logoArray.add(R.drawable.logo);
        }
        // After doubling, each chosen entry appears twice, and the positions are then shuffled;
        // the logo list needs no shuffle because every entry in it is the same.
        nos.addAll(nos);
        logoArray.addAll(logoArray);
        Collections.shuffle(nos);

        // Handed to the adapter through its static images field, one logo per cell, before the
        // adapter is built below.
        FlipFlopFaceMemoryAdaptor.images = logoArray.toArray(new Integer[nos.size()]);

        final TextView remainingCountView= (TextView)findViewById(R.id.RemainingCount);
        remainingCountView.setText(getString(R.string.clicks_remaining)+ " : "+clicksRemaining);

        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Bariol_Regular.otf");
        remainingCountView.setTypeface(tf);

        //pass the number of rows to the adaptor so that it can set the height of a row.
        grisViewCustomeAdapter = new FlipFlopFaceMemoryAdaptor(this, gridSize/noOfColumns);
        // Cells zoom in one after another, each column and each row delayed by 0.2 of the
        // animation's length.
        final Animation objAnimation = AnimationUtils.loadAnimation(this,R.anim.grid_item_anim_zoom);
        final GridLayoutAnimationController objController = new GridLayoutAnimationController(objAnimation,.2f,.2f);
        gridView.setLayoutAnimation(objController);

        gridView.setAdapter(grisViewCustomeAdapter);
        gridView.setNumColumns(noOfColumns);
        gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    // Consume move events so the grid doesn't scroll.
                    return true;
                }
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapter, final View v, final int position, long id) {

                // Taps are ignored for 700 ms after a mismatch starts its flip back, and for 500
                // ms after any accepted tap. This keeps a third card from being opened while two
                // are still showing. A card already showing its face is ignored too.
                if(openCards.contains(v) || System.currentTimeMillis()- animationStartTime<700 || System.currentTimeMillis()-clickStart <500){
                    return;
                }
                // Stamping the tap time starts the 500 ms guard, and adding the card to openCards
                // blocks a second tap on the same card.
                clickStart = System.currentTimeMillis();
                openCards.add(v);

                if (v instanceof LinearLayout) {
                    ImageView logoView = (ImageView) ((LinearLayout) v).getChildAt(0);
                    ImageView faceView = new ImageView(MemoryFaceMatchGameActivity.this.getApplicationContext());
                    faceView.setLayoutParams(new ViewGroup.LayoutParams(logoView.getWidth(),FlipFlopFaceMemoryAdaptor.gridItemHeight));

                    // The face comes from nos at this position, and the new view is sized to the
                    // cell's logo view width and the adapter's row height.
                    faceView.setImageResource(nos.get(position));

                    ((LinearLayout) v).addView(faceView);
                    // Flips the cell from logo to face; the same object is reversed later to flip
                    // the card back.
                    final FlipAnimation flipAnimation = new FlipAnimation(logoView, faceView);

                    v.startAnimation(flipAnimation);

                    // A card is the first of a pair when click1Image is 0; its view and animation
                    // are saved for a possible flip back.
                    if(click1Image==0){
                        firstView = v;
                        firstFlipAnimation = flipAnimation;
                    }

                    if(click1Image==0){
                        click1Image = nos.get(position);
                    }else if(click1Image==nos.get(position)){
                        correctCount++;
                        click1Image=0;
                        // For example, 16 cells need 8 matches; the clock then stops, and the
                        // result screen with 3 stars opens after 2 s.
                        if(correctCount == gridSize/2){

                            final Intent intent = new Intent(MemoryFaceMatchGameActivity.this, GameResultScreen.class);

                            showProgressBar=false;

                            intent.putExtra("GameType", GameCodeEnums.PAIR_MEMORY.value());
                            intent.putExtra("LEVEL", level);
                            intent.putExtra("STARS", 3);

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MemoryFaceMatchGameActivity.this.startActivity(intent);
                                    MemoryFaceMatchGameActivity.this.finish();
                                }
                            }, 2000);
                        }
                    }else{

                        // On a mismatch, this time starts the 700 ms tap guard, which covers the
                        // 500 ms wait before the flip back.
                        animationStartTime = System.currentTimeMillis();
                        Handler h = new Handler();
                        Runnable r = new Runnable() {

                            @Override
                            public synchronized void run() {


                                // Both cards flip back and leave openCards, so they can be tapped
                                // again; resetting click1Image makes the next tap start a new
                                // pair.
                                firstFlipAnimation.reverse();
                                firstView.startAnimation(firstFlipAnimation);
                                openCards.remove(firstView);
                                openCards.remove(v);

                                flipAnimation.reverse();
                                v.startAnimation(flipAnimation);

                                click1Image=0;

                                // Only mismatches cost a count, not matches or first taps. At 0
                                // the game is lost at once with 0 stars, with no 2 s wait.
                                clicksRemaining -= 1;
                                remainingCountView.setText(getString(R.string.clicks_remaining)+ " : "+clicksRemaining);

                                if(clicksRemaining==0){
                                    final Intent intent = new Intent(MemoryFaceMatchGameActivity.this, GameResultScreen.class);

                                    intent.putExtra("GameType", GameCodeEnums.PAIR_MEMORY.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", 0);

                                    showProgressBar=false;
                                    MemoryFaceMatchGameActivity.this.startActivity(intent);
                                    MemoryFaceMatchGameActivity.this.finish();
                                }
                            }

                        };

                        h.postDelayed(r, 500);
                    }

                }
            }
        });

    }
    /**
     * Stops the timer loop, then opens the level list for this game with the enum as the gameCode
     * extra, and closes this screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        showProgressBar=false;

        Intent intent = new Intent(this, GameLevelActivity.class);
        intent.putExtra("gameCode", GameCodeEnums.PAIR_MEMORY);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer loop, so a screen that is gone opens no result screen.
        showProgressBar=false;
    }
}
