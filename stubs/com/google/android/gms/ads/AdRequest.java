// Stand-in for Google Mobile Ads, which is not served here: no ad network, so no ad loads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

    /**
     * The SDK's error code for a request that no ad filled.
     */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Answers a load as the SDK does when no ad fills it: later, on the main thread.
     */
    static void answerNoFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
