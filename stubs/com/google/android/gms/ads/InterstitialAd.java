// Stand-in for Google Mobile Ads, which is not served here: no ad network, so no ad loads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. Every load is answered with no fill, so there is never an ad to show.
 */
public final class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the SDK keeps the ID to request ads.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(listener);
    }

    /**
     * Shows nothing: no ad is ever loaded.
     */
    public void show() {
    }
}
