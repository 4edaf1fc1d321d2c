// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: an empty View that serves no ads; a load reports onAdLoaded on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeExpressAdView extends View {
    private AdListener listener;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    // Reports after the call returns, since callers attach the listener after loadAd.
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }
}
