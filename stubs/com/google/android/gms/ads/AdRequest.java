// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: an ad request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Ignored here; in the Mobile Ads SDK it marks the device to receive test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
