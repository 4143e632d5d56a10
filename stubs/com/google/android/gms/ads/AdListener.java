// Stand-in for Google Mobile Ads, which is not served here: no ad network, so no ad loads.
package com.google.android.gms.ads;

/**
 * Told how an ad request ends. Here every request ends in onAdFailedToLoad (no fill).
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
