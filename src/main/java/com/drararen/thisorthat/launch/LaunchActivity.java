/*
 * Starts the app's launch screen. onCreate refreshes remote config and places the LaunchFragment.
 * It then reports the app open to MoPub, counts a push-notification open and initializes Firebase
 * Analytics. Last, it asks App Invite for a pending invitation, whose deep link and id are only
 * logged. The GoogleApiClient is auto-managed, so it connects and disconnects with this activity
 * and sends failures to onConnectionFailed. Each onStart requests a question sync.
 */
package com.drararen.thisorthat.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mopub.mobileads.MoPubConversionTracker;
import com.drararen.thisorthat.R;
import com.drararen.thisorthat.analytics.AnalyticsEventTracker;
import com.drararen.thisorthat.sync.QuestionSyncAdapter;
import com.drararen.thisorthat.util.FragmentHelper;
import com.drararen.thisorthat.util.RemoteConfigSync;

import util.log.Logger;

public class LaunchActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        RemoteConfigSync.refreshConfig(this);

        LaunchFragment fragment = (LaunchFragment) getSupportFragmentManager().findFragmentById(R.id.launch_fragment);
        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation; otherwise two would stack in the same container.
        if (null == fragment) {
            fragment = LaunchFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), fragment, R.id.launch_fragment);
        }

        // Report app open to mopub for conversion tracking
        MoPubConversionTracker moPubConversionTracker = new MoPubConversionTracker();
        moPubConversionTracker.reportAppOpen(this);

        // Register push notification open (click) to AnalyticsEventTracker
        boolean pushStart = 1 == getIntent().getIntExtra("PushStart", 0);
        // getIntExtra falls back to 0 when the extra is absent, so only an intent carrying
        // PushStart equal to 1 counts as a push click.
        if (pushStart) {
            AnalyticsEventTracker tracker = new AnalyticsEventTracker(this);
            tracker.trackPushClick();
        }

        // Initialize firebase analytics
        FirebaseAnalytics.getInstance(this);

        // Handle if we arrived via a shared app invitation
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(AppInvite.API)
                .enableAutoManage(this, this)
                .build();

        // Check for App Invite payload
        boolean autoLaunchDeepLink = false;
        // With autoLaunchDeepLink false the API does not open the deep link itself; the callback
        // only receives it.
        AppInvite.AppInviteApi.getInvitation(googleApiClient, this, autoLaunchDeepLink)
                .setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
                    @Override
                    public void onResult(AppInviteInvitationResult result) {
                        // A non-success status is ignored, so launching carries on as usual.
                        if (result.getStatus().isSuccess()) {
                            Intent intent = result.getInvitationIntent();
                            String deepLink = AppInviteReferral.getDeepLink(intent);
                            String invitationId = AppInviteReferral.getInvitationId(intent);
                            Logger.log("deepLink: " + deepLink);
                            Logger.log("invitationId: " + invitationId);
                        }
                    }
                });
    }

    /**
     * Ignoring failures just leaves the invitation lookup without a successful result; the client
     * is used for nothing else here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Nothing to do...
    }

    @Override
    protected void onStart() {
        // Runs on every return to the foreground; the adapter refetches questions only when more
        // than 24 hours have passed, but tries to upload pending answers on each run.
        super.onStart();

        // Request questions sync
        QuestionSyncAdapter.requestSync(this);
    }
}
