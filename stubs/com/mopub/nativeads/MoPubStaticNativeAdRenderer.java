// Stand-in for the MoPub SDK (ads can't be had here): the renderer of native ads, which never load.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
