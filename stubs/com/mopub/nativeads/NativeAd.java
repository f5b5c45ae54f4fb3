// Stand-in for the MoPub SDK (ads can't be had here): a loaded native ad. No request fills, so
// none is ever made.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {

    private boolean destroyed;

    public View renderAdView(View parent) {
        return parent;
    }

    public void prepare(View view) {
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
