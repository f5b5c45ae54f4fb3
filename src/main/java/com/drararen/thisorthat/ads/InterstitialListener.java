/*
 * Every MoPub interstitial callback only writes one debug line through Logger; nothing is stored
 * and no callback depends on another, so a subclass can override any one alone.
 */
package com.drararen.thisorthat.ads;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import util.log.Logger;

/**
 * Logs each interstitial event. Screens subclass it and override the events they act on.
 */
public class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        Logger.log("Interstitial loaded");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // String concatenation prints the error code by its toString, and a null code prints as
        // null rather than throwing.
        Logger.log("Interstitial failed: " + errorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Logger.log("Interstitial shown");
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Logger.log("Interstitial clicked");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Logger.log("Interstitial dismissed");
    }
}
