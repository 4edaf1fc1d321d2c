// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: an empty View that serves no ads, loaded as the AdView stand-in is.
package com.google.android.gms.ads;

import android.content.Context;

public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
