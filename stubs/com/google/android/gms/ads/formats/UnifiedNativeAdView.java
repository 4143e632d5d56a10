// Stand-in for Google Mobile Ads, which is not served here: no ad network, so no ad loads.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view group of a unified native ad, holding its asset views.
 */
public class UnifiedNativeAdView extends NativeAdView {

    private MediaView mediaView;
    private View priceView;
    private View storeView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores it; the SDK shows the ad's video or main image there.
     */
    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    /**
     * Nothing to track: no ad loads here.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
