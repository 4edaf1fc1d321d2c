/*
 * Runs one object-memory game screen: a grid of randomly chosen object images is shown for a
 * level-dependent time, then three question rounds each ask the player to pick one of four image
 * options. The static level picks the grid size, the column count and the memorise delay.
 * CheeseDynamicAdapter's static fields obj, rows, isQuestion and question pass the mode and the
 * asked grid position to the adapter, so they are set before each adapter is built or attached.
 * Each option tap scores the round and colours one of three brain icons. It then either builds the
 * next question through displayQuestion or, after the third round, opens GameResultScreen with the
 * level and star count.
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

public class ObjectGridMemoryActivity extends Activity {

    /**
     * Rounds answered so far, from 0 to 3. Each tap increments it before scoring, so a value of 1,
     * 2 or 3 selects which brain icon to colour.
     */
    int subLevel=0;
    /**
     * Static, so it is set by the launching code before this screen starts. Levels 1 to 15 have
     * table entries below; any other value, including an unset 0, falls back to a 4-item grid in 2
     * columns.
     */
    static int level;
    LinearLayout  qLayout;
    Handler mHandler;
    private DynamicGridView gridView;
    CheeseDynamicAdapter adapter,adapter2;
    ImageView answer,answer2,answer3,answer4,brain1,brain2,brain3;
    /**
     * stars counts correct taps (0 to 3). questionImg holds the drawable id of the correct answer,
     * which option taps compare against their tags.
     */
    int stars = 0,questionImg;
    private static final String TAG = GridActivity.class.getName();
    public static int Width,Height;
    // GridActivity plays this game with its own code and face images; faces stays null here, so
    // the object images below are used.
    GameCodeEnums gameCode = GameCodeEnums.OBJECT_GRID_MEMORY;
    /**
     * When null at onCreate, this is filled with the object drawables. Its length must be at least
     * the largest grid (30 at level 15), because items are taken from the front of a shuffled
     * copy.
     */
    int[] faces;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // time the grid stays visible before the question is shown
        final int duration = level * 1000 * 2;
        // Static flag read by CheeseDynamicAdapter, false for GridActivity's faces. It must be set
        // before any adapter in this screen is built.
        CheeseDynamicAdapter.obj=gameCode==GameCodeEnums.OBJECT_GRID_MEMORY;

        setContentView(R.layout.activity_grid);
        // Glide decodes the background as a bitmap limited to 300x300, so the full-size drawable
        // is not loaded.
        Glide.with(getApplicationContext()).load(R.drawable.bg_odd_one).asBitmap().override(300,300).into((ImageView) findViewById(R.id.layout_background));
        gridView = (DynamicGridView)findViewById(R.id.dynamic_grid);
        subLevel=0;
        brain1 = (ImageView)findViewById(R.id.brain1);
        brain2 = (ImageView)findViewById(R.id.brain2);
        brain3 = (ImageView)findViewById(R.id.brain3);
        answer = (ImageView)findViewById(R.id.option1);
        answer2 = (ImageView)findViewById(R.id.option2);
        answer3 = (ImageView)findViewById(R.id.option3);
        answer4 = (ImageView)findViewById(R.id.option4);
        // A tap increments subLevel, then compares the button's tag with questionImg. This first
        // option also plays the bonus or wrong-answer sound when SettingsUtil.isSound is on; the
        // other three option listeners play none.
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                subLevel++;
                // The tag is the Integer drawable id set when a question is built. The options sit
                // inside qLayout, which stays GONE until the first question sets the tags, so taps
                // reach this cast only after that.
                if((int)view.getTag()==questionImg){
                    stars++;
                    if (SettingsUtil.isSound) {
                        // A new MediaPlayer is created on every tap and releases itself in its
                        // completion listener, so players are not kept after the sound ends.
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
                }
                else {
                    if (SettingsUtil.isSound) {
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
                }

                // The third answer ends the game. finish() removes this screen, so going back from
                // the results does not return to a used-up grid.
                if(subLevel==3){
                    Intent i = new Intent(ObjectGridMemoryActivity.this, GameResultScreen.class);
                    i.putExtra("GameType", gameCode.value());
                    i.putExtra("LEVEL",level);
                    i.putExtra("STARS",stars);
                    startActivity(i);
                    finish();
                }
                else {
                    // Rounds 1 and 2 lead to a fresh question drawn from the same memorised items.
                    displayQuestion();
                }

            }
        });
        // Same scoring and round handling as the first option, without sound.
        answer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                subLevel++;
                if((int)view.getTag()==questionImg){
                    stars++;

                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_top_correct);

                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_top_correct);

                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_top_correct);
                }
                else {

                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_red);

                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_red);

                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_red);
                }

                if(subLevel==3){
                    Intent i = new Intent(ObjectGridMemoryActivity.this, GameResultScreen.class);
                    i.putExtra("GameType", gameCode.value());
                    i.putExtra("LEVEL",level);
                    i.putExtra("STARS",stars);
                    startActivity(i);
                    finish();
                }
                else {
                    displayQuestion();
                }

            }
        });
        answer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                subLevel++;
                if((int)view.getTag()==questionImg){
                    stars++;

                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_top_correct);

                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_top_correct);

                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_top_correct);
                }
                else {

                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_red);

                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_red);

                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_red);
                }

                if(subLevel==3){
                    Intent i = new Intent(ObjectGridMemoryActivity.this, GameResultScreen.class);
                    i.putExtra("GameType", gameCode.value());
                    i.putExtra("LEVEL",level);
                    i.putExtra("STARS",stars);
                    startActivity(i);
                    finish();
                }
                else {
                    displayQuestion();
                }

            }
        });
        answer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                subLevel++;
                if((int)view.getTag()==questionImg){
                    stars++;

                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_top_correct);

                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_top_correct);

                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_top_correct);
                }
                else {
                    if(subLevel==1)
                        brain1.setImageResource(R.drawable.brain_red);

                    if(subLevel==2)
                        brain2.setImageResource(R.drawable.brain_red);

                    if(subLevel==3)
                        brain3.setImageResource(R.drawable.brain_red);
                }

                if(subLevel==3){
                    Intent i = new Intent(ObjectGridMemoryActivity.this, GameResultScreen.class);
                    i.putExtra("GameType", gameCode.value());
                    i.putExtra("LEVEL",level);
                    i.putExtra("STARS",stars);
                    startActivity(i);
                    finish();
                }
                else {
                    displayQuestion();
                }

            }
        });
        qLayout = (LinearLayout)findViewById(R.id.questionLayout);
        // Hidden during the memorise phase; the delayed question code makes it visible.
        qLayout.setVisibility(View.GONE);

        // Screen size in pixels is stored in the public static Width and Height.
        DisplayMetrics display = new DisplayMetrics();
        WindowManager wind = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wind.getDefaultDisplay().getMetrics(display);

        Width=display.widthPixels;
        Height=display.heightPixels;

        List<Integer> originalList = new ArrayList<Integer>();
        List<Integer> list = new ArrayList<Integer>();
        // items is the total number of grid cells and column the column count. Each pair divides
        // exactly, because rows is later items/column: level 14 gives 25/5 = 5 rows and level 15
        // gives 30/3 = 10 rows.
        int items = 4,column;

        if(level==1){
            items=4; column=2;
        }
        else if(level==2){
            items=6; column=2;
        }
        else if(level==3){
            items=8; column=2;
        }
        else if(level==4){
            items=9; column=3;
        }
        else if(level==5){

            items=10; column=2;
        }
        else if(level==6) {
            items=12; column=3;
        }
        else if(level==7){
            items=14; column=2;
        }
        else if(level==8){
            items=15; column=3;
        }
        else if(level==9){
            items=16; column=4;
        }
        else if(level==10){
            items=18; column=3;
        }
        else if(level==11){
            items=20; column=5;
        }
        else if(level==12){
            items=21; column=3;
        }
        else if(level==13){
            items=24; column=6;
        }
        else if(level==14){
            items=25; column=5;
        }
        else if(level==15){
            items=30; column=3;
        }
        else {
            items=4; column=2;
        }


        // Object drawables used when no other image set was assigned to faces.
        if(faces==null) faces=new int[]{R.drawable.compare_skill_advertising,R.drawable.compare_skill_badge,R.drawable.compare_skill_bag,R.drawable.compare_skill_banner,R.drawable.compare_skill_billboard,R.drawable.compare_skill_book,R.drawable.compare_skill_business_card,R.drawable.compare_skill_business_card_second
                ,R.drawable.compare_skill_cap,R.drawable.compare_skill_cmyk,R.drawable.compare_skill_document,R.drawable.compare_skill_edit_tools,R.drawable.compare_skill_envelope,R.drawable.compare_skill_envelope_second,R.drawable.compare_skill_flyer
                ,R.drawable.compare_skill_graphic_design,R.drawable.compare_skill_monitor,R.drawable.compare_skill_mug,R.drawable.compare_skill_notebook, R.drawable.compare_skill_paint_brush,R.drawable.compare_skill_pen
                ,R.drawable.compare_skill_poster_one,R.drawable.compare_skill_printer,R.drawable.compare_skill_ruler,R.drawable.compare_skill_shirt,R.drawable.compare_skill_smartphone,R.drawable.compare_skill_stamp,R.drawable.compare_skill_sticker
                ,R.drawable.compare_skill_truck,R.drawable.compare_skill_vector,R.drawable.comparing_skill_agenda,R.drawable.comparing_skill_ai,R.drawable.comparing_skill_airplane,R.drawable.comparing_skill_armchair
                ,R.drawable.comparing_skill_band_aid,R.drawable.comparing_skill_backpack,R.drawable.comparing_skill_bar_chart,R.drawable.comparing_skill_basketball_jersey,R.drawable.comparing_skill_bell
                ,R.drawable.comparing_skill_bird,R.drawable.comparing_skill_box,R.drawable.comparing_skill_bowling,R.drawable.comparing_skill_briefcase,R.drawable.comparing_skill_browser,R.drawable.comparing_skill_browser_one
                ,R.drawable.comparing_skill_calculator,R.drawable.comparing_skill_calendar,R.drawable.comparing_skill_camera,R.drawable.comparing_skill_car,R.drawable.comparing_skill_certificate,R.drawable.comparing_skill_chat,R.drawable.comparing_skill_checked,R.drawable.comparing_skill_chemistry,R.drawable.comparing_skill_clipboard
                ,R.drawable.comparing_skill_clock,R.drawable.comparing_skill_compass,R.drawable.comparing_skill_cone,R.drawable.comparing_skill_contract,R.drawable.comparing_skill_cup,R.drawable.comparing_skill_diamond,R.drawable.comparing_skill_earth_globe
                ,R.drawable.comparing_skill_eraser,R.drawable.comparing_skill_film,R.drawable.comparing_skill_folder,R.drawable.comparing_skill_gamepad,R.drawable.comparing_skill_gift,R.drawable.comparing_skill_girl,R.drawable.comparing_skill_heart,R.drawable.comparing_skill_help
                ,R.drawable.comparing_skill_macbook,R.drawable.comparing_skill_magician,R.drawable.comparing_skill_map,R.drawable.comparing_skill_medal,R.drawable.comparing_skill_megaphone,R.drawable.comparing_skill_money,R.drawable.comparing_skill_monitor,R.drawable.comparing_skill_mortarboard,R.drawable.comparing_skill_paint_brush
                ,R.drawable.comparing_skill_passport,R.drawable.comparing_skill_ps,R.drawable.comparing_skill_rocket,R.drawable.comparing_skill_smartphone,R.drawable.comparing_skill_tablet,R.drawable.comparing_skill_target,R.drawable.comparing_skill_ufo};


        ArrayList<Integer> faceList = new ArrayList<Integer>();
        for (int i = 0; i < faces.length; i++) {
            faceList.add(faces[i]);
        }
        // Shuffling the whole pool and then taking the first items gives a random grid with no
        // position taken twice, and a different set on each launch.
        Collections.shuffle(faceList);

        for (int i=0;i < items;i++){
            list.add(faceList.get(i));
        }

        // A second shuffle reorders the chosen items, and originalList becomes the list handed to
        // the memorise adapter.
        Collections.shuffle(list);
        for (int image: list) {
            originalList.add(image);
        }
        // Integer division. With the level table above it is always exact, for example 9/3 = 3 at
        // level 4.
        CheeseDynamicAdapter.rows=items/column;

        adapter=new CheeseDynamicAdapter(this,originalList,column);
        // false marks the memorise phase. The flag is static and shared, so the question code sets
        // it to true before building adapter2.
        CheeseDynamicAdapter.isQuestion=false;
        gridView.setAdapter(adapter);
        gridView.setNumColumns(column);

        mHandler = new Handler();
        // After a delay of duration plus 3000 ms, the grid is swapped for the question view. For
        // example, level 3 waits 6000 + 3000 = 9000 ms, while an unset level 0 waits only 3000 ms.
        mHandler.postDelayed(new Runnable()  {

            @Override
            public void run()  {
                // Items come from the memorise adapter, so the answer is always one of the images
                // that were shown.
                List<Object> list = adapter.getItems();

                Random ran = new Random();
                // Random grid position whose image is the correct answer for this round.
                CheeseDynamicAdapter.question = ran.nextInt(list.size());

                questionImg = (int)list.get(CheeseDynamicAdapter.question);

                ArrayList<Integer> queList = new ArrayList<Integer>();
                queList.add((int)list.get(CheeseDynamicAdapter.question));

                // Rejection sampling: on a duplicate draw, j-- repeats the slot, so the loop ends
                // with 4 distinct ids and needs at least 4 distinct items. With a 4-item grid, it
                // keeps drawing until the other three images have all come up.
                for(int j=0;j<3;j++){
                    Integer random = ran.nextInt(list.size());
                    if(queList.contains((int)list.get(random))){
                        j--;
                    }
                    else {
                        queList.add((int) list.get(random.intValue()));
                    }
                }

                qLayout.setVisibility(View.VISIBLE);
                // Shuffling puts the correct answer on any of the four buttons. Each button's tag
                // records the id it shows, which the click listeners compare with questionImg.
                Collections.shuffle(queList);

                // Recomputed from the id, so question holds the first grid position containing
                // that image.
                CheeseDynamicAdapter.question = list.indexOf(questionImg);

                answer.setImageResource(queList.get(0));
                answer.setTag(queList.get(0));

                answer2.setImageResource(queList.get(1));
                answer2.setTag(queList.get(1));

                answer3.setImageResource(queList.get(2));
                answer3.setTag(queList.get(2));

                answer4.setImageResource(queList.get(3));
                answer4.setTag(queList.get(3));

                CheeseDynamicAdapter.isQuestion=true;
                // The question adapter gets the same items, a fixed 4 as its column argument, and
                // isQuestion already true. Setting it as the grid's adapter redraws the grid in
                // question mode.
                adapter2=new CheeseDynamicAdapter(getApplicationContext(),list,4);
                adapter2.set(list);
                gridView.setAdapter(adapter2);

            }
        }, duration+3000);

        // Drag callbacks only write log lines, tagged with GridActivity's class name.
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

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                // A long press puts the DynamicGridView into edit mode, where items can be dragged
                // to new positions.
                gridView.startEditMode(position);
                return true;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Items are Integer drawable ids, so the toast shows a resource id number.
                Toast.makeText(ObjectGridMemoryActivity.this, parent.getAdapter().getItem(position).toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds rounds 2 and 3 with the same steps as the delayed first question. It always reads
     * from adapter (the memorise items), not from adapter2, which is replaced on every call.
     */
    void displayQuestion(){
        List<Object> list = adapter.getItems();

        Random ran = new Random();
        CheeseDynamicAdapter.question = ran.nextInt(list.size());

        questionImg = (int)list.get(CheeseDynamicAdapter.question);

        ArrayList<Integer> queList = new ArrayList<Integer>();
        queList.add((int)list.get(CheeseDynamicAdapter.question));

        for(int j=0;j<3;j++){
            Integer random = ran.nextInt(list.size());
            if(queList.contains((int)list.get(random))){
                j--;
            }
            else {
                queList.add((int) list.get(random.intValue()));
            }
        }

        qLayout.setVisibility(View.VISIBLE);
        Collections.shuffle(queList);

        CheeseDynamicAdapter.question = list.indexOf(questionImg);

        answer.setImageResource(queList.get(0));
        answer.setTag(queList.get(0));

        answer2.setImageResource(queList.get(1));
        answer2.setTag(queList.get(1));

        answer3.setImageResource(queList.get(2));
        answer3.setTag(queList.get(2));

        answer4.setImageResource(queList.get(3));
        answer4.setTag(queList.get(3));

        CheeseDynamicAdapter.isQuestion=true;
        adapter2=new CheeseDynamicAdapter(getApplicationContext(),list,4);
        adapter2.set(list);
        gridView.setAdapter(adapter2);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves grid edit mode if it is active; otherwise the default back handling
        // runs.
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
        } else {
            super.onBackPressed();
        }
        // In both cases the level screen is opened with the game code enum (passed as a
        // Serializable extra) and this screen is closed.
        Intent intent = new Intent(this, GameLevelActivity.class);
        intent.putExtra("gameCode", gameCode);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed during the memorise delay gets no question posted to it.
        mHandler.removeCallbacksAndMessages(null);
    }
}
