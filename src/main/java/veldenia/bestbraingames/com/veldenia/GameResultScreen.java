package veldenia.bestbraingames.com.veldenia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import veldenia.bestbraingames.com.veldenia.util.AdMobUtility;
import veldenia.bestbraingames.com.veldenia.util.GameDataPersistanceUtil;

/**
 * Shows the level and stars a game ended with and saves them; its button and back return to the
 * game's level screen, where any stars open the next level.
 */
public class GameResultScreen extends AppCompatActivity {

    GameCodeEnums gameCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result);

        // The games put the game type as its value(), and the level and stars as ints.
        gameCode = GameCodeEnums.fromValue(getIntent().getStringExtra("GameType"));
        // With no extras this saves level 1 with 0 stars; a GameType that matches no game is
        // passed to fromValue as it is.
        int level = getIntent().getIntExtra("LEVEL", 1);
        int stars = getIntent().getIntExtra("STARS", 0);
        // Keeps the best star count of the level.
        GameDataPersistanceUtil.saveGameLevel(getApplicationContext(), gameCode, level, stars, System.currentTimeMillis());

        TextView levelText = (TextView) findViewById(R.id.resultLevel);
        levelText.setText(getString(R.string.result_level, level));
        // No image for 0 stars, as on the level screen.
        ImageView starsImage = (ImageView) findViewById(R.id.resultStars);
        if (stars == 1) {
            starsImage.setImageResource(R.drawable.star_1);
        } else if (stars == 2) {
            starsImage.setImageResource(R.drawable.stars2);
        } else if (stars >= 3) {
            starsImage.setImageResource(R.drawable.stars3);
        }

        findViewById(R.id.resultButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevels();
            }
        });
        // Loaded here and shown when the player leaves this screen.
        AdMobUtility.loadFullScreenAd(this);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, but showLevels still runs, so back shows the ad and opens
        // the level screen just as the button does.
        super.onBackPressed();
        showLevels();
    }

    void showLevels() {
        // The ad is shown before the level screen starts, so the level screen is not shown first
        // with the ad over it later.
        AdMobUtility.displayFullScreenAd();
        Intent intent = new Intent(this, GameLevelActivity.class);
        // The game code goes as a Serializable enum; tests read it back with
        // getSerializableExtra("gameCode").
        intent.putExtra("gameCode", gameCode);
        startActivity(intent);
        finish();
    }
}
