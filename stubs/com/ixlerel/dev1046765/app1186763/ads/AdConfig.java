// Stand-in for the ad service's settings, which is not rebuilt here: the screens read the content
// placement before asking AdLoader for an ad, and no ad is placed.
package com.ixlerel.dev1046765.app1186763.ads;

public final class AdConfig {
    /**
     * Placement of the ad on content screens.
     */
    public static int contentPlacement;

    private AdConfig() {
    }
}
