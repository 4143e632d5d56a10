// Stand-in for Google Mobile Ads, which is not served here: no ad network, so no ad loads.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The view group of an app-install ad, holding its asset views.
 */
public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing to track: no ad loads here.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
