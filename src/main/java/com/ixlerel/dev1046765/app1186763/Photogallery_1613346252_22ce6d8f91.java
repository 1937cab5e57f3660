/*
 * Shows photo thumbnails in a grid or list, built from asset file names in string arrays, and lets
 * the user open a photo, set it as wallpaper or share it. A tap on a thumbnail goes from
 * PhotoViewHolder through PhotoClickListener to onPhotoClick, which starts a detail activity with
 * the position. A long press builds a context menu whose item id is the adapter position and whose
 * group id picks the action. The wallpaper action may first ask for storage permission, then runs
 * setAsWallpaper, which either streams the asset straight into WallpaperManager or exports it to
 * public storage, registers it with MediaStore and offers an ACTION_ATTACH_DATA chooser. The
 * wallpaperPending field is shared with an inner broadcast receiver, which is registered in
 * onCreate and unregistered in onDestroy and reports success once the system announces a wallpaper
 * change.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1613346252_22ce6d8f91 extends AndromoActivity implements PhotoClickListener {

    /**
     * These flags are static because the static nested PhotoViewHolder reads them to decide which
     * context menu items to add. The wallpaper flag is fixed once, when the class loads.
     */
    private static boolean isWallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean isShareEnabled = true;
    /**
     * A value of -1 means the theme is not resolved yet, and onCreate resolves it only in that
     * case.
     */
    int themeId = -1;
    private int lastIndex = -1;
    /**
     * Set just before a wallpaper stream is written and cleared on an IOException or by the
     * receiver, so the success toast appears only for wallpapers this activity set.
     */
    private boolean wallpaperPending = false;
    private static NavigationHelper navigationHelper = new NavigationHelper();
    /**
     * One final receiver instance, so the object that onDestroy unregisters is the same one
     * onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Held in a field because the rationale dialog's listener reads it later, when the user
     * presses OK.
     */
    int requestCode;

    /**
     * Both values are computed from the display size in onCreate; columnWidth then becomes the
     * square thumbnail size passed to the adapter.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = 1; // 0 - list, 1 - grid

    protected RecyclerView recyclerView;
    PhotoIndexAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1613346252_22ce6d8f91_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; the receiver stays registered for the
        // whole life of the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper action can start, so the change broadcast that follows a
        // setStream call always reaches the receiver.
        registerReceiver(wallpaperReceiver, filter);
        if (themeId == -1) {
            themeId = ThemeResolver.getThemeId(this);
        }
        setToolbarTitle(R.string.Photogallery_1613346252_22ce6d8f91_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // The first estimate is a third of the shorter side. For a 1080x1920 display: min(360,
            // 640) = 360, spanCount = 3, and the width stays 360. For 1000x1800: min(333, 600) =
            // 333, and 1000/333 gives 3 in integer division.
            columnWidth = Math.min((display.getWidth()/3), (display.getHeight()/3));
            spanCount = display.getWidth()/columnWidth;
            // Ceiling division: when the width does not divide evenly, one more column is added.
            // For 1000 wide, 3 < 1000/333.0 ≈ 3.003, so spanCount becomes 4.
            if (spanCount < (double) display.getWidth()/columnWidth) {
                spanCount++;
            }
            // Recomputed so that spanCount columns fill the width, up to the integer remainder.
            // For 1000 wide with 4 columns the width is 250, never more than the first estimate.
            columnWidth = display.getWidth()/spanCount;

            // The item count comes from a fixed string array, so content changes never alter the
            // size of the RecyclerView.
            recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity itself is the click listener, so taps come back to onPhotoClick.
            adapter = new PhotoIndexAdapter(this, columnWidth, this);
            // Spacing is added only in grid mode; the list layout gets no decoration.
            if (layoutType == 1) {
                final float spacing = 4.0F;
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);
        }
        // The looked-up view is not kept; loadAds is called without it, here and again in
        // onDelayedAdLoad.
        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position stored by onCreateContextMenu. NO_POSITION (-1)
        // means the holder had no valid position, so the item is left to the superclass.
        int index = item.getItemId();
        if (index == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        Intent intent = null;
        // The group ids match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is never
        // added there and is consumed with no action.
        switch (item.getGroupId()) {
            case 1: {
                // Wallpaper
                if (isWallpaperEnabled) {
                    // Both values are kept in fields because a permission result arrives later, in
                    // onRequestPermissionsResult, which reuses pendingPosition.
                    requestCode = 2;
                    pendingPosition = index;
                    String writeExternalPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    if (ContextCompat.checkSelfPermission(this, writeExternalPermission)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Do we need to display a rationale?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, writeExternalPermission)) {
                            // Show dialog. //
                            final String writeRequestMessage = getString(R.string.file_save_permission_request);
                            // Cancel does nothing. OK issues the request with requestCode, which
                            // is 2 here, so the result is routed to the wallpaper case.
                            final DialogInterface.OnClickListener permissionRequestListener = new DialogInterface.OnClickListener() {
                                public final void onClick(final DialogInterface dialogInterface, final int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1613346252_22ce6d8f91.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                            break;
                                    }
                                }
                            };
                            final AlertDialog.Builder permissionRequestDialog = new AlertDialog.Builder(this);
                            permissionRequestDialog
                                    .setMessage(writeRequestMessage)
                                    .setPositiveButton(android.R.string.ok, permissionRequestListener)
                                    .setNegativeButton(android.R.string.cancel, permissionRequestListener)
                                    .create().show();
                        } else {
                            // There is no request dialog to display. Request the permission directly.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // Permission is already held, so the wallpaper is set at once without
                        // waiting for a callback.
                        setAsWallpaper(pendingPosition);
                    }
                }
            }
            // The item counts as handled whether or not a wallpaper was set.
            break;
            case 2:
                break;
            case 3: {
                // Share
                intent = null;
                if (isShareEnabled) {
                    // ACTION_SEND with a content URI made of the app's provider authority followed
                    // by the asset path, wrapped in a chooser.
                    intent = (isShareEnabled) ? new Intent(Intent.ACTION_SEND) : null;
                    if (intent != null) {
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoPath(index);
                        // An empty photo path leaves the intent null, so nothing starts and
                        // control falls through to return true.
                        if (photoPath != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/" + photoPath));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                    return true;
                }
            }
            break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Exports the asset to storage, finds or creates its MediaStore entry and offers an
     * ACTION_ATTACH_DATA chooser so another app can use the image. If no app accepts it, this
     * falls back first to WallpaperHelper and then to writing the asset stream into
     * WallpaperManager.
     */
    private void setAsImage(int index) {
        if (isWallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                Uri fileUri = exportPhotoToStorage(index, isWallpaperEnabled);
                File fileOnStorage = new File(fileUri.getPath());
                Uri mediaStoreUri = getMediaStoreUri(this, fileOnStorage);

                if (mediaStoreUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaStoreUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the MediaStore content URI.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent intentChooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    intentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(intentChooser);
                    } catch (ActivityNotFoundException anfe) {
                        // No activity can handle the chooser.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            // Ask to set wallpaper the old ways.
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Set before setStream so that the change broadcast
                                        // triggered by the write finds the flag and shows the
                                        // success toast.
                                        wallpaperPending = true;
                                        try (final InputStream inputStream = getResources().getAssets().open(photoPath)) {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        // Cleared on failure so that a later, unrelated wallpaper
                                        // change does not show a success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    private int pendingPosition;

    /**
     * Entry point for the wallpaper action, called from the context menu when permission is held
     * and from onRequestPermissionsResult after it is granted. It streams the asset directly only
     * below Gingerbread and only when WallpaperHelper does not ask for the chooser; in every other
     * case it goes through setAsImage.
     */
    private void setAsWallpaper(int index) {
        if (isWallpaperEnabled) {
            // Older devices use setStream on WallpaperManager.
            // Newer devices uses ACTION_ATTACH_DATA
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser()) {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        wallpaperPending = true;
                        // Try-with-resources closes the asset stream even when setStream throws.
                        try (final InputStream inputStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsImage(index);
            }
        }
    }

    /**
     * Maps a position to an asset-relative path using the full-photo array, which is separate from
     * the thumbnail array the adapter reads, so both arrays must list photos in the same order. An
     * empty array entry gives an empty string, which callers treat as nothing to act on. The
     * position must be within the array's bounds.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";
        final String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1613346252_22ce6d8f91_photo_files);
        if (!"".equals(photoFiles[position])) {
            photoPath = "Photogallery_1613346252_22ce6d8f91/gallery_5/" + photoFiles[position];
        }
        return photoPath;
    }

    private Uri exportPhotoToStorage(int index, boolean isWallpaper) {
        Uri fileUri = null;
        File destFile = null;
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                final String lastPathSegment = uri.getLastPathSegment();
                String namePart = lastPathSegment;
                // The extension keeps its dot: "kite.png" gives ".png".
                String extensionPart = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (isWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extensionPart = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        namePart = "wallpaper";
                    } else {
                        namePart = "wallpaper";
                        extensionPart = ".jpg";
                    }
                } else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        namePart = "image";
                        extensionPart = ".jpg";
                    }
                }
                File parentPath = null;
                // Both branches point at the same place: the FROYO-and-later API returns the
                // public Pictures directory, and older builds build that path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    parentPath = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "world kites");
                } else {
                    parentPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "world kites");
                }
                // Creates the whole folder chain on the first export.
                if (!parentPath.exists()) {
                    parentPath.mkdirs();
                }

                String fileUriString = parentPath.getAbsolutePath();
                if (fileUriString != null) {
                    fileUriString = uniqueFilePath(fileUriString, namePart, extensionPart);
                }

                if (fileUriString != null) {
                    fileUri = Uri.parse(fileUriString);
                    if (fileUri != null) {
                        destFile = new File(fileUri.getPath());
                    }
                }

                if (destFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which is handled below.
                        final AssetFileDescriptor assetFileDescriptor = this.getResources().getAssets()
                                .openFd(photoPath);
                        copyAssetToFile(assetFileDescriptor, destFile);
                        // The scanner broadcast lets gallery apps and MediaStore pick up the new
                        // file. getMediaStoreUri still inserts a row itself if the scan has not
                        // finished.
                        final Intent scanMediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(scanMediaIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so that getMediaStoreUri finds no file to offer.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return fileUri;
    }


    /**
     * Looks up the image row whose DATA column equals the absolute path and builds a content URI
     * from its _ID. If there is no row and the file exists, it inserts one with just DATA set. It
     * returns null when there is neither a row nor a file, which makes setAsImage skip the
     * chooser.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Uri uri = null;

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // For _ID 42 this gives the external images URI with "/42" appended.
            uri = Uri.withAppendedPath(baseUri, String.valueOf(id));
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closed on both branches, including when no row matched.
        if (cursor != null) cursor.close();
        return uri;
    }

    private static String uniqueFilePath(final String origPath, String namePart, String extensionPart) {
        int index = 0;
        String fileName = namePart + extensionPart;
        File file = new File(origPath, fileName);
        while (file.exists()) {
            index++;
            fileName = namePart + index + extensionPart;
            file = new File(origPath, fileName);
        }
        return "file://" + origPath + File.separator + fileName;
    }

    /**
     * Streams the asset into the destination through an 8 KB buffer until read returns -1. Errors
     * are printed and rethrown so that exportPhotoToStorage can delete the partial file and show a
     * toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File destination) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(
                    assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(
                    new FileOutputStream(destination));
            for (; ; ) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * An inner, non-static class so it can read and clear the activity's wallpaperPending flag.
     * Clearing the flag means each pending set gives at most one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Loads the detail activity class by name and passes the tapped position as "index_position".
     * CLEAR_TOP is set on the intent, and if the class cannot be loaded the tap has no effect.
     */
    @Override
    public final void onPhotoClick(int index) {
        final String contentClassName = "com.ixlerel.dev1046765.app1186763.Photogallery_1613346252_22ce6d8f91_Content";
        Class<?> contentClass = null;
        try {
            contentClass = Class.forName(contentClassName);
            Intent contentActivityIntent = new Intent(this, contentClass);
            contentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentActivityIntent.putExtra("index_position", index);
            ActivityLauncher.start(this, contentActivityIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Matches the request code 2 used by the wallpaper action. The wallpaper is retried for
        // the saved pendingPosition only if the first result is a grant; a denial does nothing.
        final int wallpaperRequest = 2;
        switch (requestCode) {
            case wallpaperRequest:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Static adapter that reads thumbnail file names from the index array, so the item count is
     * that array's length. It takes its images from ImageCache and sizes each cell as a
     * thumbnailSize square.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        String[] photoNames;
        Resources res;
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        // Index of the photos.
        int photoIndexFiles = R.array.Photogallery_1613346252_22ce6d8f91_photo_index_files;
        private int thumbnailSize;
        private PhotoClickListener clickListener;

        public PhotoIndexAdapter(final Context context, int thumbnailSize, final PhotoClickListener clickListener) {
            this.inflater  = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.res = context.getResources();
            photoNames = res.getStringArray(photoIndexFiles);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same square size and the same click listener, which is the
            // activity.
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PhotoViewHolder photoViewHolder = ((PhotoViewHolder) holder);
            if (photoViewHolder == null) {
                return;
            }
            if(photoViewHolder.thumbnail == null) {
                return;
            }
            // The tag is set to the path before the cache lookup and cleared only when the cache
            // returns a drawable at once. When it does not, the tag keeps the path and the view is
            // handed to ImageLoadTask.
            final String photoPath = "Photogallery_1613346252_22ce6d8f91/gallery_5/" + photoNames[position];
            final ImageLoadTask imageLoadTask = new ImageLoadTask(photoViewHolder.thumbnail, photoPath);
            photoViewHolder.thumbnail.setTag(photoPath);
            BitmapDrawable bitmapDrawable = imageCache.getDrawable(photoPath, imageLoadTask);
            if(bitmapDrawable != null) {
                photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                photoViewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public int getItemCount() {
            return photoNames.length;
        }

        /**
         * Forwards taps to the listener with the current adapter position, and builds the context
         * menu only if wallpaper or share is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, final int thumbnailSize, final PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                if (isWallpaperEnabled || isShareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                // Set the width and height of thumb.
                if (thumbnail != null) {
                    // LinearLayout params are used, so the thumbnail sits inside a LinearLayout in
                    // the entry layout. Width and height are both thumbnailSize, which gives
                    // square cells.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (this.clickListener != null) {
                    final int index = this.getAdapterPosition();
                    this.clickListener.onPhotoClick(index);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each item stores the position as its item id and the action as its group id (1
                // for wallpaper, 3 for share), which onContextItemSelected reads back.
                final int index = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (isWallpaperEnabled) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (isShareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }

    }
}
