/*
 * Shows a grid of photo thumbnails bundled as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and attaches PhotoAdapter, whose view holders report taps
 * back through PhotoClickListener and build a context menu whose group ids are routed in
 * onContextItemSelected. Setting a wallpaper first checks the write-storage permission, asking for
 * it if needed and resuming in onRequestPermissionsResult through pendingItemId. setWallpaper then
 * either exports a copy to the Pictures folder and offers a "set as" chooser, or streams the asset
 * straight into WallpaperManager. The wallpaperPending flag is shared with a receiver registered
 * in onCreate and unregistered in onDestroy, which toasts on the next wallpaper-change broadcast.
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

public class Photogallery_1613346249_dc3bdb4ae0 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static so the nested static PhotoAdapter view holders can read it; computed once when the
     * class loads and gates the wallpaper menu item and every wallpaper path.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates the share menu item and the share handling in onContextItemSelected; nothing in this
     * class changes it.
     */
    private static boolean shareEnabled = true;

    /**
     * -1 marks the theme as not yet resolved, so onCreate asks ThemeResolver only while it still
     * holds -1.
     */
    int themeResId = -1;
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Set to 2 before a permission request; the rationale dialog listener reads it and
     * onRequestPermissionsResult matches on the same value.
     */
    int permissionRequestCode;
    private int savedIndex = -1;
    /**
     * Adapter position of the photo chosen for wallpaper, kept across the asynchronous permission
     * request so the result callback can finish the job.
     */
    private int pendingItemId;
    /**
     * True while a direct WallpaperManager set started by this screen awaits the system's
     * wallpaper-changed broadcast; WallpaperChangeReceiver reads and clears it.
     */
    private boolean wallpaperPending = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both are derived from the display in onCreate; layoutType 1 selects the grid with spacing, 0
     * or any other value a single-column list.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    private int layoutType = 1;

    private Uri exportAssetToPictures(int index, boolean asWallpaper) {
        String extension;
        Uri assetUri;
        String photoPath = this.getPhotoPath(index);
        if(photoPath != null && photoPath != "") {
            assetUri = Uri.parse(photoPath);
        }
        else {
            assetUri = null;
        }

        if(assetUri == null) {
            return null;
        }

        File picturesDir = null;
        // The last segment of the asset path is the bare file name, for example "a.jpg"; its
        // extension includes the dot.
        String fileName = assetUri.getLastPathSegment();
        String assetExtension = fileName.substring(fileName.lastIndexOf("."));
        if(asWallpaper) {
            if(fileName != null && !"".equals(fileName)) {
                extension = fileName.substring(fileName.lastIndexOf("."));
                fileName = "wallpaper";
            }
            else {
                extension = ".jpg";
                fileName = "wallpaper";
            }
        }
        else {
            if(fileName == null || "".equals(fileName)) {
                extension = ".jpg";
                fileName = "image";
            }
            else {
                extension = assetExtension;
            }
        }

        // From API 8 the public Pictures directory is asked for; older releases build the same
        // "Pictures" path by hand under the external storage root.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "world kites");
        }
        else {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            StringBuilder sb = new StringBuilder();
            sb.append(externalStorageDir);
            sb.append(File.separator);
            sb.append("Pictures");
            sb.append(File.separator);
            sb.append("world kites");
            picturesDir = new File(sb.toString());
        }

        // mkdirs also creates any missing parent folders; its result is not checked, so a failure
        // shows up later as a copy error.
        if(!picturesDir.exists()) {
            picturesDir.mkdirs();
        }

        String targetPath = picturesDir.getAbsolutePath();

        if(targetPath != null) {
            targetPath = uniqueFilePath(targetPath, fileName, extension);
        }

        Uri targetUri;
        File targetFile;
        if(targetPath != null) {
            targetUri = Uri.parse(targetPath);
            if(targetUri != null) {
                targetFile = new File(targetUri.getPath());
            }
            else {
                targetFile = null;
            }
        }
        else {
            targetFile = null;
            targetUri = null;
        }

        if(targetFile != null) {
            try {
                // On a copy error the partial file is removed and the failure is shown; the caller
                // still receives targetUri.
                copyAsset(this.getResources().getAssets().openFd(photoPath), targetFile);
                // The scan broadcast lets the media store pick up the new file, which findMediaUri
                // relies on to find a content Uri for it.
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
            }
            catch(IOException e) {
                e.printStackTrace();
                targetFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }

        return targetUri;
    }

    /**
     * Returns a media store content Uri for file: first by querying for a row whose DATA column
     * equals the absolute path, for example giving EXTERNAL_CONTENT_URI plus "/42" for id 42,
     * otherwise by inserting a new row when the file exists on disk. Returns null when neither
     * applies. The finally block closes the cursor on every return path.
     */
    private static Uri findMediaUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String[] selectionArgs = new String[]{absolutePath};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", selectionArgs, null);
        try {
            if(cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }

            // Not yet indexed: register the file with the media store
            if(file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return null;
        } finally {
            if(cursor != null) cursor.close();
        }
    }

    private static String uniqueFilePath(String directory, String baseName, String extension) {
        String fileName = baseName + extension;
        File candidate = new File(directory, fileName);
        int counter = 0;
        for(; candidate.exists(); candidate = new File(directory, fileName)) {
            ++counter;
            fileName = baseName + counter + extension;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("file://");
        sb.append(directory);
        sb.append(File.separator);
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * Streams the asset behind descriptor into target through an 8192-byte buffer until read
     * returns -1. IO errors are printed and rethrown so the caller can delete the partial file;
     * both streams are closed in finally.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(target));
            // Read once before the loop so each pass writes exactly the bytes just read and reads
            // the next block; -1 marks end of stream.
            int read = in.read(buffer);
            while(true) {
                if(read == -1) {
                    break;
                }

                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        }
        catch(IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if(in != null) {
                    in.close();
                }

                if(out != null) {
                    out.close();
                }
            }
            catch(IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the full-size file name at index in the photo_files array and prefixes the asset
     * folder; an empty entry gives "". The adapter builds thumbnails from a separate
     * photo_index_files array with the same positions, so the two arrays must line up entry for
     * entry. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String[] files = this.getResources().getStringArray(R.array.Photogallery_1613346249_dc3bdb4ae0_photo_files);
        if(!"".equals(files[index])) {
            StringBuilder sb = new StringBuilder();
            sb.append("Photogallery_1613346249_dc3bdb4ae0/gallery_3/");
            sb.append(files[index]);
            return sb.toString();
        }

        return "";
    }

    /**
     * On API 9 and up, or when WallpaperHelper asks for it, hands off to the "set as" chooser.
     * Otherwise it streams the asset directly into WallpaperManager, showing a failure toast on
     * IOException. Nothing happens when wallpaper support is disabled.
     */
    private void setWallpaper(int index) {
        if(wallpaperEnabled) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
                this.openSetAsIntent(index);
                return;
            }
            else {
                String photoPath = this.getPhotoPath(index);
                if(photoPath != null && photoPath != "") {
                    try {
                        // Raised before setStream so the receiver already sees it when the
                        // wallpaper-changed broadcast arrives, and lowered again if the set fails
                        // so a later change elsewhere shows no success toast.
                        this.wallpaperPending = true;
                        try (InputStream stream = this.getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        this.getActivityTitleForAnalytics();
                    }
                    catch(IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports a copy of the photo, looks up its media store Uri and starts an ACTION_ATTACH_DATA
     * chooser so the user can pick an app to apply it. If no app can handle the chooser,
     * WallpaperHelper's fallback is shown when available; otherwise the asset is streamed straight
     * into WallpaperManager.
     */
    private void openSetAsIntent(int index) {
        if(!wallpaperEnabled) {
            return;
        }

        String photoPath = this.getPhotoPath(index);
        if(photoPath != "") {
            // wallpaperEnabled is true past the guard above, so the export uses the "wallpaper"
            // base name.
            Uri fileUri = this.exportAssetToPictures(index, wallpaperEnabled);
            // A non-empty photo path makes the export return a Uri. The media store content Uri is
            // passed on instead of the file Uri so the receiving app can open it under the granted
            // URI permissions.
            Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
            if(mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Grants read and write URI permission to the receiving app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                // The chooser is started as a new task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                this.getActivityTitleForAnalytics();

                try {
                    this.startActivity(chooser);
                }
                catch(ActivityNotFoundException e) {
                    if(WallpaperHelper.hasFallback()) {
                        WallpaperHelper.showFallback(this);
                        return;
                    }

                    // No "set as" target: set the wallpaper directly
                    try {
                        if(photoPath != "") {
                            try {
                                this.wallpaperPending = true;
                                try (InputStream stream = this.getResources().getAssets().open(photoPath)) {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                }
                                this.getActivityTitleForAnalytics();
                            }
                            catch(IOException ioException) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch(NullPointerException npe) {
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen, loaded by class name at run time, with the tapped adapter position
     * in the "index_position" extra; if that class cannot be found the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            Class<?> contentClass = Class.forName("com.ixlerel.dev1046765.app1186763.Photogallery_1613346249_dc3bdb4ae0_Content");
            Intent intent = new Intent(this, contentClass);
            // An existing instance of the detail screen is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        }
        catch(ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1613346249_dc3bdb4ae0_activity_title);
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
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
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
     * The menu item's id carries the adapter position and its group id the action, as set in
     * onCreateContextMenu. Group 3 shares, group 1 sets the wallpaper after the permission check,
     * group 2 is consumed with no action, and anything else goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // RecyclerView.NO_POSITION (-1) is stored when the holder had no adapter position while
        // the menu was built, so there is no photo to act on.
        if(itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group ids: 1 = set as wallpaper, 3 = share
        int groupId = item.getGroupId();
        if(groupId == 3) {
            if(shareEnabled) {
                Intent chooser = null;
                if(shareEnabled) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is fixed to image/jpeg whatever the asset's extension; the
                    // stream is a content Uri made of the provider authority plus the asset path,
                    // for example ".../Photogallery_1613346249_dc3bdb4ae0/gallery_3/a.jpg".
                    shareIntent.setType("image/jpeg");
                    String photoPath = this.getPhotoPath(itemId);
                    if(photoPath != null && photoPath != "") {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/" + photoPath));
                        chooser = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                    }
                }

                if(chooser != null) {
                    this.startActivity(chooser);
                }
            }

            return true;
        }
        else {
            if(groupId != 1) {
                if(groupId == 2) {
                    return true;
                }

                return super.onContextItemSelected(item);
            }
            else if(wallpaperEnabled) {
                // Request code and photo position are stored before asking, because the answer
                // comes back later in onRequestPermissionsResult.
                this.permissionRequestCode = 2;
                this.pendingItemId = itemId;

                int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if(permissionState != PackageManager.PERMISSION_GRANTED) {
                    // Android returns true here when the user denied the permission before without
                    // choosing not to be asked again; a dialog then explains the need before the
                    // system prompt.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        String message = this.getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                // The same listener handles both buttons, so only the positive
                                // one triggers the request.
                                if(which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1613346249_dc3bdb4ae0.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1613346249_dc3bdb4ae0.this.permissionRequestCode);
                                }
                            }
                        }
                        ;

                        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    }
                    else {
                        // Uses the literal 2, the same value just stored in permissionRequestCode,
                        // so the result is routed to the wallpaper case.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    }
                }
                else {
                    // Permission already granted, so the wallpaper is set at once without a
                    // callback.
                    this.setWallpaper(this.pendingItemId);
                }
            }

            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else in onCreate and unregistered in onDestroy, so the
        // receiver lives exactly as long as the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        if(this.themeResId == -1) {
            this.themeResId = ThemeResolver.getThemeId(this);
        }

        this.setToolbarTitle(R.string.Photogallery_1613346249_dc3bdb4ae0_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if(this.recyclerView != null) {
            // Square thumbnails: a third of the shorter screen side, then stretched to fill the width
            Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1000×1600 display gives min(333, 533) = 333, then 1000 / 333 = 3 columns.
            // Since 3 < 3.003 a fourth column is added and the size becomes 1000 / 4 = 250. A
            // 1080-wide display divides evenly into 3 columns of 360 and keeps them. Adding a
            // column only makes thumbnails smaller, so the row always fits the width.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.thumbnailSize;
            double columns = ((double)this.spanCount);
            double displayWidth = ((double)display.getWidth());
            double size = ((double)this.thumbnailSize);
            if(columns < displayWidth / size) {
                ++this.spanCount;
            }

            this.thumbnailSize = display.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            switch(this.layoutType) {
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
                default: 
                    this.layoutManager = new LinearLayoutManager(this);
            }

            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity is passed as the click listener, so taps reach onPhotoClick.
            this.adapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if(this.layoutType == 1) {
                // Spacing is only added for the grid layout.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    /**
     * Pairs with the registration in onCreate; without it the activity would stay referenced by
     * the system after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only request code 2 is handled here; an empty grantResults array, as when the request is
     * interrupted, leaves the wallpaper unset.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2: {
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setWallpaper(this.pendingItemId);
                }

                break;
            }
            default: 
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

    /**
     * The layout supplies R.id.recycler; onCreate skips grid setup when it is missing.
     */
    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Provides one cell per entry in photo_index_files, sized to the square thumbnail size
     * computed by the activity, and loads each image through the shared ImageCache.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
                                                                                        View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail;

            /**
             * Wires the row view for taps and, when at least one action is enabled, for long-press
             * menus, and forces the thumbnail to size × size.
             */
            public PhotoViewHolder(View view, int size, PhotoClickListener listener) {
                super(view);
                this.thumbnail = null;
                this.clickListener = listener;
                view.setOnClickListener(((View.OnClickListener)this));
                if(wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(((View.OnCreateContextMenuListener)this));
                }

                this.thumbnail = view.findViewById(R.id.thumbnail);
                if(this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if(this.clickListener != null) {
                    // The position is read at tap time rather than bind time, so it stays correct
                    // if items shifted after binding.
                    this.clickListener.onPhotoClick(this.getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // Each item gets the position as its item id and the action as its group id (1
                // wallpaper, 3 share), which onContextItemSelected reads back.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if(shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;
        private ImageCache imageCache;
        int fileListRes;
        String[] fileNames;
        Resources resources;
        private int thumbnailSize;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
            super();
            this.imageCache = null;
            this.fileListRes = R.array.Photogallery_1613346249_dc3bdb4ae0_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.fileNames = this.resources.getStringArray(this.fileListRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = ((PhotoViewHolder)holder);
            if(viewHolder != null && viewHolder.thumbnail != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Photogallery_1613346249_dc3bdb4ae0/gallery_3/");
                sb.append(this.fileNames[position]);
                String path = sb.toString();
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, path);
                viewHolder.thumbnail.setTag(((Object)path));
                BitmapDrawable drawable = this.imageCache.getDrawable(path, task);
                if(drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for correct layout params but not attached, as RecyclerView
            // adds the view itself.
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.thumbnailSize, this.clickListener);
        }
    }

    /**
     * An inner class so it can read and clear the activity's wallpaperPending flag. The system
     * sends this broadcast for any wallpaper change, so the success toast shows only after a
     * direct set started here, and clearing the flag keeps later changes from other apps silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        WallpaperChangeReceiver() {
            super();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Photogallery_1613346249_dc3bdb4ae0.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1613346249_dc3bdb4ae0.this.wallpaperPending = false;
            }
        }
    }

}
