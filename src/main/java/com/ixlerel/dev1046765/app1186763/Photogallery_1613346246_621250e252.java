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

/**
 * Shows the gallery's photos as a grid (or list) of thumbnails. A long press offers "set as
 * wallpaper" and "share", and a tap opens the detail screen if one exists.
 */
@SuppressWarnings("deprecation")
public class Photogallery_1613346246_621250e252 extends AndromoActivity implements PhotoClickListener {

    /** Wallpaper is enabled for this screen. */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /** Share is enabled for this screen. */
    private static boolean shareEnabled = true;

    // resolved once in onCreate()
    int themeId = -1;

    // list of photo descriptions to display
    ThumbnailAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    // index of the wallpaper we want to set if the permission check is successful
    private int pendingPosition;

    // request code used when the rationale dialog asks for the storage permission
    int permissionRequestCode;

    /** Navigation helper for moving between activities. */
    private static NavigationHelper activityHelper = new NavigationHelper();

    private int selectedIndex = -1;

    // true while a wallpaper set by this screen waits for the change broadcast
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    // initially sizes will be 0, but we calculate them at runtime based on the device
    // dimensions
    private int columnWidth = 0;
    private int columnCount = 0;

    // Set a default layout mode (0 = list, 1 = grid).
    private int layoutMode = 1;

    /**
     * Shows the success toast only for a wallpaper change this screen started. The flag is then
     * cleared, so later changes made elsewhere show nothing.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        /**
         * Receive a broadcast Intent when the wallpaper has been changed.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1613346246_621250e252.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1613346246_621250e252.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Given a valid position copy the photo to the pictures folder and return a Uri for the copy.
     */
    private Uri buildWallpaperUri(int position, boolean isWallpaper) {

        // a valid position results in a valid path
        String path = photoPath(position);
        if (path != "") {
            // from the path we create a Uri
            Uri fileUri = Uri.parse(path);
            if (fileUri != null) {
                // we want to preserve the original file extension
                String originalFileName = fileUri.getLastPathSegment();
                // The asset name must contain a dot, otherwise lastIndexOf returns -1 and
                // substring throws. The extension keeps its dot (e.g. "kite.png" gives ".png").
                String extension = originalFileName.substring(originalFileName.lastIndexOf("."));

                // for the baseName we need to know its intended purpose
                String baseName = null;
                // With isWallpaper the copy is named "wallpaper" plus a counter and the original
                // extension, e.g. wallpaper2.png. Otherwise the whole original file name is used
                // as the base name.
                if (isWallpaper) {
                    if (originalFileName != null && !"".equals(originalFileName)) {
                        baseName = "wallpaper";
                        extension = originalFileName.substring(originalFileName.lastIndexOf("."));
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (originalFileName != null && !"".equals(originalFileName)) {
                        baseName = originalFileName;
                    } else {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }


                // get and ensure the destination folder's existence
                File baseLocationDirectory = null;

                // getExternalStoragePublicDirectory exists from API 8 on. Both branches resolve to
                // <external storage>/Pictures/world kites.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    baseLocationDirectory
                            = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "world kites");
                } else {
                    baseLocationDirectory = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "world kites");
                }

                if (!baseLocationDirectory.exists()) {
                    baseLocationDirectory.mkdirs();
                }

                String destFileUrl = baseLocationDirectory.getAbsolutePath();

                // if we got the folder then try to create the file in it
                if (destFileUrl != null) {
                    destFileUrl = uniqueFileUrl(destFileUrl, baseName, extension);
                }

                // now that we have a destination folder and filename create a File object
                // so that we can write to it
                Uri contentUri = null;
                File destinationFile = null;
                if (destFileUrl != null) {
                    contentUri = Uri.parse(destFileUrl);
                    if (contentUri != null) {
                        destinationFile = new File(contentUri.getPath());
                    }
                }

                if (destinationFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package; a
                        // compressed asset makes it throw an IOException.
                        copyAsset(getResources().getAssets().openFd(path), destinationFile);
                        // The scan broadcast lets the media store and gallery apps pick up the new
                        // copy.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so that findOrInsertMediaUri finds no file.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                // The URI is returned even when the copy threw. The caller then relies on
                // findOrInsertMediaUri, which returns null when no file exists.
                return contentUri;
            }

        }

        return null;
    }

