/*
 * Hands the sync framework the binder of a single QuestionSyncAdapter shared by all instances of
 * this service.
 */
package com.drararen.thisorthat.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {

    private static QuestionSyncAdapter syncAdapter = null;

    private static final Object syncLock = new Object();

    @Override
    public void onCreate() {
        // The lock makes concurrent onCreate calls build only one adapter.
        synchronized (syncLock) {
            if(null == syncAdapter) {
                syncAdapter = new QuestionSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
