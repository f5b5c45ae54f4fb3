// Stand-in for Google Play services' App Invites (Play services is not on this device): reads the
// invitation's extras.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {

    public static String getDeepLink(Intent intent) {
        return intent.getStringExtra("com.google.android.gms.appinvite.DEEP_LINK");
    }

    public static String getInvitationId(Intent intent) {
        return intent.getStringExtra("com.google.android.gms.appinvite.INVITATION_ID");
    }
}
