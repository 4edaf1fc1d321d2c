/*
 * Builds the main menu from GameDataUtil's parallel arrays. Each of five categories becomes an
 * entry in a map from the category name to its list of BrainGame rows, which MainMenuAdapter
 * renders in a vertical RecyclerView. Interstitial ads frame the screen: a launch ad on the first
 * creation in a process, and an exit ad when back leaves the menu.
 */
package veldenia.bestbraingames.com.veldenia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import veldenia.bestbraingames.com.veldenia.menu.BrainGame;
import veldenia.bestbraingames.com.veldenia.menu.GameDataUtil;
import veldenia.bestbraingames.com.veldenia.menu.MainMenuAdapter;
import veldenia.bestbraingames.com.veldenia.util.AdMobUtility;
import veldenia.bestbraingames.com.veldenia.util.SettingsUtil;

/**
 * Main menu: one row per game category, each listing its games; a tapped game opens its level
 * screen.
 */
public class VeldeNiaMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The launch interstitial is shown once per process start.
        if (SettingsUtil.appLaunch) {
            // The launch ad is loaded and then asked to display straight away. Clearing the static
            // flag afterwards stops a re-created menu, such as the one the level screen starts on
            // back, from showing it again.
            AdMobUtility.loadFullScreenAdLaunch(this);
            AdMobUtility.displayFullScreenAdStart();
            SettingsUtil.appLaunch = false;
        }
        // Requested on every creation, so an exit ad has been asked for before onBackPressed tries
        // to display it.
        AdMobUtility.loadFullScreenAdExit(this);

        // Keyed by category name. If two entries of gameCategories were equal, the later put would
        // replace the earlier category's games.
        HashMap<String, List<BrainGame>> gamesMap = new HashMap<>();
        gamesMap.put(GameDataUtil.gameCategories[0], games(GameDataUtil.memoryGameNames, GameDataUtil.memoryLogos, GameDataUtil.memoryIsLocked, GameDataUtil.memoryRequiredMedals));
        gamesMap.put(GameDataUtil.gameCategories[1], games(GameDataUtil.focusGameNames, GameDataUtil.focusLogos, GameDataUtil.focusIsLocked, GameDataUtil.focusRequiredMedals));
        gamesMap.put(GameDataUtil.gameCategories[2], games(GameDataUtil.identifyGameNames, GameDataUtil.identifyLogos, GameDataUtil.identifyIsLocked, GameDataUtil.identifyRequiredMedals));
        gamesMap.put(GameDataUtil.gameCategories[3], games(GameDataUtil.speedGameNames, GameDataUtil.speedLogos, GameDataUtil.speedIsLocked, GameDataUtil.speedRequiredMedals));
        gamesMap.put(GameDataUtil.gameCategories[4], games(GameDataUtil.calcGameNames, GameDataUtil.calcLogos, GameDataUtil.calcIsLocked, GameDataUtil.calcRequiredMedals));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MainMenuAdapter(this, gamesMap));
    }

    /**
     * Builds one category's games; the arrays are read by the index of each name.
     */
    private List<BrainGame> games(int[] names, int[] logos, boolean[] isLocked, int[] requiredMedals) {
        // names drives the loop, so logos, isLocked and requiredMedals must each be at least as
        // long, or the lookup throws ArrayIndexOutOfBoundsException. Any extra entries are
        // ignored.
        List<BrainGame> games = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            BrainGame game = new BrainGame();
            // names holds string resource ids, which are resolved to text here.
            game.setGameName(getString(names[i]));
            game.setLogo(logos[i]);
            game.setLocked(isLocked[i]);
            game.setMedalsCount(requiredMedals[i]);
            games.add(game);
        }
        return games;
    }

    @Override
    public void onBackPressed() {
        // The ad is shown before super.onBackPressed finishes the menu.
        AdMobUtility.displayFullScreenAdExit();
        super.onBackPressed();
    }
}
