/*
 * Reads an activity's theme from its manifest entry through the PackageManager. Other contexts,
 * and activities the manifest does not list, get the application's theme.
 */
package com.ixlerel.dev1046765.app1186763;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the theme a screen runs with.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    /**
     * @return the theme the manifest gives the activity, or else the application's theme
     */
    public static int getThemeId(Context context) {
        if (context instanceof Activity) {
            try {
                return context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // Not declared in the manifest: the application's theme applies.
            }
        }
        return context.getApplicationInfo().theme;
    }
}
