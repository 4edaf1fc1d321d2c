// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: listener for the plain ad stand-ins.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
