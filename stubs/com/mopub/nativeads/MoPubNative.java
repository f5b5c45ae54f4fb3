// Stand-in for the MoPub SDK (ads can't be had here): every native request fails with no fill.
package com.mopub.nativeads;

import android.content.Context;
import android.util.Log;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);
        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    /**
     * Reports NETWORK_NO_FILL at once and sends no request, unlike MoPub, which requests an ad
     * over the network.
     */
    public void makeRequest() {
        if (listener != null) {
            Log.i("MoPub", "native " + adUnitId + ": no fill");
            listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}