    /**
     * Given an existing File return a valid media store representation of it. If the media store
     * does not contain the file then it will be added.  If adding fails it will return null.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {

        String targetPath = file.getAbsolutePath();
        // Is the selected file already in the media store
        ContentResolver contentResolver = context.getContentResolver();
        // Looks the file up by its absolute path in the DATA column so an existing row is reused
        // rather than a second one inserted.
        Cursor existingImage = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{targetPath}, null);
        try {
            if (existingImage != null && existingImage.moveToFirst()) {
                // yes; return that object's URI
                int id = existingImage.getInt(existingImage.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return Uri.withAppendedPath(baseUri, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, targetPath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // not in the media store and no file exists
                return null;
            }
        } finally {
            if (existingImage != null) existingImage.close();
        }
    }

    /**
     * Return a new file based on the passed in parameters where multiple file names
     * are catered for.
     *
     * @param destFolder destination folder
     * @param fileName   core file name, eg: wallpaper
     * @param fileExt    file extension, eg: .jpg
     * @return a new file url based on the parameters, eg: file://&lt;destFolder&gt;/wallpaper1.jpg
     */
    private static String uniqueFileUrl(String destFolder, String fileName, String fileExt) {

        // initial name
        String filePath = fileName + fileExt;
        File file = new File(destFolder, filePath);

        // add a numeric suffix until the name is not taken
        int suffix = 0;
        // Worked example: if wallpaper.jpg exists, wallpaper1.jpg, wallpaper2.jpg and so on are
        // tried. The counter is never 0 in a name. The name is only checked here, not reserved;
        // the caller creates the file.
        while (file.exists()) {
            suffix++;
            filePath = fileName + suffix + fileExt;
            file = new File(destFolder, filePath);
        }

        return "file://" + destFolder + File.separator + filePath;
    }

