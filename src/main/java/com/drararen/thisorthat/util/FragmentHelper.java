/*
 * Static pass-through calls to the fragment manager and the activity, keeping no state.
 */
package com.drararen.thisorthat.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment and activity navigation shared by the screens.
 */
public class FragmentHelper {

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        // commit schedules the transaction rather than running it, so the fragment is not yet
        // attached when this returns.
        fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .commit();
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
