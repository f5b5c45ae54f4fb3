/*
 * Fetches Firebase Remote Config and reschedules the notification alarm when any push-notification
 * setting has changed. The six push values are read from the active config, read again after the
 * fetched config is activated, and then compared; reading, activating, then reading again is what
 * exposes the difference. A failed fetch leaves everything as it was, and parse errors are logged
 * rather than thrown.
 */
package com.drararen.thisorthat.util;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.drararen.thisorthat.R;
import com.drararen.thisorthat.alarm.AlarmReceiver;
import timber.log.Timber;

public class RemoteConfigSync {
    public static void refreshConfig(final Context context) {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        //Set default config
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        // Settings and defaults are applied before fetching, so keys resolve to bundled values
        // until a fetch is activated.
        config.setConfigSettings(configSettings);
        config.setDefaults(R.xml.remote_config_defaults);

        // Fetched values younger than this many seconds are served from the cache instead of the
        // network.
        long cacheExpiration = 60 * 60; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will retrieve values from the server.
        if (config.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        // fetch new config and compare with the stored one, if changed, reset alarm
        config.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            try {
                                // Get stored configs
                                String storedMessageTitle = config.getString("push_title");
                                String storedMessageText = config.getString("push_text");
                                // Integer.parseInt throws NumberFormatException for a non-numeric
                                // value; the catch below logs it, and the alarm check is skipped.
                                int storedNotificationPeriodDays = Integer.parseInt(config.getString("push_days"));
                                int storedNotificationPeriodTimeH = Integer.parseInt(config.getString("push_hour"));
                                int storedNotificationPeriodTimeM = Integer.parseInt(config.getString("push_minute"));
                                int storedNotificationPeriodLength = Integer.parseInt(config.getString("push_length"));

                                // Get new configs
                                config.activateFetched();
                                String freshMessageTitle = config.getString("push_title");
                                String freshMessageText = config.getString("push_text");
                                int freshNotificationPeriodDays = Integer.parseInt(config.getString("push_days"));
                                int freshNotificationPeriodTimeH = Integer.parseInt(config.getString("push_hour"));
                                int freshNotificationPeriodTimeM = Integer.parseInt(config.getString("push_minute"));
                                int freshNotificationPeriodLength = Integer.parseInt(config.getString("push_length"));

                                // A single difference is enough to reschedule; if the fetch
                                // brought identical values, nothing happens.
                                if(!storedMessageTitle.equals(freshMessageTitle)
                                        || !storedMessageText.equals(freshMessageText)
                                        || storedNotificationPeriodDays != freshNotificationPeriodDays
                                        || storedNotificationPeriodTimeH != freshNotificationPeriodTimeH
                                        || storedNotificationPeriodTimeM != freshNotificationPeriodTimeM
                                        || storedNotificationPeriodLength != freshNotificationPeriodLength) {
                                     new AlarmReceiver().scheduleAlarmIfMissing(context.getApplicationContext(), true);
                                } 
                            } catch(Exception e) {
                                Timber.e(e);
                            }
                        }
                    }
                });
    }
}
