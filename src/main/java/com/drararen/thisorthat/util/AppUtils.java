/*
 * Helpers that load the app's bundled font assets and build a plain-text share Intent whose
 * message is extended with Firebase Remote Config values.
 */
package com.drararen.thisorthat.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drararen.thisorthat.R;

public class AppUtils {
    public static Typeface getHeroesTypeface(Context context) {
        // Creates a new Typeface from the asset on every call; nothing is cached.
        return Typeface.createFromAsset(context.getAssets(), "heroes_legend_regular.otf");
    }

    public static Typeface getJCandlestickTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "j_candlestick.otf");
    }

    public static Intent createShareIntent(String message) {
        Intent share = new Intent();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Setting the defaults first makes getString return the bundled value when no fetched
        // config is active. Example: message M becomes M, a space and the additional text, then a
        // newline and the link.
        config.setDefaults(R.xml.remote_config_defaults);
        message += " " + config.getString("additional_share_text");
        message += "\n" + config.getString("share_link");
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.setType("text/plain");
        return share;
    }
}
