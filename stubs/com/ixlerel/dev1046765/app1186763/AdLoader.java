// Stand-in for the ad service, which is not rebuilt here: the screens call it where an ad would
// load into their contentAdLayout, and it shows no ad.
package com.ixlerel.dev1046765.app1186763;

public final class AdLoader {
    private AdLoader() {
    }

    /**
     * Loads no ad: this build has no ad service.
     */
    public static void loadAds() {
    }
}
