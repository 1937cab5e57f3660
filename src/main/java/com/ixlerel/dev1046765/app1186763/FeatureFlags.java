/*
 * Reports platform features by API level; setting wallpapers counts as disabled only on releases
 * older than Eclair.
 */
package com.ixlerel.dev1046765.app1186763;

import android.os.Build;

/**
 * Features that the platform the app runs on may lack.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * Setting wallpapers needs WallpaperManager, which the platform has from Eclair (API 5) on.
     */
    public static boolean isWallpaperDisabled() {
        // Example: SDK_INT 4 gives true; 5 and later give false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
