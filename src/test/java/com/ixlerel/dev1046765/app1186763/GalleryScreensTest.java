/*
 * Opens each gallery screen as the launcher does and checks its title, its thumbnail grid and
 * reuse of cached photos, and the tap into the detail screen. It also checks the long-press
 * wallpaper and share flows with the storage permission, and Up. The gallery index arrives as a
 * constructor parameter, and thumbnail cells are reached by child index in the unscrolled grid.
 */
package com.ixlerel.dev1046765.app1186763;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The seven gallery screens, each opened from the launcher. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryScreensTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @ParameterizedRobolectricTestRunner.Parameters(name = "gallery {0}")
    public static List<Object[]> galleries() {
        return Screens.galleries(false);
    }

    private final int gallery;

    public GalleryScreensTest(int gallery) {
        this.gallery = gallery;
    }

    private View thumbnailCell(Activity screen, int position) {
        // A child index equals the adapter position only while the grid shows its first row at the
        // top.
        return ((RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(position);
    }

    @Test
    public void gridShowsEachPhotoThenServesItFromTheCache() throws Exception {
        Activity screen = Screens.openGallery(gallery);
        // The expected title is the string resource named after the gallery's id, looked up by
        // name.
        assertEquals(Screens.app().getString(Screens.app().getResources().getIdentifier(
                "Photogallery_" + Screens.IDS[gallery] + "_activity_title", "string", screen.getPackageName())), screen.getTitle());
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // The spacing decoration must be the first one added to the grid.
        assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        int count = screen.getResources().getStringArray(Screens.array(gallery, "photo_index_files")).length;
        // The count check needs every cell laid out, so the whole array must fit in the grid as
        // measured here.
        assertEquals(count, grid.getChildCount());
        BitmapDrawable first = null;
        for (int i = 0; i < count; i++) {
            BitmapDrawable shown = Screens.awaitPhoto((ImageView) thumbnailCell(screen, i).findViewById(R.id.thumbnail));
            byte[] asset = Screens.asset(gallery, i);
            assertEquals(Screens.centre(BitmapFactory.decodeByteArray(asset, 0, asset.length)), Screens.centre(shown.getBitmap()));
            // The first cell's drawable is kept for the identity check after rebinding.
            first = first == null ? shown : first;
        }

        grid.getAdapter().notifyItemChanged(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        // Marking cell 0 changed and measuring and laying out by hand rebinds it in place; the
        // rebound view must get the same drawable instance from the ImageCache, with its tag
        // cleared as on a cache hit.
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        ImageView rebound = thumbnailCell(screen, 0).findViewById(R.id.thumbnail);
        assertSame(first, rebound.getDrawable());
        assertNull(rebound.getTag());
    }

    @Test
    public void tapOpensTheDetailScreenAtThatPhoto() {
        Activity screen = Screens.openGallery(gallery);
        thumbnailCell(screen, 1).performClick();
        Intent detail = Screens.started(screen);
        // A tap in gallery 3 starts nothing; the other galleries start their own class name plus
        // "_Content", with index_position 1.
        if (gallery == 3) {
            assertNull("this gallery has no detail screen", detail);
            return;
        }
        assertEquals(screen.getClass().getName() + "_Content", detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperAsksForStorageThenSavesACopyAndOffersIt() throws Exception {
        Activity screen = Screens.openGallery(gallery);
        Screens.longPressAndPick(thumbnailCell(screen, 1), R.string.photo_context_menu_wallpaper);
        // The first wallpaper pick only requests storage, with code 2, and starts nothing yet.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertNull(Screens.started(screen));

        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        // After the grant, the result carries the pick through; the second pick runs at once
        // because the permission is held, and its file is wallpaper1.png.
        screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.assertSetAsChooser(screen, gallery, 1, "wallpaper.png");

        Screens.longPressAndPick(thumbnailCell(screen, 2), R.string.photo_context_menu_wallpaper);
        Screens.assertSetAsChooser(screen, gallery, 2, "wallpaper1.png");
    }

    @Test
    public void withoutAppForTheChooserTheSystemPickerOpensOrTheFailureShows() throws Exception {
        Activity screen = Screens.openGallery(gallery);
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        // With activity checking on and nothing able to take the intents, the pick must end in the
        // failed_to_set_wallpaper toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        Screens.longPressAndPick(thumbnailCell(screen, 0), R.string.photo_context_menu_wallpaper);
        assertEquals(screen.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());

        ComponentName picker = new ComponentName("android", "WallpaperPicker");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter pickerFilter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // Implicit intents passed to startActivity resolve with CATEGORY_DEFAULT, so the picker's
        // filter needs that category to match.
        pickerFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(picker, pickerFilter);
        Screens.longPressAndPick(thumbnailCell(screen, 0), R.string.photo_context_menu_wallpaper);
        // Once a picker exists, the same pick starts ACTION_SET_WALLPAPER.
        assertEquals(Intent.ACTION_SET_WALLPAPER, Screens.started(screen).getAction());
    }

    @Test
    public void rationaleDialogAsksOnlyOnOk() {
        Activity screen = Screens.openGallery(gallery);
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Screens.longPressAndPick(thumbnailCell(screen, 0), R.string.photo_context_menu_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        // The negative button must close the dialog without requesting anything; the positive
        // button on a second pick makes the request with code 2.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertNull(shadowOf(screen).getLastRequestedPermission());

        Screens.longPressAndPick(thumbnailCell(screen, 0), R.string.photo_context_menu_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deniedOrDismissedRequestAndPositionlessItemsDoNothing() {
        Activity screen = Screens.openGallery(gallery);
        Screens.longPressAndPick(thumbnailCell(screen, 0), R.string.photo_context_menu_wallpaper);
        screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial and an empty result must both start nothing.
        screen.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(Screens.started(screen));

        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        for (int group : new int[]{1, 3}) {
            // Context items with id -1, in groups 1 and 3, must be reported as unhandled and start
            // nothing, even with the permission held.
            RoboMenuItem noPosition = new RoboMenuItem(-1);
            noPosition.setGroupId(group);
            assertFalse(screen.onContextItemSelected(noPosition));
        }
        assertNull(Screens.started(screen));
    }

    @Test
    public void shareOffersTheProvidersCopyOfThePhoto() throws Exception {
        Activity screen = Screens.openGallery(gallery);
        Screens.longPressAndPick(thumbnailCell(screen, 2), R.string.photo_context_menu_share);
        Intent chooser = Screens.started(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Galleries share the asset itself through FileAssetProvider: the URI is that authority
        // plus the photo's asset path, and reading it gives the asset's bytes.
        assertEquals("content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/"
                + Screens.assetPath(gallery, 2), stream.toString());
        assertArrayEquals(Screens.asset(gallery, 2), Screens.read(stream));
    }

    @Test
    public void upGoesToTheLauncher() {
        AppCompatActivity screen = (AppCompatActivity) Screens.openGallery(gallery);
        ActionBar bar = screen.getSupportActionBar();
        // Up must show in the action bar; choosing it starts MainActivity and finishes the
        // gallery, as AndromoActivity's Up handling does.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), Screens.started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
