/*
 * Shows a swipeable gallery of images bundled as app assets, with file names, titles and captions
 * read from three parallel string arrays, one PhotoViewerFragment per page built by a
 * FragmentStatePagerAdapter inside a ViewPager. The caption toggle lives in captionState, survives
 * recreation through the "CaptionState" bundle key, and reaches live pages through weak references
 * the adapter keeps per position. Wallpaper and share actions, from the options or context menu,
 * copy the current page's asset out of the APK. The wallpaper path asks for storage write
 * permission, copies into a public pictures folder, resolves a MediaStore Uri and offers an
 * ATTACH_DATA chooser, falling back to WallpaperManager. Sharing copies into internal storage and
 * hands out a FileProvider Uri, while a receiver registered in onCreate and unregistered in
 * onDestroy shows a success toast after a direct wallpaper set.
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
import android.content.res.AssetManager;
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

public class Photogallery_1613346248_da5274c43d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
  /**
   * Static, so one helper is shared by every instance of this activity; only isParentReachable
   * uses it.
   */
  private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
  PhotoPagerAdapter adapter;
  PhotoViewPager pager;
  /**
   * Set to 2 in checkPermissionAndSetWallpaper before any request is made; the rationale dialog's
   * listener reads it later.
   */
  private int permissionRequestCode;
  int themeId = -1;
  /**
   * When true, onCreate opens the pager at the page given by the "index_position" intent extra.
   */
  private boolean restorePosition = true;
  /**
   * Evaluated once per instance at construction; it gates the context menu item, the options menu
   * item and both wallpaper routines.
   */
  private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;
  /**
   * Registered in onCreate and unregistered in onDestroy; the same instance must be used for both
   * calls.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  /**
   * Set to true just before a direct WallpaperManager write, and cleared on IOException or by the
   * receiver after it shows its toast. The chooser path never sets it, so no success toast follows
   * a wallpaper set through another app.
   */
  private boolean wallpaperSetInProgress = false;
  /**
   * Starts from captionsEnabled and is replaced in onCreate or onRestoreInstanceState from the
   * saved "CaptionState" value, which defaults to true.
   */
  private boolean captionState = captionsEnabled;
  /**
   * Assigned in onCreate before the adapter exists, so every fragment built by getItem receives
   * the same cache.
   */
  private ImageCache cache = null;

  @Override
  protected int getDetailOverridesResId() {
    // Swaps each unpinned detail style for its pinned counterpart and returns any other style
    // unchanged; for example DetailOverrides_UnpinnedNoImage becomes
    // DetailOverrides_PinnedNoImage.
    int res = super.getDetailOverridesResId();
    if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
      res = R.style.DetailOverrides_PinnedWithBackgroundImage;
    } else if (res == R.style.DetailOverrides_UnpinnedNoImage) {
      res = R.style.DetailOverrides_PinnedNoImage;
    }
    return res;
  }

  @Override
  protected boolean isDetailActivity() {
    return true;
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
  protected void setContentView() {
    setContentView(R.layout.photo_main);
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1613346248_da5274c43d_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isParentReachable() {
    // The "material" argument is passed through to the shared helper, which makes the decision.
    return navigationHelper.isParentReachable(this, "material");
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // During a drag both the current page and the one to its right can be on screen, so both get
    // the current caption state without animation; updateFragment ignores position + 1 on the last
    // page.
    updateFragment(position, captionState, false);
    updateFragment(position + 1, captionState, false);
  }

  @Override
  public void onPageSelected(int position) {
    // The pager's activeView is reset on every page change, then the newly selected page is
    // brought in line with captionState.
    pager.activeView = null;
    updateFragment(position, captionState, false);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Items are told apart by group id, matching onCreateContextMenu: group 1 is wallpaper and
    // group 3 is share, while group 2 is consumed with no action. Any other group falls through to
    // the superclass.
    int currentItem = pager.getCurrentItem();
    if (currentItem != -1) {
      switch (item.getGroupId()) {
        // Set As Image
        case 1:
          if(this.wallpaperEnabled) checkPermissionAndSetWallpaper();
          return true;
        // Show Captions
        case 2:
          return true;
        // Share
        case 3:
          if (!shareEnabled)
            return true;
          // createShareChooser returns null when sharing is off or the asset copy failed, and in
          // that case nothing is started.
          Intent intent = createShareChooser(currentItem);
          if (intent != null) {
            startActivity(intent);
          }
          return true;
      }
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setToolbarTitle(R.string.Photogallery_1613346248_da5274c43d_activity_title);
    // After recreation the saved toggle is used (true if the key is absent); on a fresh start the
    // captionsEnabled default applies.
    captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
    // Obtained before the adapter is created, because getItem passes this cache to every page.
    cache = ImageCache.getInstance(this);
    // My Wallpaper set in progress notifier
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, intentFilter);
    adapter = new PhotoPagerAdapter(getSupportFragmentManager());
    pager = findViewById(R.id.pager);
    // Converts 16 dp to pixels for the screen density, for example 32 px at density 2.0, and uses
    // it as the gap between pages.
    int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        16, getResources().getDisplayMetrics());
    pager.setPageMargin(margin);
    pager.setAdapter(adapter);
    // The activity is its own page listener, so captions are refreshed while pages scroll and when
    // one is selected.
    pager.setOnPageChangeListener(this);
    // Missing extras or a missing key leave index at -1, and the pager then stays on its first
    // page; the jump to a given page is made without animation.
    if (restorePosition) {
      Bundle extras = getIntent().getExtras();
      int index = -1;
      if (extras != null) {
        index = extras.getInt("index_position", -1);
      }
      if (index != -1) {
        pager.setCurrentItem(index, false);
      }
    }
    findViewById(R.id.contentAdLayout);
    int placement = AdConfig.contentPlacement;
    // onDelayedAdLoad repeats these same ad-loading steps.
    AdLoader.loadAds();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // The group ids 1 and 3 are the values onContextItemSelected switches on; both items use item
    // id 0 and order 0.
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    if (wallpaperEnabled)
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    if (shareEnabled)
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Items disabled by the flags are removed from the inflated menu. The share item is added here
    // in code with id R.id.share, so onOptionsItemSelected handles it, and it is always shown as
    // an action icon.
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      if (!captionsEnabled)
        menu.removeItem(R.id.captions);
      if (!wallpaperEnabled)
        menu.removeItem(R.id.set_as_wallpaper);
    }
    if (shareEnabled) {
      MenuItem action = menu.add(0, R.id.share, 0,
          R.string.options_menu_share);
      if (action != null) {
        action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (action != null) {
          action.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          action.setIcon(R.drawable.ic_share_black_24dp);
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
    // Must stay paired with the registration in onCreate, because the receiver is an inner class
    // that holds a reference to this activity.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.share:
        // Shares whatever page is current when the item is tapped; a null chooser means the copy
        // failed and nothing is shown.
        Intent shareIntent = createShareChooser(pager.getCurrentItem());
        if (shareIntent != null) {
          startActivity(shareIntent);
        }
        return true;
      case R.id.set_as_wallpaper:
        // No wallpaperEnabled check is needed here: the item is removed from the menu when
        // wallpaper is off, and setWallpaperFromAsset checks the flag again.
        checkPermissionAndSetWallpaper();
        return true;
      case R.id.captions:
        // Only the current page fades its caption in; every other live page just updates its caption.
        // Pages already collected are skipped and pick up captionState from getItem when
        // rebuilt.
        captionState = !captionState;
        int currentItem = pager.getCurrentItem();
        updateFragment(currentItem, captionState, true);
        // Reads the adapter's weak-reference map directly instead of calling instantiateItem, so
        // no fragment is created for a page that is not alive. A missing entry and a cleared
        // reference both give null.
        for (int i = 0; i < adapter.getCount(); i++) {
          Fragment found = null;
          WeakReference<Fragment> reference = adapter.fragmentRefs.get(i);
          if (reference != null) {
            found = reference.get();
          }
          PhotoViewerFragment fragment = (PhotoViewerFragment) found;
          if (i != currentItem && fragment != null) {
            fragment.updateCaption(captionState, false);
          }
        }
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * Runs the wallpaper flow only once WRITE_EXTERNAL_STORAGE is held; otherwise it requests the
   * permission, first through a rationale dialog when the platform says one should be shown. The
   * request result is handled in onRequestPermissionsResult, which continues with the page that is
   * current at that moment.
   */
  private void checkPermissionAndSetWallpaper() {
    // The rationale dialog's listener requests with permissionRequestCode; onRequestPermissionsResult
    // only acts on code 2, so this value and the literal 2 below must stay equal.
    permissionRequestCode = 2;
    if (ContextCompat.checkSelfPermission(
        this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      // ask for permission
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // OK and Cancel share this listener, and only BUTTON_POSITIVE sends the request, so
            // Cancel just closes the dialog.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(Photogallery_1613346248_da5274c43d_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
          }
        });
      } else {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
      }
    } else {
      // write storage permission already granted
      setWallpaperFromAsset(pager.getCurrentItem());
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // grantResults can be empty when the request is interrupted, hence the length check. A denial
    // does nothing, and any other request code goes to the superclass.
    if (requestCode == 2) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        setWallpaperFromAsset(pager.getCurrentItem());
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Uses the same key and default as onCreate, and runs before the superclass restores view
      // state.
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
      // Read back under the same key by onCreate and onRestoreInstanceState.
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

  private void updateFragment(int position, boolean showCaption, boolean animate) {
    // Out-of-range positions, such as position + 1 on the last page, are ignored. instantiateItem
    // returns the fragment the adapter already holds for that position, or builds one through
    // getItem.
    if (position >= 0 && position < adapter.getCount()) {
      PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)
          adapter.instantiateItem(pager, position);
      if (photoViewerFragment != null) {
        photoViewerFragment.updateCaption(showCaption, animate);
      }
    }
  }

  /**
   * Copies the asset's bytes in 8 KB chunks until read returns -1. IOExceptions are printed and
   * rethrown so exportAssetToStorage sees the failure, and both streams are closed in finally,
   * input first.
   */
  private static void copyAssetToFile(final AssetFileDescriptor fd, final File destFile) throws IOException {
    InputStream is = null;
    OutputStream os = null;
    try {
      is = new BufferedInputStream(fd.createInputStream());
      os = new BufferedOutputStream(new FileOutputStream(destFile));
      byte[] buffer = new byte[8192];
      int current;
      while ((current = is.read(buffer)) != -1) {
        os.write(buffer, 0, current);
      }
    } catch (final IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (is != null) is.close();
        if (os != null) os.close();
      } catch (final IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  private static String uniqueFileUri(final String directory, final String filenameWithoutExtension, final String extension) {
    String f = filenameWithoutExtension + extension;
    File file = new File(directory, f);
    int counter = 0;
    while (file.exists()) {
      f = filenameWithoutExtension + (++counter) + extension;
      file = new File(directory, f);
    }
    return "file://" + directory + File.separator + f;
  }

  /**
   * With isWallpaper the copy is always named wallpaper plus the asset's extension, otherwise it
   * keeps the asset's own file name. The Uri is returned even when the copy fails, and null only
   * when the asset path is empty.
   */
  private Uri exportAssetToStorage(final int index, boolean isWallpaper) {
    // getAssetPath returns an empty string for an index outside the array or an empty array entry.
    final String assetPath = getAssetPath(index);
    if (assetPath != "") {
      final Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null) {
        String filename = assetUri.getLastPathSegment();
        // The extension keeps its dot: photo.png gives ".png".
        String extension = filename.substring(filename.lastIndexOf("."));
        // With a unique name chosen later, photo.png is saved as wallpaper.png, or as
        // wallpaper1.png if that name is taken.
        if (isWallpaper) {
          if (filename == null || "".equals(filename)) {
            filename = "wallpaper";
            extension = ".jpg";
          } else {
            extension = filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          }
        } else {
          if (filename == null || "".equals(filename)) {
            filename = "image";
            extension = ".jpg";
          }
        }
        File dir;
        // From API 8 the platform's public Pictures directory is used; older versions build the
        // same path by hand under the external storage root. Both use the same subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "world kites");
        } else {
          dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
              File.separator + "world kites");
        }
        // If the folder cannot be made, the copy below fails with an IOException and is handled
        // there.
        if (!dir.exists()) {
          //noinspection ResultOfMethodCallIgnored
          dir.mkdirs();
        }
        String fileUri = dir.getAbsolutePath();
        if (fileUri != null) {
          // A fresh name is picked each time so earlier copies are not overwritten.
          fileUri = uniqueFileUri(fileUri, filename, extension);
        }
        final Uri imageUri = fileUri != null ? Uri.parse(fileUri) : null;
        final File imageFile = imageUri != null ? new File(imageUri.getPath()) : null;
        if (imageFile != null) {
          final AssetManager assetManager = getResources().getAssets();
          try {
            copyAssetToFile(assetManager.openFd(assetPath), imageFile);
            // Asks the media scanner to index the new file; findMediaUri can also insert the
            // MediaStore row itself if the scan has not finished.
            sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
          } catch (final IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so that findMediaUri finds no file to offer.
            imageFile.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
        return imageUri;
      }
    }
    return null;
  }

  /**
   * Helper function to show the rationale for the storage permission
   */
  private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
    // Both buttons report to the same listener, which tells them apart by the which argument.
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, listener)
        .create();

    dialog.show();
  }

  /**
   * Exports the asset as a wallpaper copy, resolves it to a MediaStore content Uri and offers the
   * apps that handle ATTACH_DATA through a chooser. If no activity can take the chooser,
   * WallpaperHelper's fallback runs when one exists; otherwise the asset stream goes straight into
   * WallpaperManager, with wallpaperSetInProgress set so the receiver can confirm success.
   */
  private void setWallpaperFromUri(int index) {
    if (wallpaperEnabled) {
      final String assetPath = getAssetPath(index);
      if (assetPath != "") {
        final Uri intentData = exportAssetToStorage(index, wallpaperEnabled);
        // findMediaUri returns null when the export left no file, and then nothing further
        // happens.
        final Uri uri = findMediaUri(this, new File(intentData.getPath()));
        if (uri != null) {
          final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(uri, "image/*");
          intent.putExtra("mimeType", "image/*");
          // The read and write grants let the receiving app open the content Uri; the chooser
          // itself is started in a new task.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          try {
            startActivity(chooser);
          } catch (final ActivityNotFoundException e) {
            if (WallpaperHelper.hasFallback()) {
              WallpaperHelper.showFallback(this);
            } else {
              try {
                if (assetPath != "") {
                  try {
                    wallpaperSetInProgress = true;
                    // try-with-resources closes the asset stream after setStream has consumed it.
                    try (InputStream myInputStream = getResources().getAssets().open(assetPath)) {
                      WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
                      myWallpaperManager.setStream(myInputStream);
                    }
                    getActivityTitleForAnalytics();
                  } catch (IOException ioException) {
                    wallpaperSetInProgress = false;
                    Toast errorToast = Toast.makeText(this, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG);
                    errorToast.show();
                  }
                }
              } catch (NullPointerException nullPointerException) {
                // the wallpaper is left unchanged
              }
            }
          }
        }
      }
    }
  }

  /**
   * Copies the asset into the app's internal files directory under a millisecond timestamp plus
   * the asset's extension, such as 123456789.jpg, then wraps it in a FileProvider Uri with
   * authority package name plus ".provider" and a read grant. Any exception during the copy or the
   * Uri lookup returns null.
   */
  private Intent buildShareIntent(int index) {
    // Create the final Uri for the intent
    final Uri intentData;
    if (shareEnabled) {
      String assetPath = getAssetPath(index);
      if (assetPath != "") {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        final String extension = assetPath.substring(assetPath.lastIndexOf("."));
        final String fileName = System.currentTimeMillis() + extension;
        File file = new File(getFilesDir(), fileName);
        try (InputStream inputStream = getAssets().open(assetPath);
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
          //Open an input stream to Asset File

          int size = 0;
          byte[] buffer = new byte[1024];

          // Copies 1 KB at a time; the loop ends when read returns -1 at the end of the stream.
          while ((size = inputStream.read(buffer, 0, 1024)) > 0) {
            fileOutputStream.write(buffer, 0, size);
          }
          intentData = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.putExtra(Intent.EXTRA_STREAM, intentData);
          return intent;
        } catch (Exception exception) {
          return null;
        }
      }
    }
    return null;
  }

  /**
   * Returns a share chooser wrapping the ACTION_SEND intent from buildShareIntent, or null when
   * sharing is off or the copy failed.
   */
  private Intent createShareChooser(int index) {
    if (shareEnabled) {
      final Intent intent = buildShareIntent(index);
      if (intent != null) {
        return Intent.createChooser(intent, getString(R.string.share_using));
      }
    }
    return null;
  }

  /**
   * Looks for the MediaStore row whose DATA column equals the file's absolute path and builds a
   * content Uri from its _ID. If there is no row but the file exists, it inserts a row holding
   * only DATA and returns the new Uri; otherwise it returns null. The cursor is closed in finally
   * on every path.
   */
  private static Uri findMediaUri(Context context, File image) {
    String path = image.getAbsolutePath();
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[] { MediaStore.Images.Media._ID },
        MediaStore.Images.Media.DATA + "=? ",
        new String[] { path },
        null
    );
    try {
      if (cursor != null && cursor.moveToFirst()) {
        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
      } else if (image.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      } else {
        return null;
      }
    } finally {
      if (cursor != null) cursor.close();
    }
  }

  private void setWallpaperFromAsset(int index) {
    if (wallpaperEnabled) {
      // The direct WallpaperManager write is used only below Gingerbread and only when
      // WallpaperHelper.useSetAsChooser() is false; every other case goes through the chooser path
      // in setWallpaperFromUri.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser()) {
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
          try {
            // Set before writing so the WALLPAPER_CHANGED broadcast shows the success toast; an
            // IOException clears it and shows the failure toast instead.
            wallpaperSetInProgress = true;
            try (InputStream myInputStream = getResources().getAssets().open(assetPath)) {
              WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
              myWallpaperManager.setStream(myInputStream);
            }
            getActivityTitleForAnalytics();
          } catch (IOException e) {
            wallpaperSetInProgress = false;
            Toast errorToast = Toast.makeText(this, R.string.failed_to_set_wallpaper,
                Toast.LENGTH_LONG);
            errorToast.show();
          }
        }
      } else {
        setWallpaperFromUri(index);
      }
    }
  }

  /**
   * Maps a page index to an asset path inside the gallery folder, and returns "" for an index
   * outside the array or an empty entry, which each caller treats as no asset. The prefix must
   * match the one getItem uses.
   */
  private String getAssetPath(int index) {
    final Resources resources = getResources();
    String[] files = resources.getStringArray(R.array.Photogallery_1613346248_da5274c43d_photo_files);
    if (index >= 0 && index < files.length && !"".equals(files[index])) {
      return "Photogallery_1613346248_da5274c43d/gallery_2/" + files[index];
    }
    return "";
  }

  /**
   * Any wallpaper change seen while the flag is set counts as success, even one made elsewhere;
   * clearing the flag limits it to one toast per attempt.
   */
  private final class WallpaperChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (wallpaperSetInProgress) {
        Toast successToast = Toast.makeText(context, R.string.wallpaper_set_successfully,
            Toast.LENGTH_LONG);
        successToast.show();
        wallpaperSetInProgress = false;
      }
    }
  }

  /**
   * Builds pages from three parallel arrays indexed by position, so the titles and captions arrays
   * need at least as many entries as files, which sets the page count. fragmentRefs maps each
   * position to a weak reference to the last fragment handed out, so caption toggles can reach
   * live pages without keeping them from being collected.
   */
  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

    public PhotoPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public final Fragment getItem(int position) {
      Resources resources = getResources();
      if (resources != null) {
        String[] files = resources.getStringArray(R.array.Photogallery_1613346248_da5274c43d_photo_files);
        String[] titles = resources.getStringArray(R.array.Photogallery_1613346248_da5274c43d_photo_titles);
        String[] captions = resources.getStringArray(R.array.Photogallery_1613346248_da5274c43d_photo_captions);
        if (files != null && titles != null && captions != null) {
          // captionState is read whenever a page is built, so pages rebuilt after a toggle match
          // it.
          return PhotoViewerFragment.newInstance("Photogallery_1613346248_da5274c43d/gallery_2/" + files[position],
              titles[position], captions[position], captionState, cache);
        }
      }
      return null;
    }

    @Override
    public final int getCount() {
      return getResources().getStringArray(R.array.Photogallery_1613346248_da5274c43d_photo_files).length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
      // Any older reference for this position is cleared and replaced, so the map always points at
      // the fragment most recently returned.
      Object object = super.instantiateItem(container, position);
      if (object != null) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) object;
        WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(position);
        if (fragmentWeakReference != null) {
          fragmentWeakReference.clear();
        }
        fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
      }
      return object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
      // The destroyed page's reference is cleared but its map entry stays, so
      // onOptionsItemSelected finds a null referent and skips that page.
      super.destroyItem(container, position, object);
      WeakReference<Fragment> fragmentWeakReference = fragmentRefs.get(position);
      if (fragmentWeakReference != null) {
        fragmentWeakReference.clear();
      }
    }
  }
}
