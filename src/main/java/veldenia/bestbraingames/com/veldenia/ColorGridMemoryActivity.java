/*
 * Runs one round of a colour memory game: a grid of randomly picked ellipse drawables is shown for
 * a memorise period, then the cells are covered, one cell shows a question mark, and four option
 * images appear below it. onCreate sizes the grid from the static level, attaches a first
 * ColorMemoryAdapter with the colours, and posts a delayed task that switches the grid into
 * question mode; displayQuestion repeats that switch for each later question. The activity and the
 * adapter share state through ColorMemoryAdapter's static fields (obj, isQuestion, question, rows)
 * and this class's static Height, so these must be set before an adapter is attached. After three
 * answers the number of correct ones is sent to GameResultScreen.
 */
package veldenia.bestbraingames.com.veldenia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

import org.askerov.dynamicgrid.DynamicGridView;

public class ColorGridMemoryActivity extends Activity {

    private static final String TAG = GridActivity.class.getName();

    /**
     * adapter holds the colours as first shown, and every question draws its items from it;
     * adapter2 is the question-mode adapter attached to the grid after the memorise delay.
     */
    ColorMemoryAdapter adapter, adapter2;
    private DynamicGridView gridView;
    /**
     * Each option button's tag holds the drawable id it shows, and clicks compare that tag with
     * questionImg; brain1 to brain3 show the result of the first, second and third answer.
     */
    ImageView answer, answer2, answer3, answer4, brain1, brain2, brain3;
    LinearLayout qLayout;
    Handler h;
    /**
     * questionImg is the drawable id hidden under the question mark, subLevel counts answers given
     * so far (0 to 3), and stars counts the correct ones.
     */
    int questionImg, subLevel = 0, stars = 0;
    /**
     * Read but not assigned in this class; values 1 to 15 pick a grid layout and also lengthen the
     * memorise delay.
     */
    static int level;
    /**
     * Static so ColorMemoryAdapter can read the screen size when it sizes cells; Height has to be
     * filled before the adapter's first getView.
     */
    public static int Width;
    public static int Height;
    /**
     * Pool of 30 colour drawables; the largest grid (level 15, 30 cells) uses all of them, so a
     * grid size above this length would make faceList.get fail.
     */
    int faces[] = {R.drawable.ellipse, R.drawable.ellipse2, R.drawable.ellipse3, R.drawable.ellipse4,
            R.drawable.ellipse5, R.drawable.ellipse6, R.drawable.ellipse7, R.drawable.ellipse8, R.drawable.ellipse9,
            R.drawable.ellipse10, R.drawable.ellipse11, R.drawable.ellipse12, R.drawable.ellipse13,
            R.drawable.ellipse14, R.drawable.ellipse15, R.drawable.ellipse16, R.drawable.ellipse17, R.drawable.ellipse18,
            R.drawable.ellipse19, R.drawable.ellipse20, R.drawable.ellipse21, R.drawable.ellipse22, R.drawable.ellipse23,
            R.drawable.ellipse24, R.drawable.ellipse25, R.drawable.ellipse26, R.drawable.ellipse27, R.drawable.ellipse28,
            R.drawable.ellipse29, R.drawable.ellipse30};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any adapter is built so cell heights come from this activity's Height and
        // covered cells use obj_black rather than the face image.
        ColorMemoryAdapter.obj = true;
        setContentView(R.layout.activity_grid);
        ImageView bg = (ImageView) findViewById(R.id.layout_background);

        // Glide decodes the background as a 300x300 px bitmap before placing it in the view.
        Glide.with(getApplicationContext())
                .load(R.drawable.bg_odd_one)
                .asBitmap()
                .override(300, 300)
                .into(bg);

        gridView = (DynamicGridView) findViewById(R.id.dynamic_grid);

