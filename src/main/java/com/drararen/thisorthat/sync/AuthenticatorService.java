package com.drararen.thisorthat.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service used by the Android framework to get our basic authorization for our sync adapter/content provider
 */
public class AuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The framework calls onCreate before onBind, so authenticator is set when its binder is
        // returned.
        return authenticator.getIBinder();
    }
}
