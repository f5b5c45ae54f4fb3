/*
 * Posts the local reminder notification when the alarm fires. AlarmReceiver enqueues its intent
 * here, and onHandleWork reads the title and text from Firebase Remote Config, backed by the XML
 * defaults. It then shows a notification that opens LaunchActivity and logs an analytics event. On
 * Android 8.0 and later, the "local_push" channel is created before each notification, because the
 * builder names that channel ID.
 */
package com.drararen.thisorthat.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.JobIntentService;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drararen.thisorthat.R;
import com.drararen.thisorthat.analytics.AnalyticsEventTracker;
import com.drararen.thisorthat.launch.LaunchActivity;

public class LocalPushServiceJob extends JobIntentService {

    public static void enqueuePush(Context context, Intent intent) {
        // Job ID 123 identifies this work to JobIntentService; every enqueue for this class must
        // use the same ID.
        enqueueWork(context, LocalPushServiceJob.class, 123, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // prendo la config da firebase
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // With the defaults set here, getString returns the XML values for any key that has no
        // active fetched value.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // preparo la push
        showNotification(remoteConfig.getString("push_title"), remoteConfig.getString("push_text"));

        AnalyticsEventTracker localPush = new AnalyticsEventTracker(getApplicationContext());
        // The event is logged even when no NotificationManager was available and nothing was
        // shown.
        localPush.logPushSet();
    }

    private void showNotification(String pushTitle, String pushText) {
        // su Android 8.0+ serve un canale per la notifica
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }

        // PRIORITY_MAX and the sound take effect only before Android 8.0; from 8.0 on, the
        // channel's importance governs.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "local_push")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(pushTitle)
                        .setContentText(pushText)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // preparo l'intent click
        Intent pushIntent = new Intent(this, LaunchActivity.class);
        // The PushStart extra with value 1 travels with the intent into LaunchActivity.
        pushIntent.putExtra("PushStart", 1);

        // preparo l'intent stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the parent activities declared for LaunchActivity, so back navigation from the
        // opened screen follows them.
        stackBuilder.addParentStack(LaunchActivity.class);

        // aggiungo l'intent a quelli che possono partire.
        stackBuilder.addNextIntent(pushIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each notification.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            // The notification ID is fixed at 1, so a new push replaces an earlier one that is
            // still visible instead of stacking.
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    private void createNotificationChannel() {
        // creo un canale in notification manager
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (null != notificationManager) {
            CharSequence name = getString(R.string.app_name);
            // Creating a channel whose ID already exists keeps the user's settings for it, so
            // doing this on every push is allowed.
            NotificationChannel notificationChannel = new NotificationChannel("local_push",
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}
