/*
 * Test helpers that drive the app under Robolectric. They build the launcher, tap an entry and
 * turn the recorded Intent into a running activity; read photo bytes from assets, content URIs and
 * files; pump the main looper while photos load; and check the context-menu and "set as" flows.
 * IDS links a list position to the activity class name and to the resource and asset prefixes, so
 * all three follow the same order.
 */
package com.ixlerel.dev1046765.app1186763;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Drives the app's screens as a user would, under Robolectric. */
final class Screens {
    /**
     * Position i here must match position i in the launcher's list, since tests index by that
     * position.
     */
    static final String[] IDS = {"1613346245_8b5ea014ec", "1613346246_621250e252", "1613346248_da5274c43d",
            "1613346249_dc3bdb4ae0", "1613346251_6bb5124cea", "1613346252_22ce6d8f91", "1613346253_4833e00bb5"};

    private Screens() {
    }

    /** The galleries as test parameters: all seven, or the six that have a detail screen. */
    static List<Object[]> galleries(boolean withDetailOnly) {
        List<Object[]> galleries = new ArrayList<>();
        for (int i = 0; i < IDS.length; i++) {
            // Index 3 is skipped when withDetailOnly is true, giving six one-element rows: 0, 1,
            // 2, 4, 5 and 6.
            if (!withDetailOnly || i != 3) {
                galleries.add(new Object[]{i});
            }
        }
        return galleries;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the gallery at the given place in the launcher's list, by tapping it. */
    static Activity openGallery(int place) {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = findList(launcher);
        // Under Robolectric the tap only records the started Intent on the launcher's shadow;
        // start() then builds that activity itself.
        list.performItemClick(list.getChildAt(place), place, list.getAdapter().getItemId(place));
        return start(shadowOf(launcher).getNextStartedActivity());
    }

    static ListView findList(Activity activity) {
        // Takes the first child of the content frame, so the launcher's content view must itself
        // be the ListView.
        return (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static Activity start(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            // The class is resolved by name from the Intent's component, and the same Intent is
            // handed to the new activity, so it sees the caller's extras.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity started, past the system's permission request. */
    static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Permission requests appear as started activities, so they are skipped to reach the
        // screen the app opened; null means nothing else was started.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static String assetPath(int gallery, int photo) {
        String[] files = app().getResources().getStringArray(array(gallery, "photo_files"));
        // For gallery 2 and a photo_files entry a.jpg this gives
        // Photogallery_<IDS[2]>/gallery_2/a.jpg inside assets.
        return "Photogallery_" + IDS[gallery] + "/gallery_" + gallery + "/" + files[photo];
    }

    static int array(int gallery, String name) {
        // An unknown name gives id 0, and getStringArray then throws instead of returning an empty
        // array.
        return app().getResources().getIdentifier("Photogallery_" + IDS[gallery] + "_" + name, "array", app().getPackageName());
    }

    static byte[] asset(int gallery, int photo) throws IOException {
        return read(app().getAssets().open(assetPath(gallery, photo)));
    }

    static byte[] read(InputStream in) throws IOException {
        // Try-with-resources closes the passed stream on every path, so callers hand it over.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] read(Uri uri) throws IOException {
        return read(app().getContentResolver().openInputStream(uri));
    }

    static byte[] read(File file) throws IOException {
        return read(new FileInputStream(file));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the image loader to show a photo in the view. */
    static BitmapDrawable awaitPhoto(ImageView view) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about five seconds in all, running queued
        // main-thread work each time so a loaded photo can be posted to the view.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("no photo was shown", view.getDrawable());
        return (BitmapDrawable) view.getDrawable();
    }

    /** The colour at the centre of the photo, where its shape is. */
    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Long-presses the view and picks the entry of its context menu. */
    static void longPressAndPick(View view, int entry) {
        assertTrue(view.performLongClick());
        // Takes the latest dialog shown, which must be an AlertDialog, or the cast fails.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        String wanted = app().getString(entry);
        for (int i = 0; i < items.getCount(); i++) {
            // Entries are matched by their displayed text against the string resource, so a
            // relabelled entry ends in the AssertionError below.
            if (wanted.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + wanted);
    }

    static File pictures(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "world kites"), name);
    }

    /** Checks that the activity started the "set as" chooser for the copy saved under the given name. */
    static void assertSetAsChooser(Activity activity, int gallery, int photo, String savedAs) throws IOException {
        Intent chooser = started(activity);
        assertNotNull("no chooser was started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app().getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Strips a trailing numeric row id, so any external media image URI matches.
        assertEquals("content://media/external/images/media", attach.getData().toString().replaceAll("/\\d+$", ""));
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking keeps only the two grant bits, so other flags on the intent don't affect the
        // check.
        assertEquals(grants, attach.getFlags() & grants);
        // The saved file must equal the asset byte for byte, so a re-encoded copy fails.
        assertTrue(java.util.Arrays.equals(asset(gallery, photo), read(pictures(savedAs))));
    }
}
