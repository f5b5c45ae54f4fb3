/*
 * Schedules a daily repeating alarm whose broadcast returns to this receiver, which passes the
 * intent to LocalPushServiceJob to post a local notification. The first trigger time comes from
 * Firebase Remote Config values: days ahead, hour, minute and a random spread in minutes.
 * Scheduling also enables BootReceiver. Whether the alarm exists is judged from its PendingIntent,
 * so the check and the creation must use the same intent and request code 0.
 */
package com.drararen.thisorthat.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drararen.thisorthat.R;

import java.util.Calendar;
import java.util.Random;

import timber.log.Timber;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs on each alarm delivery; the notification itself is built in the JobIntentService.
        LocalPushServiceJob.enqueuePush(context, intent);
    }

    public void scheduleAlarm(Context context) {
        scheduleAlarmIfMissing(context, false);
    }

    /**
     * With forceReset false, this returns early when the alarm PendingIntent already exists. With
     * true, it schedules again with the same PendingIntent, which replaces the earlier alarm in
     * AlarmManager.
     */
    public void scheduleAlarmIfMissing(Context context, boolean forceReset) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE only looks up a matching PendingIntent and returns null when there is
        // none, so the check itself never creates one.
        PendingIntent pendingNotify = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);

        if (!forceReset && pendingNotify != null) {
            // se l'alarm è già stato preparato non eseguo niente
            return;
        }

        try {
            // preparo il messaggio di alarm che esegue questa classe
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            // prendo la config da firebase
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setDefaults(R.xml.remote_config_defaults);

            // aggiungo un delay random in base a quanto definito nel remote config
            int randomDelay = new Random().nextInt(Integer.parseInt(remoteConfig.getString("push_length")) * 60);

            // imposto l'ora di esecuzione in base alla configurazione
            Calendar calendar = Calendar.getInstance();
            long now = System.currentTimeMillis();
            calendar.setTimeInMillis(now);
            // Example: push_days 1, push_hour 10 and push_minute 30 give tomorrow at 10:30:00
            // local time, whatever the current time is. If push_days is 0, the target can fall
            // earlier today.
            calendar.add(Calendar.DATE, Integer.parseInt(remoteConfig.getString("push_days")));
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(remoteConfig.getString("push_hour")));
            calendar.set(Calendar.MINUTE, Integer.parseInt(remoteConfig.getString("push_minute")));
            calendar.set(Calendar.SECOND, 0);
            // The random delay is added after the seconds are zeroed. With push_length 60 the
            // bound is 3600, so the trigger moves by 0 to 3599 seconds past the configured minute.
            calendar.add(Calendar.SECOND, randomDelay);

            // eseguo ogni 24 ore a partire dall'ora stabilita
            long interval = AlarmManager.INTERVAL_DAY;
            // RTC_WAKEUP uses wall-clock time and wakes the device. Inexact repeating lets the
            // system shift each delivery, with one delivery per INTERVAL_DAY after the first.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    interval,
                    pendingIntent);

            // abilito BootReceiver
            ComponentName receiver = new ComponentName(context, BootReceiver.class);
            // DONT_KILL_APP keeps the app process running when the component state changes.
            PackageManager pm = context.getPackageManager();

            // lo abilito
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            // Any failure lands here, such as a non-numeric config value or push_length 0 (nextInt
            // needs a positive bound). It is logged through Timber, and then neither the alarm nor
            // BootReceiver is set.
            Timber.e(e);
        }
    }

}
