/*
 * Shows a swipeable full-screen gallery of photos bundled as assets and listed in a string-array
 * resource, and lets the user toggle captions, share the current photo or set it as wallpaper.
 * onCreate connects a PhotoPagerAdapter to the PhotoViewPager and jumps to the page named by the
 * "index_position" extra. The adapter builds one PhotoViewerFragment per array entry and keeps
 * weak references to them, so caption changes can reach pages that are alive. Sharing copies the
 * asset into the app's files directory and exposes it through a FileProvider URI. Setting a
 * wallpaper first needs the storage write permission, then either streams the asset to
 * WallpaperManager or exports it to public Pictures and opens an ACTION_ATTACH_DATA chooser;
 * caption visibility survives recreation under "CaptionState".
 */
package com.ixlerel.dev1046765.app1186763;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.ixlerel.dev1046765.app1186763.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1613346251_6bb5124cea_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper; it is used only by
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper navigationHelper =
            new AndromoActivity.NavigationHelper();

    /**
     * Both the adapter and the pager are assigned in onCreate, and the menu, permission and page
     * callbacks dereference them without null checks.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult handles code 2 by
     * continuing the wallpaper flow.
     */
    private int storagePermissionRequest;

    int selectedPosition = GridView.INVALID_POSITION;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useExtraIndex = true;
    /**
     * Read once when the activity object is built; it controls the wallpaper menu items and both
     * wallpaper paths, which return early when it is false.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsAllowed = true;
    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * True only between a direct WallpaperManager.setStream call and either its failure or the
     * receiver's success toast; the chooser path never sets it.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Start value only; onCreate and onRestoreInstanceState overwrite it from saved state,
     * defaulting to true when the key is absent.
     */
    private boolean captionsVisible = captionsAllowed;
    /**
     * Obtained in onCreate and handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    private Uri exportPhoto(int index, boolean bReplaceFileNameWithWallpaper) {
        Uri exports = null;
        String filePath = getAssetPath(index);
        if (filePath != "") {
            Uri photoUri = Uri.parse(filePath);
            if (photoUri != null) {
                File destinationFile = null;
                String photoName = photoUri.getLastPathSegment();
                // The extension keeps its leading dot and comes from the last dot of the last
                // segment, so "a.b.jpg" gives ".jpg".
                int iExtPos = photoName.lastIndexOf(".");
                String photoExt = photoName.substring(iExtPos);
                if (bReplaceFileNameWithWallpaper) {
                    if (photoName != null && !"".equals(photoName)) {
                        iExtPos = photoName.lastIndexOf(".");
                        photoExt = photoName.substring(iExtPos);
                        photoName = "wallpaper";
                    } else {
                        photoName = "wallpaper";
                        photoExt = ".jpg";
                    }
                } else {
                    if (photoName == null || "".equals(photoName)) {
                        photoName = "image";
                        photoExt = ".jpg";
                    }
                }
                File destinationPath = null;
                // On API 8 and newer the system call locates public Pictures; older builds join
                // the same folder path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationPath = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "world kites");
                } else {
                    destinationPath = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator
                            + "world kites");
                }
                // The mkdirs result is not checked; if the folder is still missing, the copy below
                // throws IOException and takes the failure branch.
                if (!destinationPath.exists())
                    destinationPath.mkdirs();
                String destinationFilePath = destinationPath.getAbsolutePath();
                if (destinationFilePath != null) {
                    destinationFilePath = uniqueFileUri(destinationFilePath, photoName, photoExt);
                }
                if (destinationFilePath != null) {
                    exports = Uri.parse(destinationFilePath);
                    if (exports != null) {
                        destinationFile = new File(exports.getPath());
                    }
                }
                if (destinationFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK. A failure
                        // here removes any partial copy and shows the failure toast, and the URI
                        // computed above is still returned.
                        copyStream(getResources().getAssets().openFd(filePath), destinationFile);
                        // The scan broadcast makes the copy visible to gallery apps and to the
                        // MediaStore lookup in findOrInsertMediaUri.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exports));
                    } catch (IOException e) {
                        e.printStackTrace();
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
        return exports;
    }

    /**
     * Copies every byte from the asset descriptor's stream into dstFile in 8 KB chunks, replacing
     * any existing content. Read or write errors are printed and rethrown so the caller can delete
     * the partial file.
     */
    private static void copyStream(AssetFileDescriptor srcStream, File dstFile) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int readByte = 0;
            bufferedInputStream = new BufferedInputStream(
                    srcStream.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(dstFile));
            // read returns -1 only at end of stream; a count of 0 just writes nothing and loops
            // again.
            while ((readByte = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, readByte);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output flushes its last chunk to disk; a failure while closing
            // is rethrown like a copy failure, and by Java rules it replaces any exception already
            // in flight.
            try {
                if (bufferedInputStream != null)
                    bufferedInputStream.close();
                if (bufferedOutputStream != null)
                    bufferedOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Tries basename plus extension, then basename1, basename2 and so on until no file of that
     * name exists in directory. With "wallpaper", ".jpg" and both wallpaper.jpg and wallpaper1.jpg
     * present, count reaches 2 and the result ends in wallpaper2.jpg.
     */
    private static String uniqueFileUri(String directory, String basename, String extension) {
        String uniqueName = basename + extension;
        File f = new File(directory, uniqueName);
        int count = 0;
        while (f.exists()) {
            count++;
            uniqueName = basename + count + extension;
            f = new File(directory, uniqueName);
        }
        return ContentResolver.SCHEME_FILE + "://" + directory + File.separator + uniqueName;
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        /* Look up the file's MediaStore URI if it is already indexed.
           Otherwise, if the file exists, insert it into the MediaStore and return the new URI.
           */
        String filePath = file.getAbsolutePath();
        // Matches rows whose DATA column equals the exact absolute path; only the first matching
        // row's _ID is used.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else {
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    // Only the DATA column is set; ContentResolver.insert may return null, which
                    // the caller treats as no URI and stops.
                    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } finally {
            // Runs on each return path, including the early return of a found id.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Shared entry point of the options and context menu wallpaper actions. With
     * WRITE_EXTERNAL_STORAGE already granted it applies the wallpaper to the current page at once;
     * otherwise it requests the permission with code 2, first showing a rationale when the system
     * asks for one, and onRequestPermissionsResult resumes on grant.
     */
    private void setWallpaperWithPermission() {
        storagePermissionRequest = 2;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same listener serves OK and Cancel; only OK requests the
                                // permission, so Cancel ends the flow with nothing changed.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1613346251_6bb5124cea_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                                }
                            }
                        }
                );
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // The page is read now, so the wallpaper is the page showing when permission is
            // confirmed.
            applyWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * instantiateItem returns the live fragment for the position or creates it through getItem,
     * and also refreshes the adapter's weak reference. Positions outside the page count are
     * ignored, which lets onPageScrolled pass position + 1 while on the last page.
     */
    private void updateFragmentCaptions(int position, boolean show, boolean bAnimate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null)
                fragment.updateCaption(show, bAnimate);
        }
    }

    /**
     * One listener receives both buttons; it tells them apart through the which argument.
     */
    private void showRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Copies the asset into the app's private files directory under a name made of the current
     * millisecond count plus the original extension, then attaches a FileProvider content URI with
     * read permission granted. Returns null when sharing is off, when the index has no asset, or
     * when any exception occurs during the copy or URI creation. Each call writes a new file.
     */
    private Intent buildShareIntent(int index) {
        Intent shareIntent = null;
        if (shareEnabled) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            // Set the MIME type
            shareIntent.setType("image/*");
            // Create the URI from the media
            String filePath = getAssetPath(index);
            if (filePath != "") {
                int iExtPos = filePath.lastIndexOf(".");
                String ext = filePath.substring(iExtPos);
                String name = String.valueOf(System.currentTimeMillis()) + ext;
                File file = new File(getFilesDir(), name);
                try (InputStream inputStream = getAssets().open(filePath);
                     FileOutputStream fos = new FileOutputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    // Reading stops at a result of 0 or less, which is -1 at end of stream.
                    while ((length = inputStream.read(buffer, 0, 1024)) > 0)
                        fos.write(buffer, 0, length);
                    // FileProvider resolves the file against the provider registered under package
                    // name plus ".provider"; an unmatched path throws, and the catch below turns
                    // that into a null result.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);

                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; null when sharing is off or the
     * intent could not be built, and both callers check for null before starting it.
     */
    private Intent createShareChooser(int index) {
        Intent chooserIntent = null;
        if (shareEnabled) {
            Intent intent = buildShareIntent(index);
            if (intent != null)
                chooserIntent = Intent.createChooser(intent, getString(R.string.share_using));
        }
        return chooserIntent;
    }

    /**
     * Maps a pager index to an asset path from the photo_files array, so index 0 with entry
     * "a.jpg" gives "Photogallery_1613346251_6bb5124cea/gallery_4/a.jpg". Returns "" for an index
     * outside the array or an empty entry, and callers test for that value.
     */
    private String getAssetPath(int index) {
        String assetPath = "";
        String[] files = getResources().getStringArray(R.array.Photogallery_1613346251_6bb5124cea_photo_files);
        if (index >= 0 && index < files.length) {
            String assetName = files[index];
            if (!"".equals(assetName)) {
                assetPath = "Photogallery_1613346251_6bb5124cea" + "/gallery_4/" + assetName;
            }
        }
        return assetPath;
    }

    /**
     * Sets the photo at index as wallpaper, choosing between a direct stream and the chooser flow
     * as described below; does nothing when wallpaper is disabled or the index has no asset.
     */
    private void applyWallpaper(int index) {
        if (wallpaperEnabled == false)
            return;
        // Direct setStream is used only below API 9 when WallpaperHelper does not ask for the
        // chooser. Every other case goes through the ACTION_ATTACH_DATA chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                !WallpaperHelper.useSetAsChooser()) {
            String filePath = getAssetPath(index);
            if (filePath != "") {
                try {
                    // Raised before setStream so the WALLPAPER_CHANGED broadcast shows the success
                    // toast; an IOException clears it again and shows the failure toast instead.
                    wallpaperSetPending = true;
                    try (InputStream stream = getResources().getAssets().open(filePath)) {
                        WallpaperManager.getInstance(this).setStream(stream);
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            setAsWallpaperViaIntent(index);
        }
    }

    /**
     * Exports the asset as a "wallpaper" file, finds or inserts its MediaStore entry and offers it
     * through an ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle
     * the chooser, WallpaperHelper's fallback is shown when one exists; otherwise the asset is
     * streamed straight to WallpaperManager as in applyWallpaper.
     */
    private void setAsWallpaperViaIntent(int index) {
        if (wallpaperEnabled == false)
            return;

        String filePath = getAssetPath(index);
        if (filePath != "") {
            // wallpaperEnabled is always true here because of the early return, so the exported
            // copy is always named after "wallpaper".
            Uri wallpaperUri = exportPhoto(index, wallpaperEnabled);
            Uri uri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
            // A null MediaStore URI means neither lookup nor insert produced an entry, and nothing
            // further happens.
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                // The extra repeats the MIME type already given to setDataAndType.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // The chooser is started as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasFallback())
                        WallpaperHelper.showFallback(this);
                    else {
                        try {
                            if (filePath != "") {
                                try {
                                    wallpaperSetPending = true;
                                    try (InputStream stream = getResources().getAssets().open(filePath)) {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException e1) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids added in onCreateContextMenu: 1 starts the wallpaper flow and 3
     * shares. Group 2 does nothing and still reports the item as handled; a failed share also
     * falls through with result true. Other groups, or a pager at INVALID_POSITION (-1), go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int index = pager.getCurrentItem();
        if (index != GridView.INVALID_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled)
                        setWallpaperWithPermission();
                    return true;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent chooserIntent = createShareChooser(index);
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                            return true;
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
            }
        } else
            result = super.onContextItemSelected(item);
        return result;
    }

    /**
     * Caption state is restored before the adapter exists because getItem passes captionsVisible
     * to each new fragment. The wallpaper receiver registered here must stay registered until
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1613346251_6bb5124cea_activity_title);

        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsAllowed;

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // 16 dp converted to pixels for the current density, for example 32 px at density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (useExtraIndex) {
            Bundle extras = getIntent().getExtras();
            int position = GridView.INVALID_POSITION;
            if (extras != null)
                position = extras.getInt("index_position", GridView.INVALID_POSITION);
            if (position != GridView.INVALID_POSITION) {
                // Jumps without animation; with no extra the default -1 leaves the pager on page
                // 0.
                pager.setCurrentItem(position, false);
            }
        }

        // Ads.
        findViewById(R.id.contentAdLayout);
        // Ad loading runs here at creation and again in onDelayedAdLoad.
        int adPlacement = AdConfig.contentPlacement;
        AdLoader.loadAds();
    }

    /**
     * The group ids 1 and 3 are what onContextItemSelected switches on; item ids are all 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);

    }

    /**
     * Inflates the options menu, removes the captions and wallpaper items when those features are
     * off, and adds a share item always shown in the action bar. The share item uses R.id.share,
     * which onOptionsItemSelected routes to createShareChooser.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsAllowed)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (menuItem != null) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        int adPlacement = AdConfig.contentPlacement;
        AdLoader.loadAds();
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * The captions item flips captionsVisible and pushes it to the current page with animation,
     * then to every other live page without animation. Other pages are reached through the
     * adapter's weak map, so pages the adapter is not holding are not created; they pick up the
     * flag from getItem when built later.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.captions:
                captionsVisible = !captionsVisible;
                // Reflect setting in current fragment.
                int position = pager.getCurrentItem();
                updateFragmentCaptions(position, captionsVisible,true);
                // Reflect setting in all other instantiated fragments.
                int pageCount = pagerAdapter.getCount();
                for (int i = 0; i < pageCount; ++i) {
                    Fragment fragment = null;
                    // A reference cleared by destroyItem or collected by the garbage collector
                    // yields null and is skipped.
                    WeakReference<Fragment> fragmentWeakReference = pagerAdapter.fragments.get(i);
                    if (fragmentWeakReference != null)
                        fragment = fragmentWeakReference.get();
                    PhotoViewerFragment pFragment = (PhotoViewerFragment) fragment;
                    if (i != position && pFragment != null)
                        pFragment.updateCaption(captionsVisible, false);
                }
                break;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                break;
            case R.id.share:
                Intent chooserIntent = createShareChooser(pager.getCurrentItem());
                if (chooserIntent != null)
                    startActivity(chooserIntent);
                break;
            default:
                result = false;
                break;
        }
        if (result)
            return true;
        else
            return super.onOptionsItemSelected(item);
    }

    /**
     * During a swipe both the page at position and the next one can be on screen, so both receive
     * the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Show the captions for current and next page.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeView = null;
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the storage request made in setWallpaperWithPermission; only the first result is
     * read because one permission was asked for, and a denial does nothing. Other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Restores the caption flag before the superclass restores view state, defaulting to true when
     * the key is missing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The saved flag is read back under the same "CaptionState" key in onCreate and
     * onRestoreInstanceState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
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

    /**
     * Maps the two unpinned detail styles to their pinned counterparts; any other style id is
     * returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int result = super.getDetailOverridesResId();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (result == R.style.DetailOverrides_UnpinnedNoImage)
            result = R.style.DetailOverrides_PinnedNoImage;
        return result;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1613346251_6bb5124cea_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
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
        // Delegates to the shared static helper with the "material" key.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {return true;}

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Shows the success toast only after a direct setStream started by this activity, then clears
     * the flag so later wallpaper changes, including ones made by other apps or through the
     * chooser, show nothing.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }

    }

    /**
     * One page per photo_files entry. getItem builds a fragment from the files, titles and
     * captions entries at the same index, and instantiateItem records a weak reference per
     * position so the activity can reach live fragments without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; entries are replaced or cleared but never removed.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentWeakReference = fragments.get(position);
            if (fragmentWeakReference != null) {
                // The reference is cleared while its key stays, so later lookups for this position
                // see a null fragment.
                fragmentWeakReference.clear();
            }
        }

        @Override
        public int getCount() {
            // The count is read from resources on each call, so it always equals the photo_files
            // array length.
            int result = 0;
            Context context = Photogallery_1613346251_6bb5124cea_Content.this;
            Resources resources = context.getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1613346251_6bb5124cea_photo_files);
                result = files.length;
            }
            return result;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment result = null;
            Context context = Photogallery_1613346251_6bb5124cea_Content.this;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    String[] files = resources.getStringArray(R.array.Photogallery_1613346251_6bb5124cea_photo_files);

                    String[] titles = resources.getStringArray(R.array.Photogallery_1613346251_6bb5124cea_photo_titles);
                    String[] captions = resources.getStringArray(R.array.Photogallery_1613346251_6bb5124cea_photo_captions);
                    // titles and captions are indexed with the same position as files, so each
                    // must have at least as many entries as photo_files.
                    if (files != null && titles != null && captions != null) {
                        String assetName = files[position];
                        String assetPath = "Photogallery_1613346251_6bb5124cea" + "/gallery_4/" + assetName;
                        PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(assetPath, titles[position], captions[position], captionsVisible, imageCache);
                        result = fragment;
                    }
                }
            }
            return result;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position or calls
            // getItem to create one.
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> fragmentWeakReference = fragments.get(position);
                if (fragmentWeakReference != null) {
                    // The previous reference is cleared before the new fragment's reference
                    // replaces it in the map.
                    fragmentWeakReference.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return object;
        }

    }

}
