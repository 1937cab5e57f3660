/*
 * Reports which ways of setting a wallpaper the platform offers: the set-as chooser from API 9 and
 * the system picker from API 5. showFallback either starts the picker or shows a toast.
 */
package com.ixlerel.dev1046765.app1186763;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/**
 * How a photo becomes the wallpaper on this platform: through the "set as" chooser, or, when no
 * app takes that, through the system's wallpaper picker, where the saved copy can be chosen.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Apps take images to set as wallpaper through ACTION_ATTACH_DATA from Gingerbread (API 9) on.
     */
    public static boolean useSetAsChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * The system's wallpaper picker comes with WallpaperManager, from Eclair (API 5) on.
     */
    public static boolean hasFallback() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Opens the system's wallpaper picker, or says that the wallpaper could not be set.
     */
    public static void showFallback(Activity activity) {
        try {
            // When no activity handles ACTION_SET_WALLPAPER, startActivity throws
            // ActivityNotFoundException, which becomes the failed_to_set_wallpaper toast instead
            // of a crash.
            activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }
}
