/*
 * Shows the gallery's photos from app assets in a swipeable pager, where each page is a
 * PhotoViewerFragment built from three parallel string arrays of file names, titles and captions.
 * The options menu and the context menu lead to sharing, setting the current photo as wallpaper,
 * and (options menu only) toggling captions. The caption flag survives recreation through the
 * saved-state bundle and reaches live pages through refreshPageFragment and the adapter's weak
 * references. Sharing copies the asset into private storage and hands it out through a
 * FileProvider URI. Setting a wallpaper first checks storage permission, then exports the asset to
 * the public pictures folder and offers it to a "set as" chooser, or writes it through
 * WallpaperManager. wallpaperPending links such a direct write to the receiver that confirms it;
 * that receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.ixlerel.dev1046765.app1186763;

import android.Manifest;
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
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class Photogallery_1613346253_4833e00bb5_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int lastPosition = -1;
    /**
     * Static, so every instance of this activity shares one helper; it is used only by
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
     */
    private boolean useIndexExtra = true;
    /**
     * Read once when the activity is constructed; it gates the menu entries and both wallpaper
     * methods.
     */
    private boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    private boolean shareAllowed = true;
    private boolean captionsAllowed = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set to true just before a direct WallpaperManager write and cleared on failure or by the
     * receiver. The receiver shows its toast only while this is true, so wallpaper changes made
     * elsewhere stay silent.
     */
    private boolean wallpaperPending = false;
    /**
     * Only an initial value: onCreate always overwrites it, from saved state when present.
     */
    private boolean captionsVisible = this.captionsAllowed;
    /**
     * Filled in onCreate and passed to each page fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    /**
     * Returns null when sharing is off, when the position has no asset, or when the copy fails.
     * Each share writes a new copy into getFilesDir() and nothing in this class removes it.
     */
    private Intent createShareIntent(int position) {
        if(this.shareAllowed) {
            Intent intent = new Intent(Intent.ACTION_SEND);

            String path = this.getPhotoAssetPath(position);
            String shareUrl;
            if(path != "") {
                intent.setType("image/*");
                // Takes the extension from the last dot, for example "gallery_6/kite.png" gives
                // ".png" and a file name like "12345.png". A name with no dot gives lastIndexOf
                // -1, and substring(-1) throws outside the try below.
                String ex1 = path.substring(path.lastIndexOf("."));
                shareUrl = System.currentTimeMillis() + ex1;
                File file = new File(this.getFilesDir(), shareUrl);

                // Both streams are closed before the intent is returned, and any exception here,
                // including one from the FileProvider lookup, turns into a null result.
                try (InputStream in = this.getAssets().open(path);
                     FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];

                    int len;
                    // read returns -1 at end of stream, so the loop stops there.
                    while((len = in.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, len);
                    }

                    // The authority is the package name plus ".provider" and must match the
                    // FileProvider authority declared for this app, otherwise getUriForFile throws
                    // and the method returns null.
                    Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                    // Lets the receiving app read the provider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception ex) {
                    return null;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    private Intent createShareChooser(int position) {
        if(this.shareAllowed) {
            Intent intent = this.createShareIntent(position);
            // A null intent passes through as null, so callers check the result before
            // startActivity.
            return intent != null?Intent.createChooser(intent, this.getString(R.string.share_using)):null;
        } else {
            return null;
        }
    }

    /**
     * Maps a pager position to an asset path under the gallery folder. It returns an empty string
     * for a position outside the array or a blank entry, for example position 3 when the array
     * holds 3 names.
     */
    private String getPhotoAssetPath(int position) {
        Resources r = this.getResources();
        String[] photoFiles = r.getStringArray(R.array.Photogallery_1613346253_4833e00bb5_photo_files);
        String fullPath = "";
        if(position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            fullPath = "Photogallery_1613346253_4833e00bb5/gallery_6/" + photoFiles[position];
        }

        return fullPath;
    }

    private void setWallpaper(int position) {
        if(this.wallpaperAllowed) {
            // On API 9 and later, or when WallpaperHelper asks for it, the chooser path is always
            // used, so the direct stream write below runs only on older builds.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
                this.setWallpaperViaChooser(position);
                return;
            }

            String path = this.getPhotoAssetPath(position);
            if(path != "") {
                try {
                    // The flag is raised before setStream so the receiver can match the change
                    // broadcast to this write; it is lowered in the catch because no broadcast
                    // will follow a failure.
                    this.wallpaperPending = true;
                    try (InputStream e = this.getResources().getAssets().open(path)) {
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        wm.setStream(e);
                    }
                    this.getActivityTitleForAnalytics();
                } catch (IOException ex) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Exports the photo to public storage, resolves a MediaStore content URI for it and offers it
     * to any app that handles "attach data" for images. If no app answers, it uses the
     * WallpaperHelper fallback or writes the wallpaper directly.
     */
    private void setWallpaperViaChooser(int position) {
        if(this.wallpaperAllowed) {
            String path = this.getPhotoAssetPath(position);
            if(path == "") {
                return;
            }

            // The export path is the file the MediaStore lookup then searches for; if the copy
            // failed and the file was deleted, cUri is null and nothing is shown.
            Uri uri = this.exportPhotoToStorage(position, this.wallpaperAllowed);
            Uri cUri = getMediaUriForFile(this, new File(uri.getPath()));
            if(cUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(cUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Grants both read and write URI permission to the chosen app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                // The chooser is started in a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getActivityTitleForAnalytics();

                try {
                    this.startActivity(chooser);
                } catch (ActivityNotFoundException notFound) {
                    if(WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                        return;
                    }

                    try {
                        if(path != "") {
                            try {
                                this.wallpaperPending = true;
                                try (InputStream e = this.getResources().getAssets().open(path)) {
                                    WallpaperManager wm = WallpaperManager.getInstance(this);
                                    wm.setStream(e);
                                }
                                this.getActivityTitleForAnalytics();
                            } catch (IOException ioEx) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe) {
                        ;
                    }
                }
            }
        }

    }

    // Copies the photo asset into the public pictures folder and returns its file URI.
    private Uri exportPhotoToStorage(int position, boolean isWallpaper) {
        String path = this.getPhotoAssetPath(position);
        File photo = null;
        if(path != "") {
            // The asset path is parsed as a Uri only to take its last segment, for example
            // "…/gallery_6/kite.jpg" gives "kite.jpg".
            Uri assetUri = Uri.parse(path);
            if(assetUri != null) {
                String assetName = assetUri.getLastPathSegment();
                String finalFilename = assetName;
                String ext = assetName.substring(assetName.lastIndexOf("."));
                // With isWallpaper the base name becomes "wallpaper" and the asset's extension is
                // kept, so kite.jpg is saved as wallpaper.jpg. An existing file is not replaced:
                // buildUniqueFileUri numbers the name instead.
                if(isWallpaper) {
                    if(assetName != null && !"".equals(assetName)) {
                        ext = assetName.substring(assetName.lastIndexOf("."));
                        finalFilename = "wallpaper";
                    } else {
                        finalFilename = "wallpaper";
                        ext = ".jpg";
                    }
                } else if(assetName == null || "".equals(assetName)) {
                    finalFilename = "image";
                    ext = ".jpg";
                }

                File picturesDir = null;
                // API 8 and later use the public pictures directory; older builds build the same
                // place from the storage root. Both end in the "world kites" subfolder.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "world kites");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "world kites");
                }

                // The result of mkdirs is not checked; if the folder cannot be made, the copy
                // below throws and is handled by its catch.
                if(!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String baseDir = picturesDir.getAbsolutePath();
                String uriStr = null;
                if(baseDir != null) {
                    uriStr = buildUniqueFileUri(baseDir, finalFilename, ext);
                }

                Uri photoUri = null;
                if(uriStr != null) {
                    photoUri = Uri.parse(uriStr);
                    if(photoUri != null) {
                        photo = new File(photoUri.getPath());
                    }
                }

                if(photo != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which lands in the catch below.
                        copyAssetStream(this.getResources().getAssets().openFd(path), photo);
                        // Asks the media scanner to index the new file so that getMediaUriForFile
                        // can find it by path.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A partial copy is removed, so that getMediaUriForFile finds no file to offer.
                        photo.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // The planned URI is returned even after a failed copy; the caller detects that
                // through the missing file.
                return photoUri;
            }
        }

        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path. A match
     * with id 42 gives EXTERNAL_CONTENT_URI followed by "/42". If there is no row but the file
     * exists, a row holding only DATA is inserted and its URI returned. A missing file gives null.
     * The cursor is closed in finally on every path.
     */
    private static Uri getMediaUriForFile(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        try {
            if(cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if(imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }

    // Returns a file URI in the given folder whose name does not exist yet, numbering it if needed.
    private static String buildUniqueFileUri(String baseFilePath, String fileNameNoExt, String ext) {
        String filename = fileNameNoExt + ext;
        File finalFile = new File(baseFilePath, fileNameNoExt + ext);

        // The loop rebuilds the File after each increment, for example with wallpaper.jpg and
        // wallpaper1.jpg present it stops at wallpaper2.jpg; count starts over on each call.
        for(int count = 0; finalFile.exists(); finalFile = new File(baseFilePath, filename)) {
            ++count;
            filename = fileNameNoExt + count + ext;
        }

        return "file://" + baseFilePath + File.separator + filename;
    }

    /**
     * Copies through buffered streams with an 8 KB buffer, logs and rethrows any IOException, and
     * closes the input before the output in finally. An exception thrown while closing is rethrown
     * from finally and replaces any earlier one.
     */
    private static void copyAssetStream(AssetFileDescriptor inAfd, File outFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(inAfd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outFile));

            int read;
            while((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }

                if(outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
                throw closeEx;
            }

        }

    }

    /**
     * instantiateItem hands back the page fragment the adapter already holds, or creates one, and
     * through the override below records it in fragmentRefs. The bounds check drops positions past
     * the end, such as position + 1 on the last page.
     */
    private void refreshPageFragment(int position, boolean captionsVisible, boolean animate) {
        if(position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment vf = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if(vf != null) {
                vf.updateCaption(captionsVisible, animate);
            }
        }

    }

    /**
     * Set to 2 by ensureStoragePermission; it must equal the literal 2 used in the direct request
     * and in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 0;

    private void showPermissionRationale(String message, DialogInterface.OnClickListener buttonHandler) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, buttonHandler).setNegativeButton(android.R.string.cancel, buttonHandler).create().show();
    }

    /**
     * With the permission already granted it sets the current page as wallpaper at once. Otherwise
     * it requests the permission, after a rationale dialog when Android says one should be shown,
     * and onRequestPermissionsResult continues.
     */
    private void ensureStoragePermission() {
        this.permissionRequestCode = 2;
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch(which) {
                            // -1 is DialogInterface.BUTTON_POSITIVE; Cancel falls through and
                            // nothing is requested.
                            case -1:
                                ActivityCompat.requestPermissions(Photogallery_1613346253_4833e00bb5_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1613346253_4833e00bb5_Content.this.permissionRequestCode);
                        }

                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            this.setWallpaper(this.viewPager.getCurrentItem());
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch(requestCode) {
            case 2:
                // Only one permission is requested, so only the first result is checked; a denial
                // or an empty result does nothing.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaper(this.viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are swapped for their pinned versions; any other style is
        // returned unchanged.
        int styleId = super.getDetailOverridesResId();
        if(styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if(styleId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleId = R.style.DetailOverrides_PinnedNoImage;
        }

        return styleId;
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1613346253_4833e00bb5_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Photogallery_1613346253_4833e00bb5_activity_title);
        // A saved bundle wins, with true as default; a fresh start uses captionsAllowed.
        this.captionsVisible = savedInstanceState != null?savedInstanceState.getBoolean("CaptionState", true):this.captionsAllowed;
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This registration is paired with unregisterReceiver in onDestroy, and the two must stay
        // together.
        this.registerReceiver(this.wallpaperReceiver, wallpaperFilter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = this.findViewById(R.id.pager);
        // A 16dp margin between pages, for example 32 px at density 2.0.
        this.viewPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // A missing extra or -1 keeps the pager on page 0; false jumps without the scroll
        // animation.
        if(this.useIndexExtra) {
            Bundle extras = this.getIntent().getExtras();
            int index = -1;
            if(extras != null) {
                index = extras.getInt("index_position", -1);
            }

            if(index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }

        this.findViewById(R.id.contentAdLayout);
        int placementId = com.ixlerel.dev1046765.app1186763.ads.AdConfig.contentPlacement;
        // Ads are requested here and again from onDelayedAdLoad.
        AdLoader.loadAds();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // Reads the same "CaptionState" key as onCreate, with the same default of true.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // "CaptionState" is the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperAllowed) {
            // All items have id 0, so onContextItemSelected tells them apart by group: 1 is
            // wallpaper and 3 is share.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = this.viewPager.getCurrentItem();
        if(position == -1) {
            return super.onContextItemSelected(item);
        } else {
            switch(item.getGroupId()) {
                case 1:
                    if(this.wallpaperAllowed) {
                        this.ensureStoragePermission();
                    }

                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    return true;
                case 3:
                    if(this.shareAllowed) {
                        Intent chooser = this.createShareChooser(position);
                        if(chooser != null) {
                            this.startActivity(chooser);
                        }
                    }

                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.set_as_wallpaper:
                this.ensureStoragePermission();
                return true;
            case R.id.captions:
                // The current page is updated with animation; the other pages held in fragmentRefs
                // are updated without it. Cleared or collected references give null and are
                // skipped. Pages created later get the new flag from getItem.
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.viewPager.getCurrentItem();
                this.refreshPageFragment(currentItem, this.captionsVisible, true);

                for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // fragmentRefs is keyed by pager position, as filled by instantiateItem.
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                    if(ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment vf = (PhotoViewerFragment)fragment;
                    if(i != currentItem && vf != null) {
                        vf.updateCaption(this.captionsVisible, false);
                    }
                }

                return true;
            case R.id.share:
                Intent intent = this.createShareChooser(this.viewPager.getCurrentItem());
                if(intent != null) {
                    this.startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Captions and wallpaper items are removed from the inflated menu when they are disabled;
        // share is added in code, in group 0, and handled by the share case of
        // onOptionsItemSelected.
        if(menu != null) {
            if(!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        MenuItem mi;
        if(this.shareAllowed) {
            mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(mi != null) {
                // Share always sits in the toolbar.
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if(mi != null) {
                    mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    mi.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.refreshPageFragment(position, this.captionsVisible, false);
        this.refreshPageFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        this.viewPager.activeView = null;
        this.refreshPageFragment(position, this.captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        int placementId = com.ixlerel.dev1046765.app1186763.ads.AdConfig.contentPlacement;
        AdLoader.loadAds();
    }

    /**
     * Receives every wallpaper-changed broadcast while registered, but shows a toast only for a
     * write this activity flagged.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Photogallery_1613346253_4833e00bb5_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1613346253_4833e00bb5_Content.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Builds a page from the same position in the file, title and caption arrays, so the title and
     * caption arrays need at least as many entries as the file array. fragmentRefs keeps weak
     * references to the fragments it has handed out so that the caption toggle can reach them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            Resources r = Photogallery_1613346253_4833e00bb5_Content.this.getResources();
            if(r != null) {
                String[] photoFiles = r.getStringArray(R.array.Photogallery_1613346253_4833e00bb5_photo_files);
                String[] titles = r.getStringArray(R.array.Photogallery_1613346253_4833e00bb5_photo_titles);
                String[] captions = r.getStringArray(R.array.Photogallery_1613346253_4833e00bb5_photo_captions);
                if(photoFiles != null && titles != null && captions != null) {
                    // Builds the path as getPhotoAssetPath does but without its bounds or blank
                    // check.
                    String resourceSrc = "Photogallery_1613346253_4833e00bb5/gallery_6/" + photoFiles[position];
                    // The current caption flag is passed in so that a newly created page matches
                    // the last toggle.
                    return PhotoViewerFragment.newInstance(resourceSrc, titles[position], captions[position], Photogallery_1613346253_4833e00bb5_Content.this.captionsVisible, Photogallery_1613346253_4833e00bb5_Content.this.imageCache);
                }
            }

            return null;
        }

        @Override
        public final int getCount() {
            // The page count is the file array's length, read from resources on every call.
            return Photogallery_1613346253_4833e00bb5_Content.this.getResources().getStringArray(R.array.Photogallery_1613346253_4833e00bb5_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base adapter returns the fragment it already holds or a new one; any older
            // reference for the position is cleared and replaced, so the map always holds the
            // latest fragment.
            Object obj = super.instantiateItem(container, position);
            if(obj != null) {
                PhotoViewerFragment vf = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = this.fragmentRefs.get(position);
                if(ref != null) {
                    ref.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(vf));
            }

            return obj;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but its key stays in the map, so later lookups see null.
            WeakReference<Fragment> ref = this.fragmentRefs.get(position);
            if(ref != null) {
                ref.clear();
            }

        }
    }
}
