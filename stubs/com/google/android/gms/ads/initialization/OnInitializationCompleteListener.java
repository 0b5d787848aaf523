// Stand-in for Google Mobile Ads (an ad service, not rebuilt; play-services-ads is not served here).
package com.google.android.gms.ads.initialization;

/** Never called: the stand-in has nothing to initialize. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