    /**
     * Copy an asset to a specified destination.
     */
    private static void copyAsset(AssetFileDescriptor source, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            // Copies in 8 KB chunks; the input stream is closed before the output stream.
            final int k = 8192;
            byte[] buffer = new byte[k];
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                // Writes only the n bytes actually read, since the last read is usually shorter
                // than the buffer.
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The exception is logged and rethrown so the caller skips the media scan.
            e.printStackTrace();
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

    /**
     * Return the path for the selected photo.
     */
    private String photoPath(int position) {
        String path = "";
        String[] names = getResources().getStringArray(R.array.Photogallery_1613346246_621250e252_photo_files);
        if (!"".equals(names[position])) {
            path = "Photogallery_1613346246_621250e252" + "/gallery_1" + "/" + names[position];
        }
        return path;
    }

    /**
     * Set the selected photo as wallpaper: directly on old devices, otherwise through a chooser.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser()) {

                String path = photoPath(position);
                if (path != "") {
                    try {
                        // Set before setStream so that the change broadcast it triggers shows the
                        // success toast. It is reset when setting fails.
                        wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(path)) {
                            WallpaperManager.getInstance(this).setStream(is);
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                openSetAsChooser(position);
            }
        }
    }

    /**
     * Copy the selected photo to the pictures folder and offer it to a "set as" chooser;
     * fall back to setting the wallpaper directly when no activity handles the chooser.
     * @param position the selected wallpaper index
     */
    private void openSetAsChooser(int position) {
        if (wallpaperEnabled) {
            // a valid position will result in a non-empty path
            String path = photoPath(position);
            if (path != "") {

                // wallpaperEnabled is always true at this point (checked above), so the copy is
                // always named as a media store wallpaper.
                Uri destUri = buildWallpaperUri(position, wallpaperEnabled);
                File destFile = new File(destUri.getPath());

                // the copy must be known to the Media Store before it can be attached
                Uri contentUri = findOrInsertMediaUri(this, destFile);
                // Without a media store URI no chooser is shown and nothing happens.
                if (contentUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(contentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // The receiving app gets access to the content URI only through these grant
                    // flags.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent userChoice = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chooser start its own task.
                    userChoice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(userChoice);
                    } catch (ActivityNotFoundException anfe) {
                        // Fallback order when no app handles ATTACH_DATA: first the helper's
                        // fallback, then setting the asset stream directly.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (path != "") {
                                    wallpaperPending = true;
                                    try (InputStream is = getResources().getAssets().open(path)) {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException e) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException ignored) {

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        // open the detail activity, if present, and pass along the source's position
        try {
            // Looked up by name so this screen works without a detail activity; if the class is
            // absent, a tap does nothing.
            Class<?> cls = Class
                    .forName("com.ixlerel.dev1046765.app1186763.Photogallery_1613346246_621250e252_Content");
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP brings back an existing detail instance instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException ignored) {
            // do nothing
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1613346246_621250e252_activity_title);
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
        return activityHelper.isParentReachable(this, "material");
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
        // The item id carries the adapter position and the group id carries the action, both set
        // in ThumbnailHolder.onCreateContextMenu. -1 is RecyclerView.NO_POSITION.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case ThumbnailAdapter.ThumbnailHolder.WALLPAPER:
                    if (wallpaperEnabled) {
                        // saving a copy of the photo requires the WRITE_EXTERNAL_STORAGE permission
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        int check = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (check == PackageManager.PERMISSION_GRANTED) {
                            setWallpaper(position);
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // we should explain the need for the permission before requesting it
                            String desc = getString(R.string.file_save_permission_request);
                            // onRequestPermissionsResult handles the rest of the work
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button asks for the permission; the same
                                    // listener on the other button just lets the dialog close.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1613346246_621250e252.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                    .setMessage(desc)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create()
                                    .show();
                        } else {
                            // Same code as permissionRequestCode; the result is handled by case 2.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    return true;
                case ThumbnailAdapter.ThumbnailHolder.SHARE:
                    if (shareEnabled) {
                        Intent sendIntent = shareImageIntent(position);
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    return true;
                // CALL is never added to the menu by ThumbnailHolder; the item is consumed without
                // action.
                case ThumbnailAdapter.ThumbnailHolder.CALL:

                    return true;
                default: {

                }
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // listen for wallpaper changes to confirm a wallpaper set from this screen
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, filter);

        // Resolved only once per instance; -1 means not yet resolved.
        if (Photogallery_1613346246_621250e252.this.themeId == -1) {
            Photogallery_1613346246_621250e252.this.themeId = ThemeResolver.getThemeId(this);
        }

        setToolbarTitle(R.string.Photogallery_1613346246_621250e252_activity_title);


        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Worked example for a 1000x1800 display: min(333, 600) = 333, so 1000 / 333 = 3
            // columns. Since 3 < 3.003, the count becomes 4 and the width is recomputed as 1000 /
            // 4 = 250. On a 1080x1920 display the division is exact: 3 columns of 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;

            // if we wasted room because it wasn't evenly divisible then increase the column count and grow the columnWidth
            if (columnCount < ((double) display.getWidth() / columnWidth)) {
                columnCount++;
            }

            // Adding a column makes this recomputed width smaller, not larger, and the columns
            // then fill the display width up to integer rounding.
            columnWidth = display.getWidth() / columnCount;
            this.recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, columnWidth, this);

            // The spacing decoration applies only to grid mode.
            if (layoutMode == 1)
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));

            // NOTE: Recycle view calls onBindViewHolder to add items to itself.
            this.recyclerView.setAdapter(adapter);
        }

        // load the content ad
        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isCreated = super.onCreateOptionsMenu(menu);

        return isCreated;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An interrupted request delivers empty arrays, so the length is checked before
                // reading the first grant.
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                // Do nothing on PERMISSION_DENIED
                return;
            }

            default:
                // not our request, pass the response to the parent
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Compose a chooser Intent for sharing selected image.
     *
     * @param position The selected image position in the list.
     * @return An Intent that can be used to share the selected image.
     */
    private Intent shareImageIntent(int position) {

        Intent result = null;

        if (shareEnabled) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");

            String path = photoPath(position);
            if (path != "") {
                // Sharing points a content URI at the asset path through the app's provider, so no
                // copy is written, unlike setting a wallpaper. The type is always image/jpeg,
                // whatever the extension.
                Uri uri = Uri.parse("content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/" + path);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                result = Intent.createChooser(sendIntent,
                        getString(R.string.share_using));
            }
        }

        return result;
    }

    /**
     * A RecyclerView.Adapter implementation that shows a thumbnail for each photo of the gallery.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {

        /**
         * Cache of loaded thumbnail images.
         */
        private ImageCache imageCache = null;
        int layoutResId;
        Resources resources;
        String[] photoNames;

        /**
         * Width and height of a thumbnail in pixels.
         */
        private int thumbWidth;

        /**
         * Layout Inflater used to populate the Recycler view.
         */
        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;

        /**
         * Constructor.
         */
        public ThumbnailAdapter(Context context,
                                int columnWidth,
                                PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            layoutResId = R.array.Photogallery_1613346246_621250e252_photo_index_files;
            resources = context.getResources();
            photoNames = resources.getStringArray(layoutResId);
            thumbWidth = columnWidth;
            clickListener = listener;
        }

        // Returns the overall number of items in the list of photo descriptions
        @Override
        public final int getItemCount() {
            // The count comes from the photo_index_files array, while photoPath indexes
            // photo_files with the same position. Both arrays must list the photos in the same
            // order, and photo_files needs at least as many entries.
            return photoNames.length;
        }

        /**
         * The group ids below are matched in the activity's onContextItemSelected.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            // context menu group ids
            public static final int WALLPAPER    = 1;
            public static final int CALL         = 2;
            public static final int SHARE        = 3;

            // the Activity's callback that takes whatever action it needs on a click
            private PhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int columnWidth, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;

                // The whole item view is clickable, not only the thumbnail.
                itemView.setOnClickListener(this);

                // The context menu is attached only when it would have at least one entry.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                /// our list view layout does have this item
                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // size the thumbnail to the column width
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // The position may be NO_POSITION (-1) while the item is being removed; it is
                    // passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Construct a ThumbnailHolder.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            // the holder sizes the thumbnail
            return new ThumbnailHolder(itemView, thumbWidth, clickListener);
        }

        /**
         * Populate the provided holder.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {

            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // Thumbnails come from photo_index_files under the same gallery_1 folder that
                    // photoPath uses for full images.
                    String path = "Photogallery_1613346246_621250e252" + "/gallery_1" + "/" + photoNames[listPosition];
                    ImageLoadTask task = new ImageLoadTask(thumbnailHolder.thumbnail, path);
                    // Each bind overwrites the tag, so it always names the path most recently
                    // bound to this view.
                    thumbnailHolder.thumbnail.setTag(path);

                    // we're done if it's in the cache
                    BitmapDrawable wrapper = imageCache.getDrawable(path, task);
                    if (wrapper != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(wrapper);

                        // force tag to null to indicate task is complete
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
    }
}
