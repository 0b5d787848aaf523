// Stand-in for Google Mobile Ads (an ad service, not rebuilt; play-services-ads is not served here).
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads an ad: isLoaded() stays false and the listener is never called. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
