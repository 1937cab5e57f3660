/*
 * Shows the gallery's bundled asset photos as square thumbnails in a grid or list, and opens a
 * detail screen when one is tapped. A long-press context menu offers setting the full-size photo
 * as wallpaper or sharing it. For wallpaper, a storage-permission check comes first; the photo is
 * then copied to the public Pictures storage and looked up or inserted in the media store, and a
 * "set as" chooser is launched, with a direct stream to the wallpaper manager when no chooser
 * target exists. Adapter positions travel as context-menu item ids into pendingPosition, and
 * wallpaperPending links a direct wallpaper set to the toast shown by the broadcast receiver.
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

public class Photogallery_1613346253_4833e00bb5 extends AndromoActivity implements PhotoClickListener {

    /**
     * Read once when the class loads; it decides whether the wallpaper menu entry is offered and
     * gates every wallpaper path below.
     */
    private static boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();

    /**
     * Read from the static view holder as well, so the share entry and the context-menu listener
     * depend on it.
     */
    private static boolean shareAllowed = true;

    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    PhotoAdapter photoAdapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 marks "not yet resolved"; onCreate fills it from the theme resolver only while it still
     * holds -1.
     */
    int themeId = -1;

    private int lastPosition = -1;

    /**
     * Request code used when the rationale dialog asks for storage permission; set to 2 so
     * onRequestPermissionsResult handles it in its case 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position saved before a permission request, because the result arrives later in
     * onRequestPermissionsResult without the position.
     */
    private int pendingPosition;

    /**
     * Set to true just before a direct wallpaper write, so that only wallpaper changes made here
     * produce the success toast; cleared again on failure or once the toast is shown.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both computed in onCreate from the display size; columnWidth also becomes the thumbnail edge
     * length passed to the adapter.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    private int layoutMode = 1; // 0 - List, 1 - Grid

    /**
     * Binds one thumbnail per entry of the photo-index string array, reading from the image cache,
     * and hands taps and context menus to the view holders.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Static nested class, so it can only see the activity's static flags and reaches the
         * activity through the listener it is given.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * The context-menu listener is only attached when at least one menu action is allowed,
             * so a long press with both disabled shows no menu. The thumbnail gets a square
             * imageSize by imageSize layout.
             */
            public PhotoViewHolder(View view, int imageSize, PhotoClickListener listener) {
                super(view);
                this.clickListener = listener;
                view.setOnClickListener(this);
                if (wallpaperAllowed || shareAllowed) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

            /**
             * getAdapterPosition may return RecyclerView.NO_POSITION for a holder that is not
             * bound; that value goes to the listener as it is.
             */
            public final void onClick(View view) {
                if (clickListener != null) {
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            /**
             * The menu group id encodes the action (1 wallpaper, 3 share) and the item id carries
             * the adapter position; onContextItemSelected decodes both.
             */
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private ImageCache imageCache = null;
        Resources resources;
        private final LayoutInflater inflater;
        /**
         * Thumbnail file names come from this array, while the full-size photo for the same
         * position is read from a separate array in getPhotoAssetPath, so both arrays must match
         * entry for entry by position.
         */
        int arrayResId = R.array.Photogallery_1613346253_4833e00bb5_photo_index_files;
        private PhotoClickListener clickListener;
        private int thumbSize;
        String[] photoFiles = null;

        public PhotoAdapter(Context context, int imageSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();

            photoFiles = resources.getStringArray(arrayResId);

            thumbSize = imageSize;
            this.clickListener = listener;
        }

        /**
         * Array length is fixed after construction, so the item count never changes for an
         * adapter's lifetime.
         */
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * The view is tagged with the asset path before the cache lookup. When the cache returns a
         * drawable straight away, it is shown and the tag is cleared; otherwise the tag keeps the
         * path and the load task passed to the cache holds the target view.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

            if (holder != null && holder.thumbnail != null) {
                String assetPath = "Photogallery_1613346253_4833e00bb5/gallery_6/" + photoFiles[i];
                ImageLoadTask imageLoadTask = new ImageLoadTask(holder.thumbnail, assetPath);
                holder.thumbnail.setTag(assetPath);
                final BitmapDrawable cachedImage = imageCache.getDrawable(assetPath, imageLoadTask);
                if (cachedImage != null) {
                    holder.thumbnail.setImageDrawable(cachedImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Every holder gets the same thumbSize and listener, so all cells are equal squares.
         */
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new PhotoViewHolder(view, thumbSize, clickListener);
        }
    }

    /**
     * Reacts to the system wallpaper-changed broadcast, but shows a toast only when
     * wallpaperPending was set by this activity, and then resets the flag so later changes stay
     * silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1613346253_4833e00bb5.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1613346253_4833e00bb5.this.wallpaperPending = false;
            }
        }
    }

    private Uri exportPhotoToStorage(int index, boolean prefixAsWallpaper) {
        String assetPath = getPhotoAssetPath(index);
        if (assetPath != "") {

            File file = null;

            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {
                String lastPart = assetUri.getLastPathSegment();
                int period = lastPart.lastIndexOf(".");
                String title = lastPart;
                String ext = lastPart.substring(period);

                if (prefixAsWallpaper) {
                    if (lastPart == null || "".equals(lastPart)) {
                        title = "wallpaper";
                        ext = ".jpg";
                    } else {
                        title = "wallpaper";
                        ext = lastPart.substring(period);
                    }
                } else {
                    if (lastPart == null || "".equals(lastPart)) {
                        title = "image";
                        ext = ".jpg";
                    }
                }

                File dstDir = null;
                // From FROYO on, the platform's public Pictures directory is used; older builds
                // assemble the same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dstDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "world kites");
                } else {
                    dstDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "world kites");
                }

                // mkdirs creates any missing parent folders too; its result is not checked, so an
                // unwritable location only shows up when the copy fails.
                if (!dstDir.exists()) {
                    dstDir.mkdirs();
                }

                String dstPath = dstDir.getAbsolutePath();
                if (dstPath != null) {
                    dstPath = buildUniqueFileUri(dstPath, title, ext);
                }

                Uri dstUri = null;
                if (dstPath != null) {
                    dstUri = Uri.parse(dstPath);
                    if (dstUri != null) {
                        file = new File(dstUri.getPath());
                    }
                }

                if (file != null) {
                    AssetFileDescriptor srcFileDescriptor;
                    try {
                        srcFileDescriptor = this.getResources().getAssets().openFd(assetPath);
                        copyAssetStream(srcFileDescriptor, file);

                        // refresh media store
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
                        // Broadcasting the scan request lets the media store index the new file,
                        // which getMediaUriForFile relies on to find it by path.
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so that getMediaUriForFile finds no file to offer.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return dstUri;
            }
        }

        return null;
    }

    /**
     * Looks the file up in the external image media store by its absolute path in the DATA column
     * and builds a content Uri from the row id. If no row exists but the file does, a new row
     * holding only the path is inserted and its Uri returned; if neither, null. The cursor is
     * closed in every case.
     */
    private static Uri getMediaUriForFile(Context ctx, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] {
                        filePath }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private static String buildUniqueFileUri(String dirUri, String fileName, String fileExt) {
        String dstFileName = fileName + fileExt;

        File imgFile = new File(dirUri, dstFileName);
        int i = 0;
        while (imgFile.exists()) {
            dstFileName = fileName + (++i) + fileExt;
            imgFile = new File(dirUri, dstFileName);
        }

        return "file://" + dirUri + File.separator + dstFileName;
    }

    /**
     * Streams the asset into the target file in 8192-byte chunks through buffered streams. Both
     * streams are closed in finally, and errors from the copy or from closing are rethrown to the
     * caller after logging.
     */
    private static void copyAssetStream(AssetFileDescriptor srcFileDescriptor, File file) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;

        try {

            byte[] buffer = new byte[8192];
            int length;

            inStream = new BufferedInputStream(srcFileDescriptor.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(file));

            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to the full-size photo's asset path inside the gallery's asset folder, or to
     * an empty string when the array entry is empty. The index is not range-checked here.
     */
    private String getPhotoAssetPath(int index) {
        Resources resources = this.getResources();
        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1613346253_4833e00bb5_photo_files);

        return !"".equals(photoFiles[index]) ? "Photogallery_1613346253_4833e00bb5" + "/gallery_6/" + photoFiles[index] : "";
    }

    /**
     * Chooses the chooser flow on GINGERBREAD and later, or whenever the wallpaper helper asks for
     * it; only older builds write the asset stream straight to the wallpaper manager.
     * wallpaperPending is raised before the write so the receiver's toast follows a successful
     * change, and lowered when opening or writing fails.
     */
    private void setWallpaper(int index) {
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
                setWallpaperViaChooser(index);
            } else {
                final String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    InputStream istream = null;
                    try {
                        wallpaperPending = true;
                        istream = this.getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(istream);
                        } finally {
                            istream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(
                                this,
                                com.ixlerel.dev1046765.app1186763.R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Runs the export, resolves a media-store Uri for the exported file, and offers it to apps
     * handling ACTION_ATTACH_DATA through a chooser. When no media Uri can be obtained, nothing is
     * launched.
     */
    private void setWallpaperViaChooser(int index) {
        if (wallpaperAllowed) {
            final String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {
                // 1. export to storage
                // 2. get storage file Uri
                Uri outputUri = exportPhotoToStorage(index, wallpaperAllowed);
                File tmpFile = new File(outputUri.getPath());
                Uri launchUri = getMediaUriForFile(this, tmpFile);

                if (launchUri != null) {
                    // 3. launch Uri with intent
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(launchUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app read and write the media Uri without
                    // holding storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        // Without an activity for the chooser, a helper-provided fallback takes
                        // priority; only when there is none is the wallpaper set directly from the
                        // asset.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            // no activity can handle the chooser: set the wallpaper directly from the asset stream
                            InputStream istream = null;
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        istream = this.getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(istream);
                                        } finally {
                                            istream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(
                                                this,
                                                com.ixlerel.dev1046765.app1186763.R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (final NullPointerException nullEx) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The detail activity is looked up by class name at runtime; if it cannot be found, the tap
     * does nothing. The tapped position goes along as the "index_position" extra, and CLEAR_TOP
     * reuses an existing instance in the task.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            Class<?> cls =
                    Class.forName(
                            "com.ixlerel.dev1046765.app1186763.Photogallery_1613346253_4833e00bb5_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1613346253_4833e00bb5_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Whether the parent screen can be reached is delegated to the shared static helper,
        // passing the "material" string.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position stored when the menu was built; NO_POSITION means the
     * holder was unbound, so the item is left to the superclass. Group 2 is consumed without any
     * action.
     */
    public boolean onContextItemSelected(MenuItem item) {
        final int groupId = item.getGroupId();
        final int position = item.getItemId();

        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (groupId) {
            case 1:
                if (wallpaperAllowed) {
                    // Position and request code are stored before any permission prompt so the
                    // result callback can resume with the same photo.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (PackageManager.PERMISSION_GRANTED != permissionCheck) {
                        // When a rationale should be shown, permission is only requested after the
                        // user presses OK; Cancel uses the same listener and does nothing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String text = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener =
                                    new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialogInterface, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                String[] permissionsArray = { Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                ActivityCompat.requestPermissions(Photogallery_1613346253_4833e00bb5.this, permissionsArray, permissionRequestCode);
                                            }
                                        }
                                    };
                            new AlertDialog.Builder(this).setMessage(text).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            String permissionsArray[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                            ActivityCompat.requestPermissions(this, permissionsArray, 2);
                        }
                    } else {
                        // Permission already granted, so the wallpaper is set at once without
                        // going through the callback.
                        setWallpaper(pendingPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                if (shareAllowed) {
                    Intent intent = null;
                    if (shareAllowed) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        final String assetPath = getPhotoAssetPath(position);
                        // The share Uri is the provider's authority followed by the asset path, so
                        // the receiving app reads the photo through that content provider rather
                        // than from a file; the MIME type is always image/jpeg.
                        if (assetPath != "") {
                            final Uri uri =
                                    Uri.parse(
                                            "content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/"
                                                    + assetPath);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent =
                                    Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }

                    if (intent != null) {
                        this.startActivity(intent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Registers the wallpaper receiver, resolves the theme, then sizes and wires the recycler
     * view. Layout setup is skipped entirely when the layout has no recycler view.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = ThemeResolver.getThemeId(this);
        }

        setToolbarTitle(R.string.Photogallery_1613346253_4833e00bb5_activity_title);

        recyclerView = this.findViewById(R.id.recycler);

        if (recyclerView != null) {
            final WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // Targets a column about a third of the shorter screen side, then rounds the column
            // count up and splits the width evenly. For 1000x1800: width min(333, 600)=333, count
            // 1000/333=3, and since 3 < 3.003 it becomes 4, giving columns of 1000/4=250. For
            // 1080x1920 the division is exact, so 3 columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            if ((double)columnCount < (double)display.getWidth() / (double)columnWidth)
                ++columnCount;
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            // layoutMode is fixed at 1 in this class, so the grid branch is the one used; any
            // unknown value falls back to a vertical list.
            switch (layoutMode) {
                case 0:
                    layoutManager =
                            new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager =
                            new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            }

            recyclerView.setLayoutManager(layoutManager);

            photoAdapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                // Spacing is only added in grid mode, where cells sit side by side.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Unregisters the receiver registered in onCreate; without it the activity's receiver would
     * leak past its destruction.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Case 2 matches both request paths in onContextItemSelected; the wallpaper is set for the
     * saved position only if the first result is a grant, and a denial or empty result ends the
     * flow silently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
            int[] grantResults) {
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
}
