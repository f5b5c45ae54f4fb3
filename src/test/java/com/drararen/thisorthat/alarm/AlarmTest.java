/*
 * Checks the local push chain under Robolectric. A remote config refresh with a changed push value
 * schedules one alarm and enables BootReceiver, a boot broadcast schedules it again, and an
 * unreadable value schedules none. The alarm queues job 123, whose service posts the notification,
 * and a tap on the notification opens LaunchActivity with the push extra. A last test sends the
 * install referrer broadcast to InstallReceiver.
 */
package com.drararen.thisorthat.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.drararen.thisorthat.Host;
import com.drararen.thisorthat.InstallReceiver;
import com.drararen.thisorthat.launch.LaunchActivity;
import com.drararen.thisorthat.util.RemoteConfigSync;
import com.google.firebase.remoteconfig.RemoteConfigServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private Context app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        app = RuntimeEnvironment.getApplication();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private void refreshConfig() {
        RemoteConfigSync.refreshConfig(app);
        // The refresh finishes on the main looper; idling lets it land before the alarms are read.
        shadowOf(getMainLooper()).idle();
    }

    private boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches any message under the tag that contains the text, not only equal ones.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aChangedPushValueSetsTheAlarmAndABootSetsItAgain() {
        // Default values schedule nothing; only the changed push_hour below sets an alarm.
        refreshConfig();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

        RemoteConfigServer.setValue("push_hour", "9");
        refreshConfig();
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        ComponentName bootReceiver = new ComponentName(app, BootReceiver.class);
        // Setting the alarm also enables the boot receiver.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(bootReceiver));

        // A reboot clears the alarms and their pending intents.
        PendingIntent alarm = shadowOf(alarmManager).getNextScheduledAlarm().operation;
        alarmManager.cancel(alarm);
        // The pending intent is cancelled too, so the boot path must create a new one.
        alarm.cancel();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    @Test
    public void anUnreadablePushValueLeavesTheAlarmAlone() {
        // 'tomorrow' is not a number, so no alarm is set.
        RemoteConfigServer.setValue("push_days", "tomorrow");
        refreshConfig();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void theAlarmPostsThePushWhoseTapOpensTheLaunchScreen() throws Exception {
        // Calling onReceive directly takes the place of the alarm firing; it queues job 123 rather
        // than posting the notification itself.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        JobScheduler jobScheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(123, jobScheduler.getAllPendingJobs().get(0).getId());

        // The job scheduler's part: the queued work reaches the service.
        LocalPushServiceJob service = Robolectric.setupService(LocalPushServiceJob.class);
        // Called directly, as the job scheduler would deliver the queued work.
        service.onHandleWork(new Intent(app, AlarmReceiver.class));

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push is posted with id 1 on the local_push channel.
        Notification notification = shadowOf(notificationManager).getNotification(1);
        assertEquals("local_push", notification.getChannelId());
        assertEquals("This or That", shadowOf(notification).getContentTitle().toString());
        assertEquals("New questions are waiting for you!", shadowOf(notification).getContentText().toString());
        assertTrue(logged("Answers", "Push Set"));

        // The saved intent is the one a tap on the notification would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
        // The PushStart extra of 1 goes with the tap, and building the launch screen from this
        // intent logs the push click.
        assertEquals(1, tap.getIntExtra("PushStart", 0));
        Robolectric.buildActivity(LaunchActivity.class, tap).setup();
        assertTrue(logged("Answers", "Push Click"));
    }

    @Test
    public void theInstallBroadcastReachesCampaignTracking() {
        Intent install = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        // The referrer text reaching the GoogleAnalytics log shows the broadcast was passed on.
        new InstallReceiver().onReceive(app, install);
        assertTrue(logged("GoogleAnalytics", "utm_source=test"));
    }
}
