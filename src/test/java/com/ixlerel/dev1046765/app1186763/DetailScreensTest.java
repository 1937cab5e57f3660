/*
 * Drives each detail screen under Robolectric, opened by the very intent its gallery starts for a
 * tapped thumbnail. It checks the page shown, the captions, the options and long-press menus,
 * wallpaper and sharing. Pages are found by their title text, not by child index, and each test
 * gets its gallery index as a constructor parameter.
 */
package com.ixlerel.dev1046765.app1186763;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** The six detail screens, each opened by a tap in its gallery. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DetailScreensTest {
    /**
     * The permission the wallpaper flow asks for; granting it through the shadow application lets
     * the flow go on.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @ParameterizedRobolectricTestRunner.Parameters(name = "gallery {0}")
    public static List<Object[]> galleries() {
        return Screens.galleries(true);
    }

    private final int gallery;

    public DetailScreensTest(int gallery) {
        this.gallery = gallery;
    }

    /** FileProvider keeps each authority's roots for good, but every test gets new folders. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it is reached by reflection; if the support library
        // named it differently, getDeclaredField would throw and every test would fail in setup.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Taps the photo at the position in the gallery, and returns what that starts. */
    private Intent tapInGallery(int position) {
        Activity screen = Screens.openGallery(gallery);
        ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(position).performClick();
        return Screens.started(screen);
    }

    private ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // The target class comes from the intent's component, so the test opens whatever screen
        // the gallery chose; setup() takes it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static PhotoViewPager pager(Activity screen) {
        return screen.findViewById(R.id.pager);
    }

    /** The view of the live page that shows the photo at the position. */
    private View page(Activity screen, int position) {
        PhotoViewPager pager = pager(screen);
        // A ViewPager's child order need not follow page order, so the page is found by its title;
        // only the pages kept alive around the current one can be found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (arrayItem("photo_titles", position).equals(((TextView) child.findViewById(R.id.title)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("page " + position + " is not live");
    }

    private boolean captionShown(Activity screen, int position) {
        return page(screen, position).findViewById(R.id.caption_box).getVisibility() == View.VISIBLE;
    }

    private String arrayItem(String array, int position) {
        return Screens.app().getResources().getStringArray(Screens.array(gallery, array))[position];
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        Activity screen = open(tapInGallery(1)).get();
        // The pager must start at the position the gallery passed in the intent.
        assertEquals(1, pager(screen).getCurrentItem());
        View page = page(screen, 1);
        assertEquals(arrayItem("photo_titles", 1), ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(arrayItem("photo_captions", 1), ((TextView) page.findViewById(R.id.caption)).getText().toString());
        byte[] asset = Screens.asset(gallery, 1);
        // The photo is compared by its centre with a fresh decode of the asset, after the
        // background load has finished.
        assertEquals(Screens.centre(BitmapFactory.decodeByteArray(asset, 0, asset.length)),
                Screens.centre(Screens.awaitPhoto((ImageView) page.findViewById(R.id.photo)).getBitmap()));
        TypedValue background = new TypedValue();
        screen.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The detail style must make the window background resolve to plain black.
        assertEquals(Color.BLACK, ((ColorDrawable) screen.getResources().getDrawable(background.resourceId, screen.getTheme())).getColor());
    }

    @Test
    public void opensAtTheFirstPhotoWithoutAPositionAndAtTheLastPastTheEnd() throws Exception {
        Intent intent = tapInGallery(0);
        // Without index_position the screen opens at page 0; with 99 it is clamped to the last
        // page, for example 4 when there are five photos.
        intent.removeExtra("index_position");
        assertEquals(0, pager(open(intent).get()).getCurrentItem());
        intent.putExtra("index_position", 99);
        Activity screen = open(intent).get();
        int last = screen.getResources().getStringArray(Screens.array(gallery, "photo_files")).length - 1;
        assertEquals(last, pager(screen).getCurrentItem());
        // Granting storage first lets the long-press wallpaper pick go straight to the chooser,
        // which proves the clamped page works.
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        Screens.longPressAndPick(page(screen, last).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        Screens.assertSetAsChooser(screen, gallery, last, "wallpaper.png");
    }

    @Test
    public void optionsMenuHasCaptionsWallpaperAndShare() throws Exception {
        Activity screen = open(tapInGallery(0)).get();
        Menu menu = new RoboMenu(screen);
        // The RoboMenu receives the same items the screen builds for its toolbar.
        screen.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share).getIcon());
        assertEquals(screen.getString(R.string.options_menu_share), menu.findItem(R.id.share).getTitle().toString());
    }

    @Test
    public void captionsToggleOnEveryLivePageAndFollowSwipes() throws Exception {
        Activity screen = open(tapInGallery(1)).get();
        assertTrue(captionShown(screen, 1));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
        // One toggle hides the captions on every live page at once, not only on the current page.
        assertTrue(!captionShown(screen, 1) && !captionShown(screen, 0) && !captionShown(screen, 2));

        // Page 2 is put out of step by hand; selecting it must bring its caption back in line with
        // the screen's choice.
        page(screen, 2).findViewById(R.id.caption_box).setVisibility(View.VISIBLE);
        pager(screen).setCurrentItem(2);
        Screens.idle();
        assertEquals(2, pager(screen).getCurrentItem());
        assertTrue("the page change did not bring the caption back in step", !captionShown(screen, 2));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.captions));
        assertTrue(captionShown(screen, 2) && captionShown(screen, 1));
    }

    @Test
    public void captionsChoiceSurvivesRecreation() throws Exception {
        ActivityController<? extends Activity> controller = open(tapInGallery(0));
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        Activity recreated = controller.recreate().get();
        Screens.idle();
        // The hidden choice must survive recreation on both live pages, and a later toggle must
        // still show them again.
        assertTrue(!captionShown(recreated, 0) && !captionShown(recreated, 1));
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertTrue(captionShown(recreated, 0) && captionShown(recreated, 1));
    }

    @Test
    public void setAsWallpaperFromTheMenuAndTheLongPressMenu() throws Exception {
        Activity screen = open(tapInGallery(1)).get();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper));
        // The menu item first asks for storage with request code 2.
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial and an empty result, as from a dismissed request, must both start nothing.
        screen.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(Screens.started(screen));

        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        // With the permission granted, the result carries the pick through to the chooser; a
        // second save in the same screen is named wallpaper1.png.
        screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.assertSetAsChooser(screen, gallery, 1, "wallpaper.png");
        Screens.longPressAndPick(page(screen, 1).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        Screens.assertSetAsChooser(screen, gallery, 1, "wallpaper1.png");
    }

    @Test
    public void rationaleDialogAsksOnlyOnOk() throws Exception {
        Activity screen = open(tapInGallery(0)).get();
        // With the rationale due, the menu item shows a dialog first: its negative button requests
        // nothing, and its positive button makes the request with code 2.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    private void assertSharesCopyOf(Activity screen, int photo) throws Exception {
        Intent chooser = Screens.started(screen);
        // The share must be a chooser around ACTION_SEND that grants read access to its content
        // URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Detail screens share through the app's own ".provider" authority: a copy under
        // getFilesDir, named by digits plus .png, whose bytes equal the asset's.
        assertEquals(screen.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getLastPathSegment().matches("\\d+\\.png"));
        assertTrue(new File(screen.getFilesDir(), stream.getLastPathSegment()).isFile());
        assertArrayEquals(Screens.asset(gallery, photo), Screens.read(stream));
    }

    @Test
    public void shareFromTheMenuAndTheLongPressMenu() throws Exception {
        Activity screen = open(tapInGallery(2)).get();
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        assertSharesCopyOf(screen, 2);
        Screens.longPressAndPick(page(screen, 2).findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertSharesCopyOf(screen, 2);
    }

    @Test
    public void shareThatCannotCopyThePhotoStartsNothing() throws Exception {
        Activity screen = open(tapInGallery(0)).get();
        File files = screen.getFilesDir();
        // Replacing the files folder with a plain file makes the copy fail; the item still counts
        // as handled, but nothing is started.
        assertTrue("the files folder could not be made unwritable", files.delete() && files.createNewFile());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.share));
        assertNull(Screens.started(screen));
    }

    @Test
    public void upGoesToTheLauncher() throws Exception {
        Activity screen = open(tapInGallery(0)).get();
        // Up from a detail screen must lead to MainActivity.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), Screens.started(screen).getComponent().getClassName());
    }
}
