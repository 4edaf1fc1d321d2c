/*
 * Activity that only shows its layout; it also holds fifteen per-level arrays of string resource
 * ids, three entries each.
 */
package veldenia.bestbraingames.com.veldenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ImageQuestionGameActivity extends AppCompatActivity {

    /**
     * Each levelNQuestions array holds three string resource ids, indexed 0 to 2; every entry in
     * all fifteen arrays is R.string.calc_game_4.
     */
    int[] level1Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level2Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level3Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level4Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level5Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level6Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level7Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level8Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level9Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level10Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level11Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level12Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level13Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level14Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    int[] level15Questions = {R.string.calc_game_4, R.string.calc_game_4, R.string.calc_game_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_question_game);
    }
}
