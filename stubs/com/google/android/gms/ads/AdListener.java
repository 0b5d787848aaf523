// Stand-in for Google Mobile Ads (an ad service, not rebuilt; play-services-ads is not served here).
package com.google.android.gms.ads;

/** Never told anything, as no ad ever loads. */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
