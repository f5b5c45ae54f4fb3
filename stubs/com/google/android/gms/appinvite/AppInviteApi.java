// Stand-in for Google Play services' App Invites (Play services is not on this device): no
// invitation can be read, so the result is never a success.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInviteApi {

    public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                                                                  boolean launchDeepLink) {
        return new PendingResult<>(new AppInviteInvitationResult(
                new Status(ConnectionResult.SERVICE_MISSING), null));
    }
}
