/*
 * Shows the gallery's photos in a swiping pager of viewer fragments and lets the user toggle
 * captions, share a photo or set it as wallpaper. Photos are listed by index in string-array
 * resources and stored under an asset folder. The adapter builds one fragment per index and keeps
 * weak references to live ones, which the caption toggle walks so every loaded page follows the
 * shared captionsShown flag, saved across recreation. Wallpaper first passes a storage permission
 * check, then either copies the asset to the public Pictures folder and offers it to a "set as"
 * chooser through its media-store id, or streams the asset straight to WallpaperManager. Sharing
 * copies the asset into app-private files and hands it out through a FileProvider content URI.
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

/**
 * Detail activity that shows the gallery's photos in a horizontally swiping pager,
 * with optional captions, sharing and setting a photo as wallpaper.
 */
public class Photogallery_1613346252_22ce6d8f91_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	PhotoViewPager photoPager;

	int selectedIndex = -1;
	/**
	 * When true, onCreate jumps the pager to the page named by the "index_position" intent extra.
	 */
	private boolean indexFromIntent = true;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * Gates the wallpaper menu item, the wallpaper context item and both wallpaper methods, which
	 * return early when it is false.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	/**
	 * Set to 2 before every permission check, so the rationale dialog's deferred request uses the
	 * code that onRequestPermissionsResult handles in its case 2.
	 */
	private int storagePermissionRequestCode;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
	 * unregisterReceiver throws.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	/**
	 * Raised just before each direct WallpaperManager write and cleared either on an IOException
	 * or by the receiver once it shows the success toast.
	 */
	private boolean wallpaperSetting = false;

	/**
	 * Captions start in the enabled state and are persisted under the "CaptionState" key, read
	 * back with a default of true.
	 */
	private boolean captionsShown = captionsEnabled;

	/**
	 * Obtained in onCreate before the adapter is set on the pager, so fragments built by getItem
	 * receive the cache rather than this initial null.
	 */
	private ImageCache imageCache = null;

	/**
	 * Indexed lookup of the asset path of a photo.
	 * @param index the index of the item in the list
	 * @return the path to the photo in the assets folder, or an empty string if not found
	 */
	private String getPhotoPath(int index)
	{
		// Example: index 2 whose entry is "b.jpg" yields
		// "Photogallery_1613346252_22ce6d8f91/gallery_5/b.jpg"; a negative index, one past the end
		// or a blank entry yields "".
		final Resources res = this.getResources();
		final String[] items = res
				.getStringArray(R.array.Photogallery_1613346252_22ce6d8f91_photo_files);
		if (index >= 0 && index < items.length && !"".equals(items[index]))
		{
			return "Photogallery_1613346252_22ce6d8f91/gallery_5/" + items[index];
		}
		return "";
	}

	/**
	 * Adapter is used with the ViewPager to swipe horizontally between displayed images.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Maps a page position to the last fragment instantiated there. Entries are cleared on
		 * destroy but never removed, so get() may return null for pages no longer held.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs =
				new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public final int getCount()
		{
			// Re-reads the array on each call; the page count is the number of file entries.
			return getResources()
					.getStringArray(R.array.Photogallery_1613346252_22ce6d8f91_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			final Resources res = getResources();			
			if (res != null)
			{			
				// The files, titles and captions arrays are indexed by the same position, so they
				// must stay parallel in length and order.
				String[] items = res
						.getStringArray(R.array.Photogallery_1613346252_22ce6d8f91_photo_files);
				String[] titles = res
						.getStringArray(R.array.Photogallery_1613346252_22ce6d8f91_photo_titles);
				String[] captions = res
						.getStringArray(R.array.Photogallery_1613346252_22ce6d8f91_photo_captions);

				if (items != null && titles != null && captions != null)
				{
					String photoPath = "Photogallery_1613346252_22ce6d8f91/gallery_5/" + items[position];
					String title = titles[position];
					String caption = captions[position];
					// The current caption state is baked into the new fragment, so pages created
					// after a toggle start in the right state.
					return PhotoViewerFragment.newInstance(photoPath, title, caption, captionsShown, imageCache);
				}
			}
			return null;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// The superclass returns the fragment already held for this position or creates one
			// through getItem; the cast assumes every page is a PhotoViewerFragment.
			Object obj = super.instantiateItem(container, position);
			if (obj != null)
			{
				PhotoViewerFragment frag = (PhotoViewerFragment) obj;
				WeakReference<Fragment> fragRef =
						this.fragmentRefs.get(position);
				if (fragRef != null)
				{
					// Clears the old reference before replacing it, so a stale fragment is not
					// reachable through the map.
					fragRef.clear();
				}
				this.fragmentRefs
						.put(position, new WeakReference<>(frag));
			}
			return obj;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			super.destroyItem(container, position, object);
			WeakReference<Fragment> fragRef =
					this.fragmentRefs.get(position);
			if (fragRef != null)
			{
				// After clearing, the caption toggle skips this position, since its fragment is no
				// longer held by the pager.
				fragRef.clear();
			}
		}
	}

	@Override
	protected void setContentView()
	{
		this.setContentView(R.layout.photo_main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.setToolbarTitle(R.string.Photogallery_1613346252_22ce6d8f91_activity_title);

		// A saved state wins over the default, so a rotation keeps the user's last caption choice.
		this.captionsShown = savedInstanceState != null ?
				savedInstanceState.getBoolean("CaptionState", true) : this.captionsEnabled;

		this.imageCache = ImageCache.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

		this.registerReceiver(this.wallpaperReceiver, filter);
		
		this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
		this.photoPager = this.findViewById(R.id.pager);

		// Converts 16 dp to pixels for the gap between pages; for example, at density 2.0 this
		// gives 32 px.
		int pixels =
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources()
						.getDisplayMetrics());
		this.photoPager.setPageMargin(pixels);

		this.photoPager.setAdapter(this.pagerAdapter);

		this.photoPager.setOnPageChangeListener(this);

		if (this.indexFromIntent)
		{
			Bundle b = this.getIntent().getExtras();
			int selectedIndex = -1;
			if (b != null)
			{
				// A missing extra or the value -1 leaves the pager on its first page.
				selectedIndex = b.getInt("index_position", -1);
			}
			if (selectedIndex != -1)
			{
				// Passing false jumps without the smooth-scroll animation.
				this.photoPager.setCurrentItem(selectedIndex, false);
			}
		}

		this.findViewById(R.id.contentAdLayout);
		int placement = AdConfig.contentPlacement;
		AdLoader.loadAds();
		
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		this.findViewById(R.id.contentAdLayout);
		int placement = AdConfig.contentPlacement;
		AdLoader.loadAds();
	}
	
	final class WallpaperSetReceiver extends BroadcastReceiver
	{
		private WallpaperSetReceiver()
		{

		}

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the toast is shown
			// only after this activity's own direct write. The flag is then reset so each write
			// shows one toast.
			if (Photogallery_1613346252_22ce6d8f91_Content.this.wallpaperSetting)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				Photogallery_1613346252_22ce6d8f91_Content.this.wallpaperSetting = false;
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	private void updatePageFragment(int position, boolean visible, boolean animate)
	{
		// Positions outside 0 to count-1 are ignored, which lets callers pass position + 1 on the
		// last page.
		if (position >= 0 && position < this.pagerAdapter.getCount())
		{
			// instantiateItem returns the fragment already held for the position, so this updates
			// the live page instead of building a new one.
			PhotoViewerFragment fragment =
					(PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.photoPager, position);
			if (fragment != null)
			{
				fragment.updateCaption(visible, animate);
			}
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// While dragging, both the current page and the incoming page to its right are on screen,
		// so both are synced without animation.
		this.updatePageFragment(position, this.captionsShown, false);
		this.updatePageFragment(position + 1, this.captionsShown, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Drops the pager's activeView reference whenever another page becomes selected.
		this.photoPager.activeView = null;
		this.updatePageFragment(position, this.captionsShown, false);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return this
				.getString(R.string.Photogallery_1613346252_22ce6d8f91_activity_title);
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Static, so one helper is shared by all instances of this activity.
	 */
	private static AndromoActivity.NavigationHelper sharedHelper = new AndromoActivity.NavigationHelper();
	
	@Override
	protected boolean isParentReachable()
	{
		return sharedHelper.isParentReachable(this, "material");
	}

	@Override
	protected int getDetailOverridesResId()
	{
		// Detail with pinned content hero image
		int resId = super.getDetailOverridesResId();
		// The unpinned detail styles map to their pinned counterparts, and any other style id
		// passes through unchanged.
		if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (resId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			resId = R.style.DetailOverrides_PinnedNoImage;
		}
		return resId;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			// Written under the same key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", this.captionsShown);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The inflated menu holds the captions and wallpaper items, which are removed when their
		// features are off. Share is added here with R.id.share so onOptionsItemSelected handles
		// it like an inflated item.
		this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null)
		{
			if (!this.captionsEnabled)
			{
				menu.removeItem(R.id.captions);
			}
			if (!this.wallpaperEnabled)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (this.shareEnabled)
		{
			MenuItem actionItem =
					menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (actionItem != null)
			{
				actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

				if (actionItem != null)
				{
					actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					actionItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.set_as_wallpaper:
				// Wallpaper always goes through the storage permission check, which calls
				// setWallpaper only once permission is granted.
				this.checkStoragePermissionAndSetWallpaper();
				return true;
			case R.id.captions:
				// Example with five pages and page 2 current: page 2 animates its caption change,
				// while pages 0, 1, 3 and 4 update instantly if their fragments are still held.
				// The i != position check keeps the current page from being updated twice.
				this.captionsShown = !this.captionsShown;
				int position = this.photoPager.getCurrentItem();
				this.updatePageFragment(position, this.captionsShown, true);
				for (int i = 0; i < this.pagerAdapter.getCount(); i++)
				{
					Fragment fragment = null;
					WeakReference<Fragment> fragRef = this.pagerAdapter.fragmentRefs.get(i);
					if (fragRef != null)
					{
						fragment = fragRef.get();
					}
					PhotoViewerFragment viewer = (PhotoViewerFragment) fragment;
					if (i != position && viewer != null)
					{
						viewer.updateCaption(this.captionsShown, false);
					}
				}
				return true;
			case R.id.share:
				Intent shareChooser = this.createShareChooser(this.photoPager.getCurrentItem());
				if (shareChooser != null)
				{
					this.startActivity(shareChooser);
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		// Both items use item id 0, so onContextItemSelected tells them apart by group id: 1 for
		// wallpaper and 3 for share.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (this.wallpaperEnabled)
		{
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (this.shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		final int position = this.photoPager.getCurrentItem();
		// A position of -1 is handed to the superclass instead of being acted on.
		if (position == -1)
		{
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId())
		{
			case 1:
				if (this.wallpaperEnabled)
				{
					this.checkStoragePermissionAndSetWallpaper();
				}
				return true;
			case 2:
				// Group 2 is consumed with no action; onCreateContextMenu adds no item to it.
				return true;
			case 3:
				if (this.shareEnabled)
				{
					Intent shareIntent = this.createShareChooser(position);
					if (shareIntent != null)
					{
						this.startActivity(shareIntent);
					}
				}
				return true;
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	private Intent createShareChooser(int position)
	{
		// Returns null when sharing is off or the asset copy fails, so callers must check for null
		// before starting the chooser.
		if (!this.shareEnabled)
		{
			return null;
		}

		Intent shareIntent = this.createShareIntent(position);
		if (shareIntent != null)
		{
			return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	private void setWallpaper(int position)
	{
		if (!this.wallpaperEnabled)
		{
			return;
		}

		// On SDK 9 and above this always takes the chooser path. The direct WallpaperManager write
		// below runs only below SDK 9 when WallpaperHelper.useSetAsChooser() is false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser())
		{
			this.setAsWallpaper(position);
		}
		else
		{
			String photoPath = this.getPhotoPath(position);
			if (photoPath != "")
			{
				try
				{
					// The flag is raised before writing, so the ACTION_WALLPAPER_CHANGED broadcast
					// triggered by setStream finds it set.
					this.wallpaperSetting = true;
					try (InputStream is = this.getResources().getAssets().open(photoPath))
					{
						WallpaperManager.getInstance(this).setStream(is);
					}
					this.getActivityTitleForAnalytics();
				}
				catch (IOException e)
				{
					// On failure the flag is reset, so a later wallpaper change from elsewhere
					// does not show a success toast.
					this.wallpaperSetting = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	private void checkStoragePermissionAndSetWallpaper()
	{
		this.storagePermissionRequestCode = 2;
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// True when the user has denied the permission before. The dialog then explains the
			// need, and only its positive button actually requests the permission.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				this.showPermissionRationale(this.getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener()
						{

							@Override
							public final void onClick(DialogInterface dialog, int which)
							{
								if (which == DialogInterface.BUTTON_POSITIVE)
								{
									ActivityCompat.requestPermissions(
											Photogallery_1613346252_22ce6d8f91_Content.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											Photogallery_1613346252_22ce6d8f91_Content.this.storagePermissionRequestCode);
								}
							}
						});
			}
			else
			{
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
			}

		}
		else
		{
			// With permission already held, the wallpaper is set for the page currently shown.
			this.setWallpaper(this.photoPager.getCurrentItem());
		}
	}

	private void showPermissionRationale(String rationale,
			DialogInterface.OnClickListener clickListener)
	{
		// The same listener serves both buttons; it checks BUTTON_POSITIVE, so cancel simply
		// dismisses the dialog.
		AlertDialog alertDialog =
				new AlertDialog.Builder(this).setMessage(rationale)
						.setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create();
		alertDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
			{
				// An empty result array means the request was interrupted, and it is treated like
				// a denial, so nothing happens.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					this.setWallpaper(this.photoPager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Copies the photo to public storage, resolves its media-store content URI and offers it
	 * through an ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it shows a
	 * fallback or writes the wallpaper directly.
	 */
	private void setAsWallpaper(int position)
	{
		if (!this.wallpaperEnabled)
		{
			return;
		}

		String photoPath = this.getPhotoPath(position);
		if (photoPath != "")
		{
			Uri uri = this.exportPhoto(position, this.wallpaperEnabled);
			File file = new File(uri.getPath());
			uri = getMediaStoreUri(this, file);
			// A null result means the exported file does not exist, for example after a failed
			// copy was deleted, so the method stops silently.
			if (uri == null)
			{
				return;
			}

			Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
			setAs.setDataAndType(uri, "image/*");
			setAs.putExtra("mimeType", "image/*");
			// The grant flags let whichever app the user picks read the media URI.
			setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooser =
					Intent.createChooser(setAs, this.getString(R.string.set_as_chooser_title));
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getActivityTitleForAnalytics();

			try
			{
				this.startActivity(chooser);
				return;
			}
			catch (ActivityNotFoundException e)
			{
				// When a fallback is available it replaces the direct write below; otherwise
				// execution falls through to write the wallpaper directly.
				if (WallpaperHelper.hasFallback())
				{
					WallpaperHelper.showFallback(this);
					return;
				}
			}

			// No activity can handle the chooser: set the wallpaper directly
			try
			{
				if (photoPath != "")
				{
					try
					{
						this.wallpaperSetting = true;
						try (InputStream is = this.getResources().getAssets().open(photoPath))
						{
							WallpaperManager.getInstance(this).setStream(is);
						}
						this.getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						this.wallpaperSetting = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
								.show();
						return;
					}
				}
				return;
			}
			catch (NullPointerException e)
			{
				return;
			}
		}
	}

	private Intent createShareIntent(int position)
	{
		if (!this.shareEnabled)
		{
			return null;
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		String photoPath = this.getPhotoPath(position);
		if (photoPath != "")
		{
			// The extension keeps its dot; for example, "gallery_5/kite.png" gives ".png".
			String photoExt = photoPath.substring(photoPath.lastIndexOf("."));
			// A time-based name, such as "12345.png", keeps successive shares from reusing one
			// file name.
			String fileName = System.currentTimeMillis() + photoExt;
			File tempFile = new File(this.getFilesDir(), fileName);
			try (InputStream is = this.getAssets().open(photoPath);
					FileOutputStream fos = new FileOutputStream(tempFile))
			{
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1 KB chunks until read reports no more bytes.
				while ((length = is.read(buffer, 0, buffer.length)) > 0)
				{
					fos.write(buffer, 0, length);
				}
				Uri contentUri =
						FileProvider.getUriForFile(this.getApplicationContext(), this
								.getPackageName() + ".provider", tempFile);
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				share.putExtra(Intent.EXTRA_STREAM, contentUri);
			}
			catch (Exception e)
			{
				return null;
			}
			return share;
		}
		return null;
	}

	private static String uniqueFileUrl(String path, String name, String ext)
	{
		int i = 0;
		String fileName = name + ext;
		File candidate = new File(path, fileName);

		// Append an increasing counter to the name until no file with that name exists
		while (candidate.exists())
		{
			i++;
			fileName = name + i + ext;
			candidate = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	private static Uri getMediaStoreUri(Context context, File file)
	{
		Uri uri;
		String path = file.getAbsolutePath();
		// Looks the image up by its DATA column, which holds the absolute file path.
		Cursor cursor =
				context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { path }, null);

		if (cursor != null && cursor.moveToFirst())
		{
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			// A found row gives a content URI built from EXTERNAL_CONTENT_URI with the row id
			// appended.
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			// An existing file with no media-store row is inserted, and the new row's URI is
			// returned.
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		else
		{
			uri = null;
		}
		// The cursor is closed on every branch where the query returned one.
		if (cursor != null)
		{
			cursor.close();
		}
		return uri;
	}

	private Uri exportPhoto(int position, boolean isWallpaper)
	{
		String photoPath = this.getPhotoPath(position);
		if (photoPath != "")
		{
			String photoName = null;
			String photoExt = null;
			Uri photoUri = Uri.parse(photoPath);
			if (photoUri != null)
			{
				// The name is the last path segment and the extension runs from its last dot, for
				// example "kite.png" and ".png".
				photoName = photoUri.getLastPathSegment();
				photoExt = photoName.substring(photoName.lastIndexOf("."));
			}
			else
			{
				return null;
			}
			
			if (isWallpaper)
			{	
				if (photoName != null && !"".equals(photoName))
				{
					photoExt = photoName.substring(photoName.lastIndexOf("."));
					// Wallpaper exports keep the photo's extension but use the base name
					// "wallpaper", so "kite.png" is saved as "wallpaper.png", or "wallpaper1.png"
					// if that name is taken.
					photoName = "wallpaper";
				}
				else
				{
					photoName = "wallpaper";
					photoExt = ".jpg";
				}
			}
			else
			{	
				if (photoName != null && !"".equals(photoName))
				{
					// Do nothing, see above.
				}
				else
				{
					photoName = "image";
					photoExt = ".jpg";
				}
			}
			
			File dir;
			// Both branches resolve to the same subfolder of the public Pictures directory; the
			// first uses the API added in Froyo.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
			{
				dir =
						new File(
								Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
								File.separator + "world kites");
			}
			else
			{
				dir =
						new File(Environment.getExternalStorageDirectory() + File.separator
								+ Environment.DIRECTORY_PICTURES + File.separator
								+ "world kites");
			}

			if (!dir.exists())
			{
				dir.mkdirs();
			}

			AssetFileDescriptor afd;

			String destinationFileUri = dir.getAbsolutePath();
			if (destinationFileUri != null)
			{
				destinationFileUri =
						uniqueFileUrl(dir
								.getAbsolutePath(), photoName, photoExt);
			}

			Uri uri;
			File destinationFile;

			if (destinationFileUri != null)
			{
				uri = Uri.parse(destinationFileUri);
				if (uri != null)
				{
					destinationFile = new File(uri.getPath());
				}
				else
				{
					destinationFile = null;
				}
			}
			else
			{
				uri = null;
				destinationFile = null;
			}

			if (destinationFile != null)
			{
				try
				{
					// openFd needs the asset stored uncompressed in the package; a compressed
					// asset throws here and lands in the catch below.
					afd = this.getResources().getAssets().openFd(photoPath);
					copyAsset(afd, destinationFile);
					// Asks the media scanner to index the new file so it appears in galleries and
					// the media store.
					this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// A partial copy is removed, so that getMediaStoreUri finds no file to offer.
					destinationFile.delete();
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
			// The URI is returned even when the copy failed; the caller's media-store lookup then
			// finds no file and returns null.
			return uri;
		}
		return null;
	}
	
	/**
	 * Copies through 8 KB buffered streams and closes both streams in the finally block. Errors
	 * are logged and rethrown, so exportPhoto's catch can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException
	{
		InputStream fis = null;
		OutputStream fos = null;
		try
		{
			fis = new BufferedInputStream(afd.createInputStream());
			fos = new BufferedOutputStream(new FileOutputStream(dest));
			byte[] buffer = new byte[8192];
			int count;
			while ((count = fis.read(buffer)) != -1)
			{
				fos.write(buffer, 0, count);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (fis != null)
				{
					fis.close();
				}
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}
}
