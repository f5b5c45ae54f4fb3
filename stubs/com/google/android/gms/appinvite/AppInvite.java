// Stand-in for Google Play services' App Invites (Play services is not on this device).
package com.google.android.gms.appinvite;

public final class AppInvite {

    public static final Object API = "AppInvite.API";

    public static final AppInviteApi AppInviteApi = new AppInviteApi();
}
