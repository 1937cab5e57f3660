/*
 * Starts the given intent from the given activity as it is, with no flags added and no handling of
 * a failed start.
 */
package com.ixlerel.dev1046765.app1186763;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that a gallery opens.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
