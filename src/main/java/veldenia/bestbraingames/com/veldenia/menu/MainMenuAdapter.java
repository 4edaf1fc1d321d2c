/*
 * Feeds a RecyclerView with one row per game category, each row showing a category header and up
 * to six game cards. For a position, the row looks up its games in the supplied map under
 * GameDataUtil.gameCategories[position], styles the header and card backgrounds by that position,
 * and fills one card slot per game in list order. Each card keeps its game's name as a view tag.
 * On click, that name is mapped to a GameCodeEnums value, stored in SettingsUtil.curretGame and
 * passed to GameLevelActivity, and then the current activity is finished.
 */
package veldenia.bestbraingames.com.veldenia.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameLevelActivity;
import veldenia.bestbraingames.com.veldenia.R;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {

    /**
     * Category name to its games in display order. Keys must equal the GameDataUtil.gameCategories
     * strings exactly, because HashMap lookup is case-sensitive, and the map's size is the row
     * count.
     */
    HashMap<String, List<BrainGame>> gamesMap;
    /**
     * Must be an Activity: the click handlers cast it to Activity to finish it after starting a
     * game. It also supplies the assets, resources and strings used when binding.
     */
    Context context;

    /**
     * Holds the views of one category row with up to six games.
     **/
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * game1 to game6 are the logo images of card slots one to six, filled by switch cases 0 to
         * 5.
         */
        public ImageView logo,medal, lock, game1, game2, game3, game4,game5,game6;
        public TextView gameName, gameCount, progressTxt, medalsTxt, gameName1, gameName2, gameName3,gameName4, gameName5, gameName6;
        /**
         * Card views of slots one to six; each one takes the visibility, the name tag and the
         * click listener.
         */
        CardView game3Layout,game1Layout,game2Layout,game4Layout,game5Layout,game6Layout ;
        /**
         * Inner layouts of the six slots; each gets the pattern background picked by the row
         * position.
         */
        LinearLayout game3LLayout,game1LLayout,game2LLayout,game4LLayout,game5LLayout,game6LLayout ;
        CardView secondLayout;
        RelativeLayout rlCat;

        public MyViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.catLogo);
            gameName = (TextView) view.findViewById(R.id.catName);
            gameCount = (TextView) view.findViewById(R.id.gameCount);

            rlCat= (RelativeLayout) view.findViewById(R.id.rLayout);
            game3Layout = (CardView) view.findViewById(R.id.game3Layout);
            game1Layout = (CardView) view.findViewById(R.id.game1Layout);
            game2Layout = (CardView) view.findViewById(R.id.game2Layout);
            game4Layout = (CardView)view.findViewById(R.id.game4Layout);
            game5Layout = (CardView)view.findViewById(R.id.game5Layout);
            game6Layout = (CardView)view.findViewById(R.id.game6Layout);

            game3LLayout = (LinearLayout) view.findViewById(R.id.game3LLLayout);
            game1LLayout = (LinearLayout) view.findViewById(R.id.game1LLayout);
            game2LLayout = (LinearLayout) view.findViewById(R.id.game2LLLayout);
            game4LLayout = (LinearLayout)view.findViewById(R.id.game4LLLayout);
            game5LLayout = (LinearLayout)view.findViewById(R.id.game5LLLayout);
            game6LLayout = (LinearLayout)view.findViewById(R.id.game6LLLayout);


            game1 = (ImageView) view.findViewById(R.id.gameLogo1);
            game2 = (ImageView) view.findViewById(R.id.gameLogo2);
            game3 = (ImageView) view.findViewById(R.id.gameLogo3);
            game4 = (ImageView)view.findViewById(R.id.gameLogo4);
            game5 = (ImageView)view.findViewById(R.id.gameLogo5);
            game6 = (ImageView)view.findViewById(R.id.gameLogo6);


            gameName1 = (TextView) view.findViewById(R.id.gameName1);
            gameName2 = (TextView) view.findViewById(R.id.gameName2);
            gameName3 = (TextView) view.findViewById(R.id.gameName3);
            gameName4 = (TextView)view.findViewById(R.id.gameName4);
            gameName5 = (TextView)view.findViewById(R.id.gameName5);
            gameName6 = (TextView)view.findViewById(R.id.gameName6);

        }
    }


    /**
     * Both arguments are kept by reference without a copy, so later edits to the map show up the
     * next time the RecyclerView counts or binds rows.
     */
    public MainMenuAdapter(Context context, HashMap<String, List<BrainGame>> gamesMap) {
        this.gamesMap = gamesMap;
        this.context = context;
    }

    /**
     * Inflates one main_menu_row per holder. attachToRoot is false because RecyclerView adds the
     * view itself, while the parent still supplies the layout parameters.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_menu_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Picks this row's games by position; position 2, for example, reads the list stored under
        // "identify". If the map has no list under that key, gameList is null and the size call
        // below throws NullPointerException.
        List<BrainGame> gameList = gamesMap.get(GameDataUtil.gameCategories[position]);



        // Loaded from the app's assets on every bind, then applied to the header texts and each
        // filled card's name.
        final Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "font/alien.ttf");
        // Slots 2-6 start hidden, as in the layout, so a recycled holder shows only this row's games.
        for (View slot : new View[]{holder.game2Layout, holder.game3Layout, holder.game4Layout, holder.game5Layout, holder.game6Layout}) {
            slot.setVisibility(View.GONE);
        }

        // Game i fills card slot i + 1 through the switch below. A list of three games, for
        // example, shows slots one to three, and slots four to six stay hidden from the loop
        // above.
        for (int i = 0; i < gameList.size(); i++) {
            BrainGame game = gameList.get(i);

            // Header and slot backgrounds depend only on position, so each pass sets them again to
            // the same values. With an empty list no pass runs, and a recycled holder keeps the
            // header left by its previous bind.
            ImageView catLogo = holder.logo;
            TextView catName = holder.gameName;
            RelativeLayout categoryLayout = holder.rlCat;
            holder.gameName.setTypeface(custom_font);
            holder.gameCount.setTypeface(custom_font);

            // Positions follow GameDataUtil.gameCategories: 0 memory, 1 Focus, 2 identify, 3
            // Speed, 4 Calculation. Any other position matches no branch and keeps the previous
            // header.
            if(position == 0){

                catLogo.setImageResource(R.drawable.memory);
                // The memory row has the layout's plain background.
                categoryLayout.setBackgroundResource(0);
                catName.setText(context.getResources().getString(R.string.cat_memory));
                // The count shown is a fixed string, not gameList.size(), so it has to be kept in
                // step with the category's list by hand.
                holder.gameCount.setText("5");
                holder.game1LLayout.setBackgroundResource(R.drawable.cat3_pattern1);
                holder.game2LLayout.setBackgroundResource(R.drawable.cat3_pattern2);
                holder.game3LLayout.setBackgroundResource(R.drawable.cat3_pattern3);
                holder.game4LLayout.setBackgroundResource(R.drawable.cat3_pattern4);
                holder.game5LLayout.setBackgroundResource(R.drawable.cat3_pattern5);
                // Memory and calculation rows set a sixth slot background; the other rows hide
                // slot six.
                holder.game6LLayout.setBackgroundResource(R.drawable.cat3_pattern5);

            } else if(position == 1){
                catLogo.setImageResource(R.drawable.ic_focus);
                catName.setText(context.getResources().getString(R.string.cat_focus));
                holder.gameCount.setText("4");
                // The focus and speed rows share the colorAccent background; identify and
                // calculation use their own colour resources.
                categoryLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                holder.game1LLayout.setBackgroundResource(R.drawable.cat1_pattern1);
                holder.game2LLayout.setBackgroundResource(R.drawable.cat1_pattern2);
                holder.game3LLayout.setBackgroundResource(R.drawable.cat1_pattern3);
                holder.game4LLayout.setBackgroundResource(R.drawable.cat1_pattern4);
                holder.game5LLayout.setBackgroundResource(R.drawable.cat1_pattern5);
            }else if(position==2){
                catLogo.setImageResource(R.drawable.identify);
                catName.setText(context.getResources().getString(R.string.cat_identify));
                holder.gameCount.setText("4");
                categoryLayout.setBackgroundColor(context.getResources().getColor(R.color.brainVsBrainCompleted));
                holder.game1LLayout.setBackgroundResource(R.drawable.cat2_pattern1);
                holder.game2LLayout.setBackgroundResource(R.drawable.cat2_pattern2);
                holder.game3LLayout.setBackgroundResource(R.drawable.cat2_pattern3);
                holder.game4LLayout.setBackgroundResource(R.drawable.cat2_pattern4);
                holder.game5LLayout.setBackgroundResource(R.drawable.cat2_pattern5);



            }else if(position==3){
                catName.setText(context.getResources().getString(R.string.speed));
                holder.gameCount.setText("2");
                catLogo.setImageResource(R.drawable.speed_icon2);
                categoryLayout.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                holder.game1LLayout.setBackgroundResource(R.drawable.cat4_pattern1);
                holder.game2LLayout.setBackgroundResource(R.drawable.cat4_pattern2);
                holder.game3LLayout.setBackgroundResource(R.drawable.cat4_pattern3);
                holder.game4LLayout.setBackgroundResource(R.drawable.cat4_pattern4);
                holder.game5LLayout.setBackgroundResource(R.drawable.cat4_pattern5);
            }
            else if(position == 4){
                catName.setText(context.getResources().getString(R.string.cat_calc));
                holder.gameCount.setText("4");
                catLogo.setImageResource(R.drawable.calculator_ic);
                categoryLayout.setBackgroundColor(context.getResources().getColor(R.color.bgMegaMenuLightGrey));
                // Calculation reuses the memory row's cat3 patterns, including the one on slot
                // six.
                holder.game1LLayout.setBackgroundResource(R.drawable.cat3_pattern1);
                holder.game2LLayout.setBackgroundResource(R.drawable.cat3_pattern2);
                holder.game3LLayout.setBackgroundResource(R.drawable.cat3_pattern3);
                holder.game4LLayout.setBackgroundResource(R.drawable.cat3_pattern4);
                holder.game5LLayout.setBackgroundResource(R.drawable.cat3_pattern5);
                holder.game6LLayout.setBackgroundResource(R.drawable.cat3_pattern5);

            }
            // Only indexes 0 to 5 have a case, so a seventh or later game in the list is not
            // shown.
            switch (i){
                case 0:

                    // Slot one's card is never hidden, so it keeps the layout's VISIBLE.
                    holder.gameName1.setText(game.getGameName());
                    holder.gameName1.setTypeface(custom_font);
                    holder.gameName1.setVisibility(View.VISIBLE);
                    holder.game1.setVisibility(View.VISIBLE);

                    // Loads the logo resource id as a bitmap scaled to 300 by 300 pixels. Using
                    // the application context ties the request to the app's lifecycle rather than
                    // the activity's.
                    Glide.with(context.getApplicationContext()).load(game.getLogo()).asBitmap().override(300, 300).into(holder.game1);
                    // The click handler maps this tag to a game code, so the name must equal the
                    // text of one of the string resources checked in mapGameCode.
                    holder.game1Layout.setTag(game.getGameName());

                    holder.game1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new MediaPlayer is created for each click when sound is on and is
                            // released once it has played.
                            if (SettingsUtil.isSound) {
                                MediaPlayer sound = MediaPlayer.create(context, R.raw.click);
                                sound.seekTo(0);
                                sound.start();
                                sound.setOnCompletionListener(MediaPlayer::release);
                            }
                            Intent intent = new Intent(context, GameLevelActivity.class);
                            // Reads the name from the clicked card's tag when the click happens. A
                            // name that matches no resource stores null here and sends null as the
                            // extra.
                            SettingsUtil.curretGame = mapGameCode(v.getTag().toString());
                            // The enum goes in as a Serializable extra under the key gameCode,
                            // since Java enums are Serializable. The same value also stays in the
                            // static SettingsUtil.curretGame for other code to read.
                            intent.putExtra("gameCode", SettingsUtil.curretGame);
                            // Right after the level screen starts, the current activity is
                            // finished, so the menu does not stay on the back stack.
                            context.startActivity(intent);

                            ((Activity)context).finish();
                        }
                    });
                    break;

                case 1:
                    // Slots two to six become visible only when a game fills them, which undoes
                    // the GONE set at the start of this bind.
                    holder.game2Layout.setVisibility(View.VISIBLE);
                    holder.gameName2.setText(game.getGameName());
                    holder.gameName2.setTypeface(custom_font);
                    holder.gameName2.setVisibility(View.VISIBLE);
                    holder.game2.setVisibility(View.VISIBLE);

                    Glide.with(context.getApplicationContext()).load(game.getLogo()).asBitmap().override(300, 300).into(holder.game2);
                    holder.game2Layout.setTag(game.getGameName());
                    holder.game2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SettingsUtil.isSound) {
                                MediaPlayer sound = MediaPlayer.create(context, R.raw.click);
                                sound.seekTo(0);
                                sound.start();
                                sound.setOnCompletionListener(MediaPlayer::release);
                            }
                            Intent intent = new Intent(context, GameLevelActivity.class);
                            SettingsUtil.curretGame = mapGameCode(v.getTag().toString());
                            intent.putExtra("gameCode", SettingsUtil.curretGame);
                            context.startActivity(intent);

                            ((Activity)context).finish();
                        }
                    });
                    break;
                case 2:
                    holder.gameName3.setText(game.getGameName());
                    holder.gameName3.setTypeface(custom_font);
                    holder.gameName3.setVisibility(View.VISIBLE);
                    holder.game3.setVisibility(View.VISIBLE);
                    holder.game3Layout.setVisibility(View.VISIBLE);


                    Glide.with(context.getApplicationContext()).load(game.getLogo()).asBitmap().override(300, 300).into(holder.game3);

                    holder.game3Layout.setTag(game.getGameName());
                    holder.game3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SettingsUtil.isSound) {
                                MediaPlayer sound = MediaPlayer.create(context, R.raw.click);
                                sound.seekTo(0);
                                sound.start();
                                sound.setOnCompletionListener(MediaPlayer::release);
                            }
                            Intent intent = new Intent(context, GameLevelActivity.class);
                            SettingsUtil.curretGame = mapGameCode(v.getTag().toString());
                            intent.putExtra("gameCode", SettingsUtil.curretGame);
                            context.startActivity(intent);

                            ((Activity)context).finish();
                        }
                    });
                    break;
                case 3:
                    holder.game4Layout.setVisibility(View.VISIBLE);
                    holder.gameName4.setText(game.getGameName());
                    holder.gameName4.setTypeface(custom_font);
                    holder.gameName4.setVisibility(View.VISIBLE);
                    holder.game4.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(game.getLogo()).asBitmap().override(300, 300).into(holder.game4);
                    holder.game4Layout.setTag(game.getGameName());
                    holder.game4Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SettingsUtil.isSound) {
                                MediaPlayer sound = MediaPlayer.create(context, R.raw.click);
                                sound.seekTo(0);
                                sound.start();
                                sound.setOnCompletionListener(MediaPlayer::release);
                            }
                            Intent intent = new Intent(context, GameLevelActivity.class);
                            SettingsUtil.curretGame = mapGameCode(v.getTag().toString());
                            intent.putExtra("gameCode", SettingsUtil.curretGame);
                            context.startActivity(intent);

                            ((Activity)context).finish();
                        }
                    });
                    break;
                case 4:
                    // Here the tag is set before the views, unlike in slots one to four. The order
                    // inside a case does not matter, because the tag is read only when the card is
                    // clicked.
                    holder.game5Layout.setTag(game.getGameName());
                    holder.game5Layout.setVisibility(View.VISIBLE);
                    holder.gameName5.setText(game.getGameName());
                    holder.gameName5.setTypeface(custom_font);
                    holder.gameName5.setVisibility(View.VISIBLE);
                    holder.game5.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(game.getLogo()).asBitmap().override(300, 300).into(holder.game5);
                    holder.game5Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SettingsUtil.isSound) {
                                MediaPlayer sound = MediaPlayer.create(context, R.raw.click);
                                sound.seekTo(0);
                                sound.start();
                                sound.setOnCompletionListener(MediaPlayer::release);
                            }
                            Intent intent = new Intent(context, GameLevelActivity.class);
                            SettingsUtil.curretGame = mapGameCode(v.getTag().toString());
                            intent.putExtra("gameCode", SettingsUtil.curretGame);
                            context.startActivity(intent);

                            ((Activity)context).finish();
                        }
                    });
                    break;
                case 5:
                    holder.game6Layout.setTag(game.getGameName());
                    holder.game6Layout.setVisibility(View.VISIBLE);
                    holder.gameName6.setText(game.getGameName());
                    holder.gameName6.setTypeface(custom_font);
                    holder.gameName6.setVisibility(View.VISIBLE);
                    holder.game6.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext()).load(game.getLogo()).asBitmap().override(300, 300).into(holder.game6);
                    holder.game6Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SettingsUtil.isSound) {
                                MediaPlayer sound = MediaPlayer.create(context, R.raw.click);
                                sound.seekTo(0);
                                sound.start();
                                sound.setOnCompletionListener(MediaPlayer::release);
                            }
                            Intent intent = new Intent(context, GameLevelActivity.class);
                            SettingsUtil.curretGame = mapGameCode(v.getTag().toString());
                            intent.putExtra("gameCode", SettingsUtil.curretGame);
                            context.startActivity(intent);

                            ((Activity)context).finish();
                        }
                    });
                    break;
            }

        }

    }

    // Maps a displayed game name to its game code; null if the name is unknown.
    private GameCodeEnums mapGameCode(String tag) {
        // Compares the tag, ignoring case, against each string resource in turn and returns on the
        // first match. If two resources had texts that differ only in case, the earlier check
        // would win.
        if (tag.equalsIgnoreCase(context.getString(R.string.memory_game_1)))
            return GameCodeEnums.EMOJI_MEMORY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.memory_game_2)))
            return GameCodeEnums.FLIP_MEMORY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.memory_game_3)))
            return GameCodeEnums.FACE_GRID_MEMORY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.focus_game_1)))
            return GameCodeEnums.ANAGRAM;
        else if (tag.equalsIgnoreCase(context.getString(R.string.focus_game_2)))
            return GameCodeEnums.ROTATION_MEMORY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.focus_game_3)))
            return GameCodeEnums.WHO_IS_MOVING_FAST;
        else if (tag.equalsIgnoreCase(context.getString(R.string.identify_game_1)))
            return GameCodeEnums.COMPARING;
        else if (tag.equalsIgnoreCase(context.getString(R.string.identify_game_2)))
            return GameCodeEnums.ODD_ONE_OUT;
        else if (tag.equalsIgnoreCase(context.getString(R.string.calc_game_1)))
            return GameCodeEnums.SUM_UP;
        else if (tag.equalsIgnoreCase(context.getString(R.string.calc_game_2)))
            return GameCodeEnums.MATH_SKILL;
        else if (tag.equalsIgnoreCase(context.getString(R.string.calc_game_3)))
            return GameCodeEnums.SERIOUS_GAME;
        else if (tag.equalsIgnoreCase(context.getString(R.string.calc_game_4)))
            return GameCodeEnums.SHARE_BILL;
        else if (tag.equalsIgnoreCase(context.getString(R.string.memory_game_4)))
            return GameCodeEnums.OBJECT_GRID_MEMORY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.memory_game_5)))
            return GameCodeEnums.COLOR_MEMORY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.focus_game_4)))
            return GameCodeEnums.WHEEL_SPEED;
        else if (tag.equalsIgnoreCase(context.getString(R.string.identify_game_3)))
            return GameCodeEnums.SYMMETRY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.memory_game_6)))
            return GameCodeEnums.PAIR_MEMORY;
        else if (tag.equalsIgnoreCase(context.getString(R.string.speed_game1)))
            return GameCodeEnums.FASTEST_FINGERS;
        else if (tag.equalsIgnoreCase(context.getString(R.string.speed_game2)))
            return GameCodeEnums.SECOND_LARGEST;
        else if (tag.equalsIgnoreCase(context.getString(R.string.color_confusion)))
            return GameCodeEnums.COLOR_CONFUSION;

        return null;

    }

    /**
     * One row per map entry. The count must not exceed the five entries of
     * GameDataUtil.gameCategories, or onBindViewHolder indexes past its end and throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getItemCount() {
        return gamesMap.size();
    }

}
