// Stand-in for the MoPub SDK (ads can't be had here): renders a native ad into the bound views.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
