/*
 * Runs one round of the symmetry game. onCreate starts a background timer that fills a progress
 * bar, stores the screen size in the static Height and Width that both adapters read, picks cell
 * and column counts from the static level, and calls populateGrids. That method marks level+2
 * random cells in the upper grid; the player must tap the same cells, mirrored top to bottom, in
 * the lower grid. Finding them all, one wrong tap or a full bar each clear showProgressBar and
 * open GameResultScreen with 3 or 0 stars, and the cleared flag also ends the timer loop.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class SymetricGameActivity extends AppCompatActivity {

    GridView gridView,gridView2;
    /**
     * Written in onCreate and read by both symmetry adapters when the grids lay out their cells.
     */
    public static int Height, Width;
    static int count, oddCount;
    Context context;
    boolean isSame = true;
    /**
     * level is static, so its value carries over between instances; it sets the grid shape, the
     * number of marked cells, the timer speed and the LEVEL extra.
     */
    public static int targetScore = 3,level = 4;
    static int main = 6, odd = 9;
    int noOfColumns = 6;
    ArrayList<Integer> correctList = new ArrayList<>();
    SymetricAdapter grisViewCustomeAdapter;
    SymetricAdapter2 grisViewCustomeAdapter2;
    int scoreCount;
    /**
     * Declared volatile because the timer thread polls it while the UI thread clears it on a win,
     * a wrong tap or Back.
     */
    volatile boolean showProgressBar = false;
    /**
     * Counts timer steps; the thread increments it, and each posted runnable reads the value
     * current when it runs, not the value when it was posted.
     */
    int progressStatus1 = 0;
    RoundCornerProgressBar progress1;
    long animationStartTime;
    int gridSize;
    long clickStart;
    int correctCount = 0;
    int clicksRemaining;
    int subLevel;
    boolean backPressed;
    /**
     * Created with the activity on the main thread, so runnables posted from the timer thread run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    ImageView brain1;
    ImageView brain2;
    ImageView brain3;
    Integer[] imageIDs = {R.drawable.blue_circle,R.drawable.blue_square, R.drawable.blue_circle};

    private int stars = 3;
    /**
     * populateRandom clears and refills this same list and returns it, so randomList and its
     * result are one object.
     */
    ArrayList<Integer> randomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_symteric_game);
        Glide.with(getApplicationContext()).load(R.drawable.sym_bg).asBitmap().override(300, 300).into((ImageView) findViewById(R.id.layout_background));
        subLevel = 0;
        correctList = new ArrayList<>();
        backPressed = false;
        isSame = true;
        context = this;
        scoreCount = 0;
        this.progress1 = (RoundCornerProgressBar) findViewById(R.id.progress_bvb);
        animationStartTime = 0;
        clickStart = 0;

        // The flag starts false in a new instance, so the timer is set up here; setting it true is
        // also what lets taps in the lower grid count.
        if (!showProgressBar) {
            progressStatus1 = 0;
            progress1.setProgressColor(Color.parseColor("#9f9fba"));
            progress1.setProgressBackgroundColor(Color.parseColor("#f1c9ba"));
            progress1.setMax(100);
            progress1.setProgress(0f);
            progressStatus1 = 0;
            showProgressBar = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (showProgressBar && progressStatus1 <= 100) {
                        // Once the bar is nearly full, the loss result is posted once and the loop
                        // ends.
                        if (progress1.getProgress() >= 99.0f) {
                            // getProgress reads the bar as last set by posted runnables, which can
                            // trail progressStatus1; the loss screen opens 1000 ms later with 0
                            // stars.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    showProgressBar = false;
                                    Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                                    intent.putExtra("GameType", GameCodeEnums.SYMMETRY.value());
                                    intent.putExtra("LEVEL", level);
                                    intent.putExtra("STARS", 0);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1000);
                            showProgressBar = false;
                        }
                        // Wait before the next step; higher levels step slower
                        try {
                            // Each step sleeps level*60 ms: level 4 sleeps 240 ms, so the bar
                            // fills in about 24 s, while level 1 sleeps 60 ms and fills in about 6
                            // s.
                            Thread.sleep((long) (level * 100 * 0.6));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressStatus1++;

                        // Update the progress bar after every step
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress1.setProgress(progressStatus1);
                            }
                        });
                    }
                }
            }).start();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;
        main = 6;
        odd = 9;
        oddCount = 5;
        // Each level's cell count is a multiple of its column count, so rows divide evenly; for
        // example, level 4 is 12 cells in 3 columns, which makes 4 rows. A level outside 1 to 15
        // leaves gridSize at 0.
        if(level==1){
            gridSize=4;
            noOfColumns=2;
        } else if(level==2){
            gridSize=6;
            noOfColumns=2;
        } else if(level==3){
            gridSize=9;
            noOfColumns=3;
        } else if(level==4){
            gridSize=12;
            noOfColumns=3;
        } else if(level==5){
            gridSize=16;
            noOfColumns=4;
        } else if(level==6){
            gridSize=20;
            noOfColumns=5;
        } else if(level==7){
            gridSize=24;
            noOfColumns=6;
        } else if(level==8){
            gridSize=25;
            noOfColumns=5;
        } else if(level==9){
            gridSize=30;
            noOfColumns=5;
        } else if(level==10){
            gridSize=30;
            noOfColumns=6;
        } else if(level==11){
            gridSize=36;
            noOfColumns=6;
        } else if(level==12){
            gridSize=42;
            noOfColumns=6;
        } else if(level==13){
            gridSize=49;
            noOfColumns=7;
        } else if(level==14){
            gridSize=56;
            noOfColumns=7;
        } else if(level==15){
            gridSize=64;
            noOfColumns=8;
        }

        populateGrids();

    }


    /**
     * Builds both grids: the upper one shows the pattern in row-major order, while newList, the
     * copy used to check taps, has the same rows in reverse order, a top-to-bottom mirror.
     */
    private void populateGrids() {

        final ArrayList<Integer> imgList = new ArrayList<>();
        ArrayList<Integer> imgList2 = new ArrayList<>();
        int i;
        for (i = 0; i < gridSize; i++) {
            imgList.add(R.drawable.blue_circle);
        }

        for (i = 0; i < gridSize; i++) {
            imgList2.add(R.drawable.greydot_square);
        }
        // level+2 cells are marked. That count must not exceed gridSize or populateRandom keeps
        // retrying; for levels 1 to 15 it stays within gridSize, for example 3 of 4 cells at level
        // 1.
        randomList = populateRandom(imgList, level+2);


        for (i = 0; i < imgList.size(); i++) {

            if (randomList.contains(i)) {
                // remove(int) removes by index, so the list keeps its size and the marked cell
                // keeps its index.
                imgList.remove(i);
                imgList.add(i, R.drawable.green_square);
            }
        }

        SymetricAdapter.images = imgList.toArray(new Integer[imgList.size()]);
        ArrayList<Integer[]> chunks = new ArrayList<>();
        int x = noOfColumns;
        int len = SymetricAdapter.images.length;
        // Splits the array into rows of noOfColumns ids; the leftover block below runs only when
        // the length is not a multiple of the column count.
        for (i = 0; i < len - x + 1; i+=x)
        {
            // Create a new chunk of x elements (one row)
            Integer[] chunk = Arrays.copyOfRange(SymetricAdapter.images, i, i + x);
            chunks.add(chunk);
        }
        // Some left over?
        if (len % x != 0)
        {
            Integer[] chunk = Arrays.copyOfRange(SymetricAdapter.images, len - len % x, len);
            chunks.add(chunk);
        }
        // Reversing the rows mirrors the grid vertically: with 12 cells in 3 columns, newList is
        // cells 9,10,11,6,7,8,3,4,5,0,1,2, so a mark at upper index 1 must be tapped at lower
        // position 10.
        Collections.reverse(chunks);

        final ArrayList<Integer> newList = new ArrayList<>();

        for (i =0; i < chunks.size(); ++i)
        {
            for (int j : chunks.get(i)) {
                newList.add(j);
            }
        }

        gridView = (GridView) findViewById(R.id.gridViewCustom1);
        grisViewCustomeAdapter = new SymetricAdapter(this, gridSize / noOfColumns);
        gridView.setAdapter(grisViewCustomeAdapter);
        gridView.setNumColumns(noOfColumns);

        SymetricAdapter2.images = imgList2.toArray(new Integer[imgList2.size()]);
        gridView2 = (GridView) findViewById(R.id.gridViewCustom2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // A win, a wrong tap or the full bar clears the flag; the game is then decided and
                // a further tap queues no second result screen.
                if (!showProgressBar) return;
                ImageView iv =null;
                // A cell is expected to be either the RelativeLayout row with its ImageView first,
                // or the ImageView itself; otherwise iv stays null and the empty catch below
                // absorbs the failure.
                if(view instanceof RelativeLayout){
                    iv = (ImageView) ((RelativeLayout)view).getChildAt(0);
                }else if(view instanceof ImageView){
                     iv = (ImageView)view;
                }
                // i is the tapped position in the lower grid, checked against the mirrored list
                // rather than the upper pattern.
                if (R.drawable.green_square == newList.get(i)) {

                    // correctList makes repeated taps on an already-found cell count only once.
                    if (!correctList.contains(i)) {
                        correctCount++;
                        correctList.add(i);
                    }

                    try {
                        iv.setImageResource(R.drawable.blue_square);
                    } catch (Exception e) {

                    }

                    // A win needs all level+2 distinct marked cells; the 500 ms delay leaves the
                    // last blue_square visible before the result screen opens.
                    if (correctCount == level+2) {
                        showProgressBar = false;

                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showProgressBar = false;
                                Intent intent = new Intent(getApplicationContext(),GameResultScreen.class);
                                intent.putExtra("GameType", GameCodeEnums.SYMMETRY.value());
                                intent.putExtra("LEVEL",level);
                                intent.putExtra("STARS",3);
                                startActivity(intent);
                                finish();
                            }
                        }, 500);

                    }

                } else {


                    // A wrong tap reveals the answer: the mirrored pattern is shown with marked
                    // cells as blue_square, and the loss screen follows after level*500 ms, which
                    // is 2 s at level 4.
                    ArrayList<Integer> newList2 = new ArrayList<>();
                    for (Integer i1 : newList) {
                        // The Integer is unboxed here, so the resource ids are compared by value.
                        if (i1 == R.drawable.green_square) {
                            newList2.add(R.drawable.blue_square);
                        } else {
                            newList2.add(i1);
                        }
                    }
                    SymetricAdapter2.images = newList2.toArray(new Integer[newList2.size()]);
                    // grisViewCustomeAdapter2 is assigned at the end of populateGrids, before any
                    // tap can arrive; setting it again makes the grid request cells from the new
                    // static array.
                    gridView2.setAdapter(grisViewCustomeAdapter2);
                    showProgressBar = false;

                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgressBar = false;
                            Intent intent = new Intent(getApplicationContext(), GameResultScreen.class);
                            intent.putExtra("GameType", GameCodeEnums.SYMMETRY.value());
                            intent.putExtra("LEVEL", level);
                            intent.putExtra("STARS", 0);
                            startActivity(intent);
                            finish();
                        }
                    }, level*500);
                }
            }
        });
        grisViewCustomeAdapter2 = new SymetricAdapter2(this, gridSize / noOfColumns);
        gridView2.setAdapter(grisViewCustomeAdapter2);
        gridView2.setNumColumns(noOfColumns);

    }

    /**
     * Picks size distinct indices in [0, nos.size()) by rejection: a repeated draw decrements i so
     * the draw is retried. The result is in draw order, and only the size of nos is used, not its
     * ids.
     */
    private ArrayList<Integer> populateRandom(ArrayList<Integer> nos, int size) {
        Random r = new Random();
        randomList.clear();
        for (int i = 0; i < size; i++) {

            int ran = r.nextInt(nos.size());
            if (!randomList.contains(ran)) {
                randomList.add(ran);
            } else {
                --i;
            }
        }
        return randomList;

    }


    @Override
    public void onBackPressed() {
        // The default Back handling finishes this activity; clearing the flag ends the timer loop
        // so it does not open a result screen later.
        super.onBackPressed();
        showProgressBar = false;
        Intent intent = new Intent(this, GameLevelActivity.class);
        // The enum itself is passed as a Serializable extra, unlike the value() sent to
        // GameResultScreen.
        intent.putExtra("gameCode",GameCodeEnums.SYMMETRY);
        startActivity(intent);
        finish();
    }

}
