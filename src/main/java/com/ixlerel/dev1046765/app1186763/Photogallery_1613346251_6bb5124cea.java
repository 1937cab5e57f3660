/*
 * Shows a grid of photo thumbnails from bundled assets and lets the user open a photo, set it as
 * wallpaper or share it. onCreate sizes square cells from the display and hands them to
 * GalleryAdapter, which binds each cell through ImageCache. A tap calls back through
 * PhotoClickListener to launch the content screen. A long press builds a context menu whose group
 * id picks the action and whose item id carries the adapter position, both decoded in
 * onContextItemSelected. Setting a wallpaper first needs write-storage permission, then either
 * copies the asset to public storage for a Set-as chooser or streams it to WallpaperManager, with
 * wallpaperSetPending and a broadcast receiver turning success into a toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
 * Acts as its own PhotoClickListener, so the adapter's tap callbacks land in onPhotoClick below.
 */
public class Photogallery_1613346251_6bb5124cea extends AndromoActivity implements
        PhotoClickListener {

    /**
     * Static so the static nested ThumbnailViewHolder can read it when deciding whether to offer a
     * context menu.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * Set to 2 before a permission request and matched by case 2 in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Carries the chosen photo across the asynchronous permission request, since the result
     * callback does not include it.
     */
    private int pendingPosition;
    private static NavigationHelper navigationHelper = new NavigationHelper();
    /**
     * -1 means no theme resolved yet; onCreate fills it in only in that case.
     */
    int themeId = -1;
    private int unusedOffset = -1;
    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * True only between a direct WallpaperManager write and the next wallpaper-changed broadcast,
     * so the success toast shows just for changes started here.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both are computed in onCreate from the display size; itemSize is the side of each square
     * cell in pixels.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 0 selects a linear list and 1 a grid; any other value falls back to the linear list, and
     * grid spacing is added only for 1.
     */
    private int layoutMode = 1;

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The flag is cleared after one toast, so later wallpaper changes made elsewhere show
            // nothing.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private Uri prepareImageUri(int position, boolean forWallpaper) {
        String dataUri = null;
        Uri imageUri = null;

        String path = getPhotoPath(position);
        if (path != "") {
            Uri imageFileUri = Uri.parse(path);
            if (imageFileUri != null) {
                String filename = imageFileUri.getLastPathSegment();
                // The extension keeps its dot: "kite.png" gives ".png".
                String extension = filename.substring(filename.lastIndexOf("."));
                String baseName = filename;
                if (forWallpaper) {
                    // Wallpaper copies share the base name "wallpaper", so "kite.png" becomes
                    // "wallpaper.png", then "wallpaper1.png" once that exists.
                    baseName = "wallpaper";
                    if (filename == null || "".equals(filename)) {
                        extension = ".jpg";
                    }
                    else {
                        extension = filename.substring(filename.lastIndexOf("."));
                    }
                }
                else {
                    if (filename == null || "".equals(filename)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                File storageDirectory = null;
                // Newer platforms provide the public Pictures directory directly; older ones build
                // the same folder from the storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    storageDirectory = new File(rootFile, File.separator + "world kites");
                }
                else {
                    String rootFolder = Environment.getExternalStorageDirectory() + File.separator + "Pictures";
                    storageDirectory = new File(rootFolder, File.separator + "world kites");
                }

                // Created on first use so the copy has a target directory.
                if (!storageDirectory.exists()) {
                    storageDirectory.mkdirs();
                }

                String storagePath = storageDirectory.getAbsolutePath();
                if (storagePath != null) {
                    dataUri = uniqueFileUri(storagePath, baseName, extension);
                }

                File newFile = null;
                if (dataUri != null) {
                    imageUri = Uri.parse(dataUri);
                    if (imageUri != null) {
                        newFile = new File(imageUri.getPath());
                    }
                }

                if (newFile != null) {
                    try {
                        // openFd only works on assets stored uncompressed. A compressed asset
                        // throws an IOException here, which shows the failure toast.
                        copyAssetToFile(getResources().getAssets().openFd(path), newFile);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    }
                    catch (IOException ioe) {
                        ioe.printStackTrace();
                        // A partial copy is removed, so that findOrInsertMediaUri finds no file.
                        newFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }

        }
        return imageUri;
    }

    /**
     * Returns a MediaStore content Uri for the file: an existing row matched on the DATA column, a
     * new row inserted when the file exists but is not indexed, or null when the file is missing.
     * The finally block closes the cursor on every return path.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();

        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                    MediaStore.Images.Media._ID
                }, MediaStore.Images.Media.DATA + "=? ", new String[] {
                    path
                }, null);
        Uri imageURI = null;

        try {
            if (cursor != null && cursor.moveToFirst()) {
                // An _ID of 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
            else {
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);

                    imageURI = context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    return imageURI;
                }
            }
            return null;
        }
        finally {
            if (cursor != null) cursor.close();
        }
    }

    private static String uniqueFileUri(String path, String baseFilename, String extension) {
        File file = null;
        String fileName = baseFilename + extension;
        file = new File(path, fileName);
        int duplicateNumber = 0;
        while (file.exists()) {
            duplicateNumber++;
            String numberString = String.valueOf(duplicateNumber);
            fileName = baseFilename + numberString + extension;
            file = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;
    }

    /**
     * Streams the asset into newFile in 8 KB chunks. Any IOException, including one from closing,
     * is rethrown, so prepareImageUri can delete the partial file and show the failure toast.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDesc, File newFile)
    throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetFileDesc.createInputStream());

            os = new BufferedOutputStream(new FileOutputStream(newFile));
            int bytesRead = 0;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        }
        finally {
            // Input is closed before output; the buffered output writes its remaining bytes when
            // closed.
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                    throw ioe;
                }
            }
            if (os != null) {
                try {
                    os.close();
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                    throw ioe;
                }
            }
        }
    }

    /**
     * Indexes a different string array from the one GalleryAdapter shows, so both arrays must list
     * photos in the same order. An empty entry yields "", which every caller treats as no photo.
     */
    private String getPhotoPath(int position) {
        String[] files = getResources().getStringArray(R.array.Photogallery_1613346251_6bb5124cea_photo_files);
        if (!"".equals(files[position])) {
            return "Photogallery_1613346251_6bb5124cea/gallery_4/" + files[position];
        }
        return "";
    }

    /**
     * Goes through the Set-as chooser on GINGERBREAD and later, or when WallpaperHelper asks for
     * it; otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD
                    || WallpaperHelper.useSetAsChooser()) {
            openSetAsChooser(position);
        }
        else {
            String path = getPhotoPath(position);
            if (path != "") {
                try {
                    // Raised before setStream so the wallpaper-changed broadcast finds it set, and
                    // lowered again on failure so a later unrelated change shows no toast.
                    wallpaperSetPending = true;
                    try (InputStream is = getResources().getAssets().open(path)) {
                        WallpaperManager.getInstance(this).setStream(is);
                    }
                    getActivityTitleForAnalytics();
                }
                catch (IOException ioe) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }

    /**
     * Copies the photo to public storage, resolves it to a MediaStore Uri and offers
     * ACTION_ATTACH_DATA through a chooser. If no activity can handle it, WallpaperHelper's
     * fallback is used when there is one, else the direct WallpaperManager path.
     */
    private void openSetAsChooser(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        String path = getPhotoPath(position);
        if (path != "") {
            // wallpaperEnabled is true here because of the early return above, so the copy is
            // always named as a wallpaper.
            Uri uri = prepareImageUri(position, wallpaperEnabled);
            File imageFile = new File(uri.getPath());
            uri = findOrInsertMediaUri(this, imageFile);
            if (uri != null) {
                Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);

                setAsIntent.setDataAndType(uri, "image/*");
                setAsIntent.putExtra("mimeType", "image/*");
                // The grant flags let the app picked in the chooser read the content Uri.
                setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(setAsIntent,
                        getString(R.string.set_as_chooser_title));
                // NEW_TASK starts the chosen app in its own task rather than on top of this one.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                }
                catch (ActivityNotFoundException anfe) {

                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                    }
                    else {
                        try {
                            if (path != "") {
                                try {
                                    // Same direct-write path as in setAsWallpaper, with the same
                                    // handling of the pending flag.
                                    wallpaperSetPending = true;
                                    try (InputStream is = getResources().getAssets().open(path)) {
                                        WallpaperManager.getInstance(Photogallery_1613346251_6bb5124cea.this).setStream(is);
                                    }
                                    getActivityTitleForAnalytics();
                                }
                                catch (IOException ioe) {
                                    wallpaperSetPending = false;
                                    Toast.makeText(Photogallery_1613346251_6bb5124cea.this,
                                            R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                            .show();
                                }
                            }
                        }
                        catch (NullPointerException npe) {
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        Intent intent;
        try {
            Class<?> cls = Class.forName("com.ixlerel.dev1046765.app1186763.Photogallery_1613346251_6bb5124cea_Content");
            intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        }
        catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1613346251_6bb5124cea_activity_title);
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
        // Delegates the decision to NavigationHelper, passing the "material" style.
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

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // Stored before the permission check because the grant arrives later in
                    // onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                        // True after an earlier denial, so a dialog explains the request before
                        // asking again.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String msg = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    // Any other button dismisses the dialog without requesting the
                                    // permission.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(
                                            Photogallery_1613346251_6bb5124cea.this,
                                            new String[] {
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            }, permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                            .setMessage(msg)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                            .create()
                            .show();
                        }
                        else {
                            // The literal 2 matches permissionRequestCode and the case in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(
                                this, new String[] {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 2);
                        }
                    }
                    else {
                        // Permission already held, so the wallpaper is set at once.
                        setAsWallpaper(pendingPosition);
                    }
                }
                return true;
            }
            case 2: {
                return true;
            }
            case 3: {
                if (shareEnabled) {
                    // getShareIntent returns null for an empty photo path, and then nothing
                    // starts.
                    Intent intent = getShareIntent(position);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Wraps an ACTION_SEND for the photo in a chooser. The stream is a content Uri naming the file
     * asset provider's authority followed by the asset path, so no copy is written first. Returns
     * null when sharing is off or the path is empty.
     */
    private Intent getShareIntent(int position) {
        Intent intent = null;
        if (shareEnabled) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            String path = getPhotoPath(position);
            if (path != "") {
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/" + path));
                intent = Intent.createChooser(sendIntent,
                        getString(R.string.share_using));
            }
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (themeId == -1) {
            themeId = ThemeResolver.getThemeId(this);
        }
        setToolbarTitle(R.string.Photogallery_1613346251_6bb5124cea_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The starting cell is a third of the shorter screen side: on 1080x1920, min(360, 640)
            // gives 360.
            int minDimension = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.itemSize = minDimension;
            this.spanCount = display.getWidth() / minDimension;
            // Adds a column when the width does not divide evenly: 1000 wide gives 333 and
            // 1000/333 = 3, and 3 < 3.003 makes 4; 1080/360 = 3 exactly, so it stays 3.
            if (spanCount < (double)display.getWidth() / itemSize) {
                spanCount++;
            }
            // Shrinks cells to fill the width exactly: 1000/4 gives 250, 1080/3 gives 360. Integer
            // division drops any remainder.
            itemSize = (Math.round(display.getWidth() / spanCount));
            // Fixed size lets the RecyclerView skip relayout when adapter contents change.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
                case 1:
                {
                    layoutManager = new GridLayoutManager(this, spanCount);
                }
                break;
                default:
                {
                    layoutManager = new LinearLayoutManager(this);
                }
                break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this, itemSize, this);

            if (layoutMode == 1) {
                // The 4.0F spacing only suits a grid, so the linear mode gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad below repeats this same call.
        AdLoader.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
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
        // Removes the receiver registered in onCreate so it does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here. An empty result (an interrupted request) or a
        // denial does nothing; other codes go to the superclass.
        switch (requestCode) {
            case 2:
            {
                if (grantResults.length <= 0
                            || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                setAsWallpaper(pendingPosition);
            }
            break;
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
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
        // The layout must contain the recycler and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Reads its own list of file names once in the constructor; getItemCount and onBindViewHolder
     * both depend on it.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final LayoutInflater inflater;
        String[] photoFiles;
        Resources resources;
        private ImageCache imageCache = null;
        private PhotoClickListener clickListener;
        /**
         * This list drives the thumbnails, while getPhotoPath reads the photo_files array for the
         * same positions.
         */
        int fileArrayId = R.array.Photogallery_1613346251_6bb5124cea_photo_index_files;
        private int itemSize;

        public GalleryAdapter(Context context, int itemSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();

            photoFiles = resources.getStringArray(fileArrayId);

            this.itemSize = itemSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbViewHolder = (ThumbnailViewHolder) holder;
            if (thumbViewHolder != null && thumbViewHolder.thumbnail != null) {
                String path = "Photogallery_1613346251_6bb5124cea/gallery_4/" + photoFiles[position];
                ImageLoadTask loadTask = new ImageLoadTask(thumbViewHolder.thumbnail, path);
                thumbViewHolder.thumbnail.setTag(path);
                BitmapDrawable loaded = imageCache.getDrawable(path, loadTask);
                if (loaded != null) {
                    thumbViewHolder.thumbnail.setImageDrawable(loaded);
                    thumbViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent without attaching; RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, itemSize, clickListener);
        }

        /**
         * Each holder is its own click and context-menu listener, so positions are read from
         * getAdapterPosition when the event happens, not when the holder was created.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public ThumbnailViewHolder(View view, int itemSize, PhotoClickListener clickListener) {
                super(view);
                this.listener = clickListener;
                view.setOnClickListener(this);
                // The context menu is registered only if at least one of its actions is enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces a square itemSize by itemSize cell.
                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(itemSize, itemSize);
                    thumbnail.setLayoutParams(lparams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // Read at tap time so a recycled holder reports the position it is bound to
                    // now.
                    int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view,
                    ContextMenu.ContextMenuInfo menuInfo) {
                // Group 1 is wallpaper and group 3 is share, and the item id carries the position;
                // onContextItemSelected decodes both.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }
}
