// Stand-in for Google Mobile Ads, which is not served here: no ad network, so no ad loads.
package com.google.android.gms.ads;

/**
 * The video of a native ad. No ad loads here, so none exists.
 */
public abstract class VideoController {

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
