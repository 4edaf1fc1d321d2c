/*
 * Describes one game, picked by the static gameCode set before launch, and then leads either into
 * that game's level 1 or back to its level screen.
 */
package veldenia.bestbraingames.com.veldenia;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows how a game is played before its first level, and starts that level.
 */
public class TutorialsActivity extends AppCompatActivity {

    /**
     * Set by GameLevelActivity before it starts this screen.
     */
    public static GameCodeEnums gameCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials);

        TextView desc = (TextView) findViewById(R.id.description);
        // The text comes from GameLevelActivity's description lookup for the current game code.
        desc.setText(GameLevelActivity.mapDesciption(this, gameCode));
        desc.setTypeface(Typeface.createFromAsset(getAssets(), "font/aero_matics.ttf"));

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start always opens level 1, with this screen as the launching context.
                GameLevelActivity.startGame(TutorialsActivity.this, gameCode, 1);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. The level screen is then started explicitly
        // and carries the static gameCode, so it reopens the same game.
        super.onBackPressed();
        Intent intent = new Intent(this, GameLevelActivity.class);
        intent.putExtra("gameCode", gameCode);
        startActivity(intent);
        finish();
    }
}
