/*
 * Shows a swipeable gallery of photos bundled as assets, one PhotoViewerFragment per entry in the
 * photo_files string array, and lets the user toggle captions, share the current photo or set it
 * as wallpaper. getPhotoPath turns a page index into an asset path. Sharing copies that asset into
 * internal storage and exposes it through a FileProvider. Setting a wallpaper first passes
 * checkStoragePermission, then either streams the asset straight into WallpaperManager or exports
 * it to the public Pictures directory and offers it through a "set as" chooser. captionState is
 * shared by the menu handlers, the adapter and saved state, and wallpaperSetPending links a
 * wallpaper request to the success toast shown by the broadcast receiver.
 */
package com.ixlerel.dev1046765.app1186763;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixlerel.dev1046765.app1186763.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1613346246_621250e252_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper; isParentReachable asks it
     * about the "material" parent.
     */
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;

    /**
     * INVALID_POSITION is -1; onContextItemSelected compares the pager's current item against it
     * before acting.
     */
    int noPosition = android.widget.AdapterView.INVALID_POSITION;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;

    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Set to 2 on each checkStoragePermission call; onRequestPermissionsResult recognises the
     * request by that same value.
     */
    private int storagePermissionRequestCode;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before this activity changes the wallpaper and cleared by the receiver or on
     * failure, so only our own changes produce the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Starts from captionsEnabled but is replaced in onCreate from the saved bundle, defaulting to
     * true, when one exists.
     */
    private boolean captionState = captionsEnabled;
    private ImageCache imageCache = null;

    private Uri exportImage(int position, boolean isWallpaper) {
        Uri targetUri = null;
        String photoFile = getPhotoPath(position);
        // getPhotoPath hands back its empty literal for an out-of-range index or a blank array
        // entry, and then nothing is exported.
        if (photoFile != "") {
            targetUri = Uri.parse(photoFile);

            if (targetUri != null) {
                File exported = null;
                String lastPathSegment = targetUri.getLastPathSegment();
                String fileExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String fileName = lastPathSegment;
                // A wallpaper export keeps only the asset's extension. For example, kite.png
                // becomes wallpaper.png, or wallpaper1.png if that name is already taken.
                if (isWallpaper) {
                    fileName = "wallpaper";
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        fileExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    } else {
                        fileExt = ".jpg";
                    }
                } else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }

                File appDir;
                // From API 8 the platform's public Pictures directory is used; older releases
                // build the same location by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    appDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "world kites");
                } else {
                    appDir = new File(
                        Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "world kites");
                }

                // mkdirs creates any missing parents as well, so the first export on a device also
                // creates the Pictures folder when it is absent.
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }

                String parentPath = appDir.getAbsolutePath();
                String finalPath = null;
                if (parentPath != null) {
                    finalPath = uniqueFileName(parentPath, fileName, fileExt);
                }

                if (finalPath != null) {
                    targetUri = Uri.parse(finalPath);
                    if (targetUri != null) {
                        exported = new File(targetUri.getPath());
                    }
                } else {
                    targetUri = null;
                }

                if (exported != null) {
                    try {
                        // openFd reads the asset through a file descriptor, and copyAsset rethrows
                        // any copy error so this catch can remove the file and report the failure.
                        AssetFileDescriptor openedFile = getResources().getAssets().openFd(photoFile);
                        copyAsset(openedFile, exported);

                        // The scan broadcast lets the media store index the new file, which
                        // getMediaUri then looks up by its path.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so that getMediaUri finds no file to offer.
                        exported.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return targetUri;
    }

    /**
     * Finds the media-store row whose DATA column equals the file's absolute path and returns its
     * content URI. If there is no row but the file exists, it inserts one and returns the inserted
     * URI. Otherwise it returns null.
     */
    private static Uri getMediaUri(Context context, File file){
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{ MediaStore.Images.Media._ID },
            MediaStore.Images.Media.DATA + "=? ",
            new String[] { filePath }, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The row id is appended to the images collection URI, giving a content URI that
                // the receiving app can open.
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // Closing in finally releases the cursor on every path, including the early returns
            // inside the try.
            if (cursor != null) cursor.close();
        }
    }

    private static String uniqueFileName(String parentPath, String fileName, String fileExt) {
        String unique = fileName + fileExt;
        File file = new File(parentPath, unique);
        int count = 0;
        while (file.exists()) {
            count++;
            unique = fileName + count + fileExt;
            file = new File(parentPath, unique);
        }

        return "file://" + parentPath + File.separator + unique;
    }

    /**
     * When write access is already granted, the wallpaper is set at once. Otherwise a request is
     * made, with a rationale dialog first if the system advises one, and
     * onRequestPermissionsResult finishes the flow once the user answers.
     */
    private void checkStoragePermission() {
        storagePermissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                showRationaleDialog(getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The same listener serves both buttons, so this check makes Cancel
                            // close the dialog without requesting anything.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(Photogallery_1613346246_621250e252_Content.this,
                                    new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                    storagePermissionRequestCode);
                            }
                        }
                    });

                return;
            }

            // Uses the literal 2, which matches the value stored in storagePermissionRequestCode
            // above.
            ActivityCompat.requestPermissions(this,
                new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);

        } else {
            setWallpaper(photoPager.getCurrentItem());
        }
    }

    /**
     * Indexes outside 0..getCount()-1 are ignored. A valid index goes through the adapter's
     * instantiateItem, which also refreshes fragmentRefs for that position.
     */
    private void refreshFragment(int position, boolean showCaptions, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)
                pagerAdapter.instantiateItem(photoPager, position);

            if (fragment != null) {
                fragment.updateCaption(showCaptions, animate);
            }
        }
    }

    /**
     * Streams the descriptor's bytes to dest in 8 KB chunks. Closing the buffered output stream
     * writes out any bytes still held in its buffer.
     */
    private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown after logging, so exportImage's catch still deletes the
            // partial file.
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showRationaleDialog(String message,
                                     DialogInterface.OnClickListener positiveButtonClickListener) {
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, positiveButtonClickListener)
            .setNegativeButton(android.R.string.cancel, positiveButtonClickListener)
            .create()
            .show();
    }

    /**
     * Copies the asset into the app's internal files directory under a name made of the current
     * millisecond count and the original extension, for example 1234567.jpg. It then grants read
     * access to the FileProvider URI through the intent.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            String assetFile = getPhotoPath(position);
            if (assetFile != "") {
                String localFileName = assetFile.substring(assetFile.lastIndexOf("."));
                localFileName = System.currentTimeMillis() + localFileName;

                File file = new File(getFilesDir(), localFileName);
                try (InputStream is = getAssets().open(assetFile);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];

                    int read = 0;
                    while ((read = is.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, read);
                    }

                    // The authority is the package name plus ".provider". Any exception, including
                    // a failed copy or an unmatched provider, makes the method return null, and
                    // callers then start nothing.
                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    return shareIntent;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps createShareIntent in a system chooser titled share_using; returns null when sharing is
     * off or the share intent could not be built.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent mediaShareIntent = createShareIntent(position);

            if (mediaShareIntent != null) {
                Intent chooserIntent = Intent.createChooser(mediaShareIntent,
                    getString(R.string.share_using));

                return chooserIntent;
            }
        }

        return null;
    }

    private String getPhotoPath(int position) {
        String assetFile = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1613346246_621250e252_photo_files);
        if (position < 0 || position >= photoFiles.length) {
            return "";
        }
        String filePath = photoFiles[position];
        if (!"".equals(filePath)) {
            assetFile = "Photogallery_1613346246_621250e252" + "/" +
                "gallery_1" + "/" +
                filePath;
        }

        return assetFile;
    }

    /**
     * On API 9 and newer, or when WallpaperHelper asks for it, the chooser path in
     * attachAsWallpaper is used. Otherwise the asset is written straight into WallpaperManager.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
                attachAsWallpaper(position);
            } else {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream because the wallpaper-changed
                        // broadcast may arrive before this method returns; it is lowered again if
                        // opening or writing fails.
                        wallpaperSetPending = true;
                        try (InputStream stream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Wallpaper changes made while no request of ours is pending produce no toast.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG).show();

                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Exports the photo, resolves the export to a media-store URI and offers it through an
     * ACTION_ATTACH_DATA chooser. If no app can take the chooser, it uses WallpaperHelper's
     * fallback or sets the wallpaper directly.
     */
    private void attachAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                Uri localSrc = exportImage(position, wallpaperEnabled);
                Uri contentUri = getMediaUri(this, new File(localSrc.getPath()));
                if (contentUri != null) {
                    Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
                    attach.setDataAndType(contentUri, "image/*");
                    // The same MIME type is also given as a plain "mimeType" extra in addition to
                    // the data type.
                    attach.putExtra("mimeType", "image/*");
                    attach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(attach,
                        getString(R.string.set_as_chooser_title));

                    // NEW_TASK lets the chosen app run in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a drag is in progress, both the page at position and the next page can be on
        // screen, so both captions are updated without animation.
        refreshFragment(position, captionState, false);
        refreshFragment(position + 1, captionState, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // activeView is cleared on every page change, before the newly selected page's caption is
        // refreshed.
        photoPager.activeView = null;

        refreshFragment(position, captionState, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1613346246_621250e252_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Pinned styles are swapped in for their unpinned versions; any other style id is returned
        // unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = photoPager.getCurrentItem();
        if (position != noPosition) {
            // Group ids match those used in onCreateContextMenu: 1 is wallpaper and 3 is share.
            // Group 2 is consumed without any action.
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent chooserIntent = createShareChooser(position);
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1613346246_621250e252_activity_title);

        // A restored activity keeps the caption setting the user last chose; a fresh launch starts
        // from captionsEnabled.
        captionState = savedInstanceState != null
            ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the pager is built, so a wallpaper change caused by this activity is
        // caught while it exists.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        photoPager = findViewById(R.id.pager);
        // A 16 dp gap between pages, converted to pixels for this screen; at a density of 2.0 that
        // gives 32 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        photoPager.setPageMargin(pageMargin);
        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Bundle data = getIntent().getExtras();
            int pos = android.widget.AdapterView.INVALID_POSITION;
            if (data != null) {
                pos = data.getInt("index_position", android.widget.AdapterView.INVALID_POSITION);
            }
            // Without the extra, the pager stays on its default first page; a position past the
            // end is left to ViewPager to handle.
            if (pos != android.widget.AdapterView.INVALID_POSITION) {
                photoPager.setCurrentItem(pos, false);
            }
        }

        findViewById(R.id.contentAdLayout);
        int placement = AdConfig.contentPlacement;
        AdLoader.loadAds();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // Group 1 is what onContextItemSelected treats as the wallpaper action.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items from the inflated menu are removed when their feature is off, so no handler
            // can be reached for a disabled action.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // The share item is added in code with id R.id.share, which onOptionsItemSelected
            // handles, and is always shown on the action bar with its icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0,
                R.string.options_menu_share);

            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int placement = AdConfig.contentPlacement;
        AdLoader.loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Toggling captions fades the current page's caption in. Every other page that is still
     * alive, found through the adapter's weak references, is updated without the fade. Destroyed
     * or collected pages are skipped; they pick up captionState from getItem when they are created
     * again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // The flipped value is also what getItem passes to pages created later, so rebuilt
                // pages match the new setting.
                captionState = !captionState;
                int position = photoPager.getCurrentItem();
                refreshFragment(position, captionState, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;

                    if (i != position && fragment != null) {
                        fragment.updateCaption(captionState, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;
            case R.id.share:
                int pos = photoPager.getCurrentItem();
                Intent chooserIntent = createShareChooser(pos);
                if (chooserIntent != null) {
                    startActivity(chooserIntent);
                }
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the storage request raised by checkStoragePermission uses code 2; all other codes
        // go to the base class.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, which can happen when the request is interrupted, or a denial
        // leaves the wallpaper unchanged.
        if (grantResults.length > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(photoPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before the base class restores state, using the same key and default as
            // onCreate.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Uses the key "CaptionState", which onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Creates one PhotoViewerFragment per photo and keeps weak references to live pages. This lets
     * onOptionsItemSelected update captions on them without holding pages the adapter has
     * released.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page position to the last fragment handed out for it; an entry whose fragment has
         * been destroyed or collected reads back as null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared rather than removed, so the key stays in the map but yields
            // no fragment until the page is instantiated again.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // Reads the array on every call, so the page count always equals the number of
            // photo_files entries.
            return getResources().getStringArray(R.array.Photogallery_1613346246_621250e252_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;
            final Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Photogallery_1613346246_621250e252_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Photogallery_1613346246_621250e252_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1613346246_621250e252_photo_captions);
                // The titles and captions arrays need an entry for every index of photo_files, or
                // the indexing below fails.
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String photoPath = "Photogallery_1613346246_621250e252" + "/" +
                        "gallery_1" + "/" +
                        photoFiles[position];
                    String photoTitle = photoTitles[position];
                    String photoCaption = photoCaptions[position];

                    // The current captionState is passed in, so a page rebuilt after a toggle
                    // shows the new setting.
                    fragment = PhotoViewerFragment.newInstance(photoPath, photoTitle, photoCaption, captionState, imageCache);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class either returns the fragment it already holds for this position or
            // creates one through getItem; either way the map entry is replaced with a reference
            // to it.
            PhotoViewerFragment instance = (PhotoViewerFragment) super.instantiateItem(container, position);
            if (instance != null) {
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(instance));
            }

            return instance;
        }
    }
}