        subLevel = 0;
        brain1 = (ImageView) findViewById(R.id.brain1);
        brain2 = (ImageView) findViewById(R.id.brain2);
        brain3 = (ImageView) findViewById(R.id.brain3);
        answer = (ImageView) findViewById(R.id.option1);
        answer2 = (ImageView) findViewById(R.id.option2);
        answer3 = (ImageView) findViewById(R.id.option3);
        answer4 = (ImageView) findViewById(R.id.option4);
        answer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Incremented before scoring, so the first answer has subLevel 1 and marks brain1,
                // the second brain2, the third brain3.
                subLevel++;
                // The tag was set to the option's drawable id when the question was built; an
                // exact match with questionImg counts as a correct answer.
                if ((Integer) v.getTag() == questionImg) {
                    stars++;
                    if (SettingsUtil.isSound) {
                        // A new player is created per click, and the completion listener releases
                        // it once the sound has finished.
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

                } else {
                    if (SettingsUtil.isSound) {
                        MediaPlayer click = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer);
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
                }

                // The third answer ends the round: the result screen receives the game type, level
                // and stars (0 to 3), and finish removes this screen; before that, each answer
                // leads straight to a new question.
                if (subLevel == 3) {
                    Intent intent = new Intent(ColorGridMemoryActivity.this, GameResultScreen.class);
                    intent.putExtra("GameType", GameCodeEnums.COLOR_MEMORY.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", stars);
                    startActivity(intent);
                    finish();
                } else {
                    displayQuestion();
                }
            }
        });
        // Same scoring and flow as the first option, without playing a sound.
        answer2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                subLevel++;
                if ((Integer) v.getTag() == questionImg) {
                    stars++;

                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);
                    }

                } else {
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }
                }

                if (subLevel == 3) {
                    Intent intent = new Intent(ColorGridMemoryActivity.this, GameResultScreen.class);
                    intent.putExtra("GameType", GameCodeEnums.COLOR_MEMORY.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", stars);
                    startActivity(intent);
                    finish();
                } else {
                    displayQuestion();
                }
            }
        });
        // Same scoring and flow as the first option, without playing a sound.
        answer3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                subLevel++;
                if ((Integer) v.getTag() == questionImg) {
                    stars++;
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);
                    }

                } else {
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }
                }


                if (subLevel == 3) {
                    Intent intent = new Intent(ColorGridMemoryActivity.this, GameResultScreen.class);
                    intent.putExtra("GameType", GameCodeEnums.COLOR_MEMORY.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", stars);
                    startActivity(intent);
                    finish();
                } else {
                    displayQuestion();
                }

            }
        });
        // Same scoring and flow as the first option, without playing a sound.
        answer4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                subLevel++;
                if ((Integer) v.getTag() == questionImg) {
                    stars++;
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_top_correct);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_top_correct);
                    }
                } else {
                    if (subLevel == 1) {
                        brain1.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 2) {
                        brain2.setImageResource(R.drawable.brain_red);
                    }
                    if (subLevel == 3) {
                        brain3.setImageResource(R.drawable.brain_red);
                    }
                }

                if (subLevel == 3) {
                    Intent intent = new Intent(ColorGridMemoryActivity.this, GameResultScreen.class);
                    intent.putExtra("GameType", GameCodeEnums.COLOR_MEMORY.value());
                    intent.putExtra("LEVEL", level);
                    intent.putExtra("STARS", stars);
                    startActivity(intent);
                    finish();
                } else {
                    displayQuestion();
                }
            }
        });
        qLayout = (LinearLayout) findViewById(R.id.questionLayout);
        // The options stay hidden during the memorise phase; the delayed task makes them visible.
        qLayout.setVisibility(View.GONE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowmanager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Full display size in pixels; the adapter later takes 90% of Height and splits it between
        // the rows.
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        Width = displayMetrics.widthPixels;
        Height = displayMetrics.heightPixels;

        List<Integer> originalList = new ArrayList<Integer>();
        List<Integer> list = new ArrayList<>();


        // Defaults of 4 cells in 2 columns are kept for any level outside 1 to 15.
        int gridSize = 4;
        int coloums = 2;

        // Every listed grid size divides evenly by its column count, e.g. level 13 has 24 cells in
        // 6 columns giving 4 rows, and level 15 has 30 in 3 giving 10 rows.
        if (level == 1) {

            gridSize = 4;
            coloums = 2;

        } else if (level == 2) {

            gridSize = 6;
            coloums = 2;

        } else if (level == 3) {

            gridSize = 8;
            coloums = 2;

        } else if (level == 4) {

            gridSize = 9;
            coloums = 3;

        } else if (level == 5) {

            gridSize = 10;
            coloums = 2;

        } else if (level == 6) {

            gridSize = 12;
            coloums = 3;

        } else if (level == 7) {

            gridSize = 14;
            coloums = 2;

        } else if (level == 8) {

            gridSize = 15;
            coloums = 3;

        } else if (level == 9) {

            gridSize = 16;
            coloums = 4;

        } else if (level == 10) {

            gridSize = 18;
            coloums = 3;
        } else if (level == 11) {

            gridSize = 20;
            coloums = 5;

        } else if (level == 12) {

            gridSize = 21;
            coloums = 3;

        } else if (level == 13) {

            gridSize = 24;
            coloums = 6;

        } else if (level == 14) {

            gridSize = 25;
            coloums = 5;

        } else if (level == 15) {

            gridSize = 30;
            coloums = 3;

        }


        ArrayList<Integer> faceList = new ArrayList<Integer>();

        for (int i = 0; i < faces.length; i++) {
            faceList.add(faces[i]);
        }

        // Shuffling the whole pool and taking the first gridSize entries gives gridSize different
        // colours; the second shuffle then reorders only those.
        Collections.shuffle(faceList);

        for (int i = 0; i < gridSize; i++) {
            list.add(faceList.get(i));
        }
        Collections.shuffle(list);

        for (Integer itm : list) {
            originalList.add(itm);
        }

        // rows must be set before the adapter draws, since each cell height is divided by it; e.g.
        // level 4 gives 9 / 3 = 3.
        ColorMemoryAdapter.rows = (gridSize / coloums);
        adapter = new ColorMemoryAdapter(this, originalList, coloums);
        // False so the first grid shows the real colours rather than covered cells.
        ColorMemoryAdapter.isQuestion = false;
        gridView.setAdapter(adapter);
        gridView.setNumColumns(coloums);
        h = new Handler();
        // Memorise delay is 3000 + level * 2000 ms, e.g. 5000 ms at level 1 and 33000 ms at level
        // 15; the task does the same steps as displayQuestion.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<Object> list = adapter.getItems();
                Random random = new Random();
                // A random cell index; its drawable becomes the correct answer.
                ColorMemoryAdapter.question = random.nextInt(list.size());
                questionImg = (Integer) list.get(ColorMemoryAdapter.question);
                Integer ran;
                ArrayList<Integer> queList = new ArrayList<Integer>();
                queList.add((Integer) list.get(ColorMemoryAdapter.question));
                // A repeated image undoes the loop step with i--, so the loop keeps drawing until
                // three other images are found; this needs at least four different images in the
                // grid, which the smallest grid of 4 provides.
                for (int i = 0; i < 3; i++) {
                    ran = random.nextInt(list.size());
                    if (queList.contains((Integer) list.get(ran))) {
                        i--;
                    } else {
                        queList.add((Integer) list.get(ran));
                    }
                }
                qLayout.setVisibility(View.VISIBLE);
                // Shuffling puts the correct image on a random one of the four buttons.
                Collections.shuffle(queList);
                ColorMemoryAdapter.question = list.indexOf(questionImg);
                answer.setImageResource(queList.get(0));
                answer.setTag(queList.get(0));
                answer2.setImageResource(queList.get(1));
                answer2.setTag(queList.get(1));
                answer3.setImageResource(queList.get(2));
                answer3.setTag(queList.get(2));
                answer4.setImageResource(queList.get(3));
                answer4.setTag(queList.get(3));
                // Must be true before the new adapter is attached so its getView puts the question
                // mark at the question position and covers the other cells.
                ColorMemoryAdapter.isQuestion = true;
                adapter2 = new ColorMemoryAdapter(getApplicationContext(), list, 4);
                adapter2.set(list);
                // Setting a new adapter makes the grid ask for every cell again, which is when the
                // adapter reads the static flags and recomputes cell heights.
                gridView.setAdapter(adapter2);
            }
        }, 3000 + level * 2000);

        // The drag callbacks only log positions.
        gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
                Log.d(TAG, "drag started at position " + position);
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d(TAG, String.format("drag item position changed from %d to %d", oldPosition, newPosition));
            }
        });

        // A long press starts the library's edit mode, in which cells can be dragged.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap shows the cell's item, a drawable id, as a number in a toast.
                Toast.makeText(ColorGridMemoryActivity.this, parent.getAdapter().getItem(position).toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a later question with the same steps as the delayed task in onCreate; each pick is
     * independent, so the same cell can be asked about again.
     */
    void displayQuestion() {
        List<Object> list = adapter.getItems();
        Random random = new Random();
        ColorMemoryAdapter.question = random.nextInt(list.size());
        questionImg = (Integer) list.get(ColorMemoryAdapter.question);
        Integer ran;
        ArrayList<Integer> queList = new ArrayList<Integer>();
        queList.add((Integer) list.get(ColorMemoryAdapter.question));
        for (int i = 0; i < 3; i++) {
            ran = random.nextInt(list.size());
            if (queList.contains((Integer) list.get(ran))) {
                i--;
            } else {
                queList.add((Integer) list.get(ran));
            }
        }
        qLayout.setVisibility(View.VISIBLE);
        Collections.shuffle(queList);
        // Recomputed as the first position holding questionImg; with different images in each cell
        // this is the same index picked above.
        ColorMemoryAdapter.question = list.indexOf(questionImg);
        answer.setImageResource(queList.get(0));
        answer.setTag(queList.get(0));
        answer2.setImageResource(queList.get(1));
        answer2.setTag(queList.get(1));
        answer3.setImageResource(queList.get(2));
        answer3.setTag(queList.get(2));
        answer4.setImageResource(queList.get(3));
        answer4.setTag(queList.get(3));
        ColorMemoryAdapter.isQuestion = true;
        adapter2 = new ColorMemoryAdapter(getApplicationContext(), list, 4);
        adapter2.set(list);
        gridView.setAdapter(adapter2);
    }


    @Override
    public void onBackPressed() {
        // Back leaves edit mode first if it is active; in both cases it then opens level selection
        // for this game and finishes this screen.
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
        } else {
            super.onBackPressed();
        }
        Intent intent = new Intent(ColorGridMemoryActivity.this, GameLevelActivity.class);
        intent.putExtra("gameCode", GameCodeEnums.COLOR_MEMORY);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed during the memorise delay gets no question posted to it.
        h.removeCallbacksAndMessages(null);
    }
}
