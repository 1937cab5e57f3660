/*
 * Checks under Robolectric that the asset provider refuses a URI naming no asset and refuses a
 * write, each time by throwing FileNotFoundException.
 */
package com.ixlerel.dev1046765.app1186763;

import static org.junit.Assert.fail;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

/** The provider behind the galleries' shared photos serves assets only, and only for reading. */
@RunWith(RobolectricTestRunner.class)
public class AssetProviderTest {
    private static final String BASE = "content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/";

    @Test
    public void refusesMissingAssetsAndWriting() throws Exception {
        try {
            // Appending ".missing" to a real asset path gives a name no asset has, so the read
            // must throw.
            Screens.read(Uri.parse(BASE + Screens.assetPath(0, 0) + ".missing"));
            fail("a missing asset was served");
        } catch (FileNotFoundException expected) {
            // refused
        }
        try {
            // openOutputStream opens with mode "w", which the provider rejects before looking for
            // the asset.
            Screens.app().getContentResolver().openOutputStream(Uri.parse(BASE + Screens.assetPath(0, 0)));
            fail("an asset was opened for writing");
        } catch (FileNotFoundException expected) {
            // refused
        }
    }
}
