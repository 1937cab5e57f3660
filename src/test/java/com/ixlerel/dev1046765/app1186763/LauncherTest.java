/*
 * Checks under Robolectric that the launcher lists seven galleries, printing each entry, and that
 * tapping position i starts the activity named Photogallery_ plus IDS[i].
 */
package com.ixlerel.dev1046765.app1186763;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: run alone (see README), it prints what the launcher lists. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void listsTheSevenGalleriesAndOpensThePickedOne() {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = Screens.findList(launcher);
        assertEquals(7, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("Gallery " + (i + 1) + ": " + list.getAdapter().getItem(i));
            // openGallery builds its own fresh launcher for each tap, so this launcher is only
            // counted and printed.
            assertEquals("Photogallery_" + Screens.IDS[i], Screens.openGallery(i).getClass().getSimpleName());
        }
    }
}
