/*
 * Tests of the ad helper. The result screen must load the full-screen ad, and banner and native
 * ads show only after their loads complete. Nothing loads or shows when ads are switched off in
 * settings or when every network is disconnected.
 */
package veldenia.bestbraingames.com.veldenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;
import veldenia.bestbraingames.com.veldenia.GameResultScreen;
import veldenia.bestbraingames.com.veldenia.GameTest;

public class AdMobUtilityTest extends GameTest {

    /**
     * The application context is shared by every ad view and load call in this class.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @After
    public void adsOn() {
        SettingsUtil.displayAds = true;
    }

    /** Asks for a banner and a native ad and returns whether either shows once loads are in. */
    boolean adsShow() {
        AdView banner = new AdView(context);
        NativeExpressAdView nativeAd = new NativeExpressAdView(context);
        // The banner starts hidden, so finding it VISIBLE afterwards shows that its load
        // succeeded.
        banner.setVisibility(View.GONE);
        AdMobUtility.displayBannerAd(context, banner);
        AdMobUtility.displayNativeAd(nativeAd, context);
        // The native ad stays hidden until its load completes.
        assertEquals(View.GONE, nativeAd.getVisibility());
        // Runs the main looper's pending work so the load results are delivered.
        idle(0);
        // Both ads must end with the same visibility, so checking the banner alone decides the
        // result.
        assertEquals(banner.getVisibility(), nativeAd.getVisibility());
        return banner.getVisibility() == View.VISIBLE;
    }

    @Test
    public void resultScreenLoadsTheInterstitialAndBannersShowWhenLoaded() {
        // Cleared first, so a non-null value afterwards proves the result screen loaded it.
        AdMobUtility.mInterstitialAd = null;
        start(GameResultScreen.class, new Intent()
                .putExtra("GameType", GameCodeEnums.SUM_UP.value()).putExtra("LEVEL", 1).putExtra("STARS", 1));
        assertNotNull(AdMobUtility.mInterstitialAd);
        assertTrue(AdMobUtility.displayFullScreenAd());

        assertTrue(adsShow());
    }

    @Test
    public void nothingShowsOfflineOrWithAdsOff() {
        SettingsUtil.displayAds = false;
        AdMobUtility.mInterstitialAd = null;
        AdMobUtility.loadFullScreenAd(context);
        assertNull(AdMobUtility.mInterstitialAd);
        assertFalse(AdMobUtility.displayFullScreenAd());
        assertFalse(adsShow());

        SettingsUtil.displayAds = true;
        // Marks every network the ConnectivityManager reports as disconnected, through Robolectric
        // shadows.
        for (NetworkInfo network : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        assertFalse(adsShow());
    }
}
