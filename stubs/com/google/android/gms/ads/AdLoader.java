// Stand-in for Google Mobile Ads, which is not served here: no ad network, so no ad loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads. Every load is answered with no fill, so the formats' listeners are never
 * called.
 */
public final class AdLoader {

    private final AdListener listener;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(listener);
    }

    public static final class Builder {

        private AdListener listener;

        /**
         * Ignores both arguments, unlike the SDK.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * Drops the listener, which the SDK calls with each loaded ad.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            return this;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener onLoaded) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }
}
