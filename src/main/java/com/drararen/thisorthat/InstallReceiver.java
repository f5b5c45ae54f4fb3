/*
 * Hands every broadcast it receives, unchanged, to a new Google Analytics
 * CampaignTrackingReceiver, so that library processes any campaign data in the intent.
 */
package com.drararen.thisorthat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
        receiver.onReceive(context, intent);
    }
}
