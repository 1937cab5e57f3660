/*
 * Shows the photos bundled in the app's assets as a swipeable pager, one PhotoViewerFragment per
 * page, and lets the user toggle captions, share the current photo or set it as wallpaper from the
 * options and context menus. The adapter builds each page from three parallel string arrays (file
 * names, titles, captions) indexed by page position, and keeps weak references to live pages so
 * that a caption toggle can reach pages that already exist. The caption flag survives recreation
 * through the saved-instance bundle under "CaptionState". Wallpaper requests pass a
 * storage-permission check first, then either export the photo to public Pictures storage and open
 * a system chooser, or stream the asset straight to WallpaperManager. A receiver registered for
 * the life of the activity shows a success toast when a direct set completes.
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
import android.view.MenuInflater;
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

public class Photogallery_1613346245_8b5ea014ec_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int pageIndex = -1;
	/**
	 * Gates applying the "index_position" extra from the launching intent in onCreate.
	 */
	private boolean restorePosition = true;

	/**
	 * Read once at construction. It gates the wallpaper menu entries and both wallpaper paths.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set to true just before a direct WallpaperManager set and back to false on failure. The
	 * receiver shows its toast only while this is true, so wallpaper changes made elsewhere
	 * produce no message.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Current show/hide state for captions. It is replaced in onCreate, and every new page is
	 * created with its value at that moment.
	 */
	private boolean captionState = captionsEnabled;
	/**
	 * Stays null until onCreate and is then handed to every fragment the adapter creates.
	 */
	private ImageCache imageCache = null;

	/**
	 * Creates pages on demand and records each live page under its position so that other methods
	 * can update it.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Keyed by page position. The references are weak so that pages the fragment manager has
		 * destroyed are not kept alive, and a cleared entry yields null from get().
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The array is read again on each call, so the page count always equals the number of
			// file names; the title and caption arrays need at least as many entries, or getItem
			// indexes past their end.
			Resources res = getResources();
			String[] fileNames = res.getStringArray(R.array.Photogallery_1613346245_8b5ea014ec_photo_files);
			return fileNames.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Resources res = getResources();
			if (res != null) {
				String[] fileNames = res.getStringArray(R.array.Photogallery_1613346245_8b5ea014ec_photo_files);
				String[] titles = res.getStringArray(R.array.Photogallery_1613346245_8b5ea014ec_photo_titles);
				String[] captions = res.getStringArray(R.array.Photogallery_1613346245_8b5ea014ec_photo_captions);
				if (fileNames != null && titles != null && captions != null) {
					// Uses the same folder prefix as getPhotoPath, so pages, exports and shares
					// all refer to the same asset.
					String photoUrl = "Photogallery_1613346245_8b5ea014ec/gallery_0/" + fileNames[position];
					// Passing the current captionState means a newly created page matches the last
					// toggle.
					fragment = PhotoViewerFragment.newInstance(photoUrl, titles[position], captions[position], captionState, imageCache);
				}
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The map entry stays in place but is emptied, so the caption loop in
			// onOptionsItemSelected finds null and skips it.
			WeakReference<Fragment> wkRefFragment = fragmentRefs.get(position);
			if (wkRefFragment != null) wkRefFragment.clear();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The base class returns the fragment already held by the fragment manager, or calls
			// getItem to make one; the cast assumes every page is a PhotoViewerFragment.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment pf = (PhotoViewerFragment) item;
				WeakReference<Fragment> wkRefFragment = fragmentRefs.get(position);
				// Any older reference for this position is dropped, so the map always points at
				// the fragment most recently returned.
				if (wkRefFragment != null) wkRefFragment.clear();
				wkRefFragment = new WeakReference<Fragment>(pf);
				fragmentRefs.put(position, wkRefFragment);
			}
			return item;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Read back under the same key by both onCreate and onRestoreInstanceState.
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

	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isParentReachable(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected int getDetailOverridesResId() {
		// Swaps each unpinned style for its pinned counterpart, for example UnpinnedNoImage
		// becomes PinnedNoImage; any other value is returned unchanged.
		int detailOverridesResId = super.getDetailOverridesResId();
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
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
	protected void setContentView() {
		this.setContentView(R.layout.photo_main);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1613346245_8b5ea014ec_activity_title);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1613346245_8b5ea014ec_activity_title);

		// On a first launch captionsEnabled decides. After recreation the saved flag is used, and
		// it defaults to true if the key is absent.
		captionState = savedInstanceState != null ?
				savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
		imageCache = ImageCache.getInstance(this);

		// Registered here and unregistered in onDestroy; the two calls must stay paired over the
		// activity's lifetime.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16 dp to pixels with the display density, so a density of 2.0 gives a 32 px gap
		// between pages.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (restorePosition) {
			Bundle intentExtras = getIntent().getExtras();
			// The start page comes from the "index_position" extra, where -1 means none was given;
			// passing false jumps to that page without animating.
			int currentItem = intentExtras != null ? intentExtras.getInt("index_position", -1) : -1;
			if (currentItem != -1) {
				pager.setCurrentItem(currentItem, false);
			}
		}

		findViewById(R.id.contentAdLayout);
		// The same ad-loading steps run again in onDelayedAdLoad.
		int placement = AdConfig.contentPlacement;
		AdLoader.loadAds();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the same key as onCreate, with the same default of true.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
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
	public void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		int placement = AdConfig.contentPlacement;
		AdLoader.loadAds();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Both entries use item id 0, so onContextItemSelected tells them apart only by group
			// id: 1 for wallpaper and 3 for share.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	/**
	 * The rationale dialog's listener runs later and reads its request code from this field;
	 * setWallpaperWithPermission always sets it to 2.
	 */
	private int permissionRequestCode;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		int currentPagerItem = pager.getCurrentItem();
		if (currentPagerItem != -1) {
			switch (item.getGroupId()) {
				case 1:
					// The selection is consumed even when wallpaper is disabled.
					if (wallpaperEnabled) {
						setWallpaperWithPermission();
					}
					result = true;
					break;
				// No entry added in onCreateContextMenu uses group 2; the selection is consumed
				// with no action.
				case 2:
					result = true;
					break;
				case 3:
					if (shareEnabled) {
						Intent chooser = createShareChooser(currentPagerItem);
						if (chooser != null) {
							startActivity(chooser);
						}
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		} else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Entries for disabled features are removed from the inflated menu.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// The share entry is added in code rather than from the menu resource, shown always as
			// an action with a share icon.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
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
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		boolean result = false;
		switch (itemId) {
			case R.id.captions:
				// The current page animates its caption change, and every other page still
				// referenced updates without animation.
				captionState = !captionState;
				int currentItem = pager.getCurrentItem();
				refreshFragment(currentItem, captionState, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					// Positions never instantiated, or whose fragment was destroyed or collected,
					// give null here and are skipped.
					if (fragmentRef != null) {
						fragment = fragmentRef.get();
					}
					PhotoViewerFragment pvf = (PhotoViewerFragment) fragment;
					if (i != currentItem && pvf != null) {
						pvf.updateCaption(captionState, false);
					}
				}
				result = true;
				break;
			case R.id.set_as_wallpaper:
				setWallpaperWithPermission();
				result = true;
				break;
			case R.id.share:
				Intent chooser = createShareChooser(pager.getCurrentItem());
				if (chooser != null) {
					startActivity(chooser);
				}
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Code 2 is the one setWallpaperWithPermission uses; any other code goes to the base
		// class.
		switch (requestCode) {
			case 2: {
				// The results array is empty when the request was interrupted, so only a non-empty
				// array whose first entry was granted proceeds.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Uses the page showing when the result arrives, which may differ from the
					// page showing when the request was made.
					setWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	private void setWallpaperWithPermission() {
		String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		int requestCode = 2;
		permissionRequestCode = requestCode;
		// There are three outcomes: if permission is already held, the wallpaper is set at once;
		// if a rationale should be shown, a dialog appears and requests permission on OK;
		// otherwise permission is requested directly. Requests finish in
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both dialog buttons share this listener, so only the positive button
						// leads to a request.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1613346245_8b5ea014ec_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						requestCode);
			}
		} else {
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * One listener serves both buttons, so it must check which button was pressed.
	 */
	private void showPermissionRationale(String rationale, DialogInterface.OnClickListener dialogListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(rationale)
				.setPositiveButton(android.R.string.ok, dialogListener)
				.setNegativeButton(android.R.string.cancel, dialogListener)
				.create()
				.show();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While swiping, both the page leaving and the page entering are refreshed. On the last
		// page, position + 1 is out of range and refreshFragment ignores it.
		refreshFragment(position, captionState, false);
		refreshFragment(position + 1, captionState, false);
	}

	@Override
	public void onPageSelected(int position) {
		pager.activeView = null;
		refreshFragment(position, captionState, false);
	}

	/**
	 * Out-of-range positions are ignored; with 5 pages, position 5 does nothing. instantiateItem
	 * returns the existing fragment where there is one, otherwise it creates one.
	 */
	private void refreshFragment(int position, boolean showCaption, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment pvf = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
			if (pvf != null) {
				pvf.updateCaption(showCaption, animate);
			}
		}
	}

	/**
	 * Copies the asset in 8 KiB chunks. Both streams are closed in finally, and any IOException is
	 * printed and then rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor afd, File dest) throws IOException {
		InputStream bis = null;
		OutputStream bos = null;
		try {
			byte[] buf = new byte[8 * 1024];
			bis = new BufferedInputStream(afd.createInputStream());
			bos = new BufferedOutputStream(new FileOutputStream(dest));
			int read;
			while ((read = bis.read(buf)) != -1) {
				bos.write(buf, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bis != null) bis.close();
				if (bos != null) bos.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private Uri exportPhotoToStorage(int pagerItem, boolean isWallpaper) {
		Uri photoUri = null;
		String filePath = getPhotoPath(pagerItem);
		if (filePath != "") {
			photoUri = Uri.parse(filePath);
			if (photoUri != null) {
				String filename = photoUri.getLastPathSegment();
				// The extension keeps its dot, so "kite.png" gives ".png".
				String extension = filename.substring(filename.lastIndexOf("."));
				// Wallpaper copies are renamed "wallpaper" with the original extension; other
				// exports keep the asset's file name.
				if (isWallpaper) {
					if (filename != null && !"".equals(filename)) {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					} else {
						filename = "wallpaper";
						extension = ".jpg";
					}
				} else if (filename == null || "".equals(filename)) {
					filename = "image";
					extension = ".jpg";
				}
				File photoDir = null;
				// API 8 and later use the public Pictures directory; older builds assemble the
				// same path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "world kites");
				} else {
					photoDir = new File(Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator +
							"world kites");
				}
				if (!photoDir.exists()) {
					photoDir.mkdirs();
				}
				String externalStorageDirAbsPath = photoDir.getAbsolutePath();
				// uniqueFileUrl never returns null, so photoUri is always replaced here by the
				// target file's Uri.
				externalStorageDirAbsPath = uniqueFileUrl(externalStorageDirAbsPath, filename, extension);
				if (externalStorageDirAbsPath != null) {
					photoUri = Uri.parse(externalStorageDirAbsPath);
				}
				File photoFile = null;
				if (photoUri != null) {
					photoFile = new File(photoUri.getPath());
				}
				if (photoFile != null) {
					try {
						AssetFileDescriptor afd = getResources().getAssets().openFd(filePath);
						copyStream(afd, photoFile);
						// The scan broadcast asks the media scanner to index the copy in
						// MediaStore, where findOrInsertMediaUri looks for it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so that findOrInsertMediaUri finds no file to offer.
						photoFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return photoUri;
	}

	/**
	 * Looks up a MediaStore image row whose DATA column equals the file's absolute path and
	 * returns its content Uri. If no row is found and the file exists, it inserts one; otherwise
	 * it returns null. The cursor is closed in finally, even on the early return.
	 */
	private static Uri findOrInsertMediaUri(Context context, File mediaFile) {
		String selection = MediaStore.Images.Media.DATA + "=? ";
		String absolutePath = mediaFile.getAbsolutePath();
		String[] selectionArgs = {absolutePath};
		long mediaId = 0;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, selection, selectionArgs, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				mediaId = cursor.getInt(cursor
						.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri mediaUri = Uri.withAppendedPath(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
				return mediaUri;
			} else {
				if (mediaFile.exists()) {
					ContentValues values = new ContentValues();
					values.put(MediaStore.MediaColumns.DATA, absolutePath);
					return context.getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
		} finally {
			if (cursor != null) cursor.close();
		}
		return null;
	}

	private static String uniqueFileUrl(String fileDirectory, String fileName, String fileExtension) {
		String fileUrl = null;
		String uniqueFileName = fileName + fileExtension;
		File testFile = new File(fileDirectory, uniqueFileName);
		int i = 0;
		while (testFile.exists()) {
			i++;
			uniqueFileName = fileName + i + fileExtension;
			testFile = new File(fileDirectory, uniqueFileName);
		}
		fileUrl = "file://" + fileDirectory + File.separator + uniqueFileName;
		return fileUrl;
	}

	private void setWallpaper(int pagerItem) {
		if (wallpaperEnabled) {
			// API 9 and later, or whenever the helper asks for it, use the "set as" chooser;
			// otherwise the asset is streamed straight to WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
				setAsWallpaper(pagerItem);
			} else {
				String filePath = getPhotoPath(pagerItem);
				if (filePath != "") {
					try {
						// The flag is raised before setStream so that the wallpaper-changed
						// broadcast that follows finds it set.
						wallpaperPending = true;
						try (InputStream stream = getResources().getAssets().open(filePath)) {
							WallpaperManager.getInstance(this).setStream(stream);
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setAsWallpaper(int pagerItem) {
		if (wallpaperEnabled) {
			String filePath = getPhotoPath(pagerItem);
			if (filePath != "") {
				// wallpaperEnabled is true on this path, so the copy is always named "wallpaper".
				Uri photoUri = exportPhotoToStorage(pagerItem, wallpaperEnabled);
				File wallpaperFile = new File(photoUri.getPath());
				// When no MediaStore Uri can be found or inserted, nothing further happens and no
				// message is shown.
				Uri mediaUri = findOrInsertMediaUri(this, wallpaperFile);
				if (mediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(mediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Lets the app chosen by the user read and write the content Uri.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							try {
								if (filePath != "") {
									try {
										wallpaperPending = true;
										try (InputStream stream = getResources().getAssets()
												.open(filePath)) {
											WallpaperManager.getInstance(this).setStream(stream);
										}
										getActivityTitleForAnalytics();
									} catch (IOException ioException) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper,
												Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns "" when the index is out of range or the file-name entry is empty; callers treat ""
	 * as having no photo.
	 */
	private String getPhotoPath(int pagerItem) {
		String filePath = "";
		Resources res = getResources();
		String[] fileNames = res.getStringArray(R.array.Photogallery_1613346245_8b5ea014ec_photo_files);
		if (pagerItem >= 0 && pagerItem < fileNames.length && !"".equals(fileNames[pagerItem])) {
			filePath = "Photogallery_1613346245_8b5ea014ec/gallery_0/" + fileNames[pagerItem];
		}
		return filePath;
	}

	/**
	 * Copies the asset into app-private storage under a name made from the current time in
	 * milliseconds plus the original extension, then exposes it through FileProvider. Any
	 * exception gives null, so no chooser is shown.
	 */
	private Intent buildShareIntent(int pagerItem) {
		Intent result = null;
		if (shareEnabled) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			String filePath = getPhotoPath(pagerItem);
			if (filePath != "") {
				String extension = filePath.substring(filePath.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + extension;
				File socialShareTempFile = new File(getFilesDir(), fileName);
				try (InputStream is = getAssets().open(filePath);
						FileOutputStream fos = new FileOutputStream(socialShareTempFile)) {
					int size = 1024;
					byte[] buffer = new byte[size];
					int count;
					// The loop stops once read returns -1 at end of stream.
					while ((count = is.read(buffer, 0, size)) > 0)
						fos.write(buffer, 0, count);
					// The authority is the package name plus ".provider" and must match a
					// FileProvider declared for the app.
					Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", socialShareTempFile);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					result = shareIntent;
				} catch (Exception e) {
					result = null;
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when sharing is disabled or the share intent could not be built; both callers
	 * skip startActivity in that case.
	 */
	private Intent createShareChooser(int pagerItem) {
		Intent result = null;
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(pagerItem);
			if (shareIntent != null) {
				result = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return result;
	}

	/**
	 * Receives the wallpaper-changed broadcast and turns a pending direct set into a single
	 * success toast.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
