/*
 * Shows a grid (or list) of photo thumbnails taken from an asset folder inside the APK. Tapping a
 * photo opens a detail screen, and a long-press context menu offers wallpaper and share actions.
 * ThumbnailAdapter builds asset keys from a string array and loads bitmaps through ImageCache,
 * while its holder forwards taps to onPhotoClick and builds the menu whose group ids
 * onContextItemSelected dispatches on. The wallpaper action first needs external storage write
 * permission, so the chosen position waits in pendingItemPosition until the grant arrives.
 * applyWallpaper then either streams the asset into WallpaperManager or exports it and offers it
 * through a chooser, with wallpaperPending shared with WallpaperReceiver.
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

public class Photogallery_1613346248_da5274c43d extends AndromoActivity implements PhotoClickListener {

	/*
	 * Feature flags
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Both flags are static, so the static nested ThumbnailHolder can read them to decide whether
	 * to attach a context menu and which items to add.
	 */
	private static boolean shareEnabled     = true;	

	/*
	 * Navigation helper
	 */
	private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

	@SuppressWarnings("deprecation")
	private Uri exportAssetToStorage(int position, boolean wallpaper) {
		String pathToAsset = getAssetPath(position);
		File selectedFile = null;
		Uri selectedUri = null;

		// An empty path means the array entry is blank; selectedUri is still null here, so the
		// caller gets null.
		if (pathToAsset == "")  return selectedUri;

		// Parse asset path
		selectedUri = Uri.parse(pathToAsset);
		if (selectedUri == null) return null; 
		
		String lastSegment = selectedUri.getLastPathSegment();
		// The extension keeps its dot, e.g. ".png" for "kite.png".
		String defaultExtension = lastSegment.substring(lastSegment.lastIndexOf("."));

		// Construct export file path		
		String targetName;
		String targetExtension;
		if (wallpaper) {
			if (lastSegment != null && !"".equals(lastSegment)) {
				targetName = "wallpaper";
				targetExtension = lastSegment.substring(lastSegment.lastIndexOf("."));
			} else {
				targetName = "wallpaper";
				targetExtension = ".jpg";
			}
		} else if (lastSegment == null || "".equals(lastSegment)) {
			targetName = "image";
			targetExtension = ".jpg";
		} else {
			// The whole last segment becomes the base name, so for "kite.png" the name tried is
			// "kite.png" followed by ".png".
			targetName = lastSegment;
			targetExtension = defaultExtension;
		}

		File targetDirectory;
		// From API 8 the platform's public Pictures directory is used; before that the same path
		// is built by hand from the storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			targetDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "world kites");
		} else {
			targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "world kites");
		}
		
		// Create directory path if not exists
		if (!targetDirectory.exists()) targetDirectory.mkdirs();		
		String targetDirectoryPath = targetDirectory.getAbsolutePath();
		
		// Try to construct target URI
		String targetUri = targetDirectoryPath;
		if (targetUri != null) {
			targetUri = uniqueFileUri(targetDirectoryPath, targetName, targetExtension);
		}

		Uri exportedUri = null;
		if (targetUri != null) {		
			exportedUri = Uri.parse(targetUri);
			if (exportedUri != null) {
				selectedFile = new File(exportedUri.getPath());	
			}		
		}
		
		// Copy selected asset from APK to external storage
		if (selectedFile != null) {
			try {
				AssetFileDescriptor fd = getResources().getAssets().openFd(pathToAsset);					
				copyAssetToFile(fd, selectedFile);
				// The scanner broadcast asks the media store to index the new file, which
				// findMediaUri later looks up by its DATA path.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri);
				sendBroadcast(mediaScanIntent);					
			} catch (IOException e) {
				e.printStackTrace();
				// A partial copy is removed, so that findMediaUri finds no file to offer.
				selectedFile.delete();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}		
		}	

		return exportedUri;
	}
	
	/**
	 * Finds the MediaStore image row whose DATA column equals the file's absolute path and builds
	 * its content Uri from the _ID. If no row matches but the file exists, a row holding only that
	 * path is inserted and the Uri from insert is returned; a missing file gives null. The cursor
	 * is closed in finally on every return path.
	 */
	static private Uri findMediaUri(Context context, File imageFile) {

	    String filePath = imageFile.getAbsolutePath();
	    Cursor cursor = context.getContentResolver().query(
	    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	    		new String[] { MediaStore.Images.Media._ID }, 
	            MediaStore.Images.Media.DATA + "=? ",
	            new String[] { filePath }, null);
	    
	    try {
	        if (cursor != null && cursor.moveToFirst()) {
	            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	            return Uri.withAppendedPath(baseUri, String.valueOf(id));
	        } else {
	            if (imageFile.exists()) {
	                ContentValues values = new ContentValues();
	                values.put(MediaStore.Images.Media.DATA, filePath);
	                return context.getContentResolver().insert(
	                		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	                        values);
	            } else {
	                return null;
	            }
	        }
	    } finally {
	        if (cursor != null) cursor.close();
	    }
	}	
	
	private static String uniqueFileUri(String targetDirectory, String fileBaseName, String fileExtension) {
		int unique = 0;
		String targetFile = fileBaseName + fileExtension;	
		File defaultFile = new File(targetDirectory, targetFile);
		while (defaultFile.exists()) {
			unique++;
			targetFile = fileBaseName + unique + fileExtension;
			defaultFile = new File(targetDirectory, targetFile);
		}
		return "file://" + targetDirectory + File.separator + targetFile;
	}

	
	/**
	 * Streams the asset into dstFile in 8 KB chunks. Read and write errors are printed and
	 * rethrown so that exportAssetToStorage can delete the partial file and show its toast.
	 */
	private static void copyAssetToFile(AssetFileDescriptor fd, File dstFile) throws IOException {

		InputStream in = null;
		OutputStream out = null;

		final int bufferSize = 8192;
		byte[] buf = new byte[bufferSize];
		int len;

		try {
			// Create stream
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));

			// Transfer bytes from in to out
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} 
		}
	}

	/**
	 * Maps a list position to a path under the gallery asset folder through the photo_files array.
	 * A blank entry yields "", which every caller treats as "no image". A position outside the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int position) {
		String assetPath = "";
		String[] files = getResources().getStringArray(R.array.Photogallery_1613346248_da5274c43d_photo_files);
		if (!"".equals(files[position])) {
			assetPath = "Photogallery_1613346248_da5274c43d/gallery_2/" + files[position];
		}
		return assetPath;
	}

	
	/**
	 * Returns at once when wallpapers are disabled. Below Gingerbread, unless WallpaperHelper asks
	 * for the chooser, the asset is streamed straight into WallpaperManager. wallpaperPending is
	 * set before the stream so that the WALLPAPER_CHANGED broadcast can show the success toast,
	 * and it is cleared again on failure. Every other case goes through chooseAndSetWallpaper.
	 */
	@SuppressWarnings("deprecation")
	private void applyWallpaper(int position) {
		if (!wallpaperEnabled) return;

		// Set the wallpaper directly on old platforms
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser()) {
			String pathToAsset = getAssetPath(position);
			if (pathToAsset != "") {
				try {
					wallpaperPending = true;
					try (InputStream is = getResources().getAssets().open(pathToAsset)) {
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(is);
					}
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				} 
			}
			return;
		} else {
			chooseAndSetWallpaper(position);
			return;
		} 
	}
	
	/**
	 * Exports the asset, resolves a MediaStore content Uri for the copy, and offers it through an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can take the intent,
	 * WallpaperHelper's fallback is shown when there is one; otherwise the same direct
	 * WallpaperManager path as applyWallpaper runs.
	 */
	@SuppressWarnings("deprecation")
	private void chooseAndSetWallpaper(int position) {
		if (wallpaperEnabled) {
			String pathToAsset = getAssetPath(position);
			if (pathToAsset != "") {
				Uri wallpaperUri = exportAssetToStorage(position, wallpaperEnabled);
				Uri imageUri = findMediaUri(this, new File(wallpaperUri.getPath()));
				if (imageUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// The chooser is started as a new task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					getActivityTitleForAnalytics();
					try {
		        		startActivity(chooserIntent);
					} catch (ActivityNotFoundException ae) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							try {
								if (pathToAsset != "") {
									try {
										wallpaperPending = true;
										try (InputStream is = getResources().getAssets().open(pathToAsset)) {
											WallpaperManager wm = WallpaperManager.getInstance(this);
											wm.setStream(is);
										}
										getActivityTitleForAnalytics();
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ne) {}
						}
					}				
				}
			}
		}		
	}

	/**
	 * Position and request code are stored before asking for permission, so that the rationale
	 * dialog and onRequestPermissionsResult can use them once the system answers.
	 */
	private int pendingItemPosition;
	int pendingRequestCode;

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// ThumbnailHolder puts the adapter position in the item id and the action in the group id:
		// 1 for wallpaper, 3 for share.
		int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) return super.onContextItemSelected(item);

		switch (item.getGroupId()) {
		case 1:

			if (wallpaperEnabled) {

				// Code 2 is the only request code that onRequestPermissionsResult handles itself.
				pendingRequestCode = 2;
				pendingItemPosition = position;

				// Without write permission the wallpaper is deferred. Either a rationale dialog
				// asks first, and only its positive button sends the request, or the request goes
				// out at once. The grant callback then calls applyWallpaper with the saved
				// position.
				if (ContextCompat.checkSelfPermission(this, 
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, 
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int buttonId) {
								if (buttonId == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1613346248_da5274c43d.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											pendingRequestCode);																				
								}
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(message)
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener)
						.create()
						.show();
					} else {
						// No explanation needed, we can request the permission.
						// The callback method gets the result of the request.
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								2);
					}
				} else {				
					applyWallpaper(pendingItemPosition);
				}
			}
			break;

		// onCreateContextMenu adds no group 2 item; the case is consumed without action.
		case 2:
			break;
		case 3:
			if (shareEnabled) {
				Intent intent = null;
				if (shareEnabled) {
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					String pathToAsset = getAssetPath(position);
					if (pathToAsset != "") {
						// The stream points at the app's FileAssetProvider with the asset path
						// appended, so sharing needs no exported copy and no storage permission on
						// this path.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/" + pathToAsset));
						intent = Intent.createChooser(intent, getString(R.string.share_using));
					} else {
						intent = null;
					}
				}
				if (intent != null) startActivity(intent);					
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public final void onPhotoClick(int position) {
		try {
			Class<?> clazz = Class.forName("com.ixlerel.dev1046765.app1186763.Photogallery_1613346248_da5274c43d_Content");
			Intent intent = new Intent(this, clazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException ignored) {}
	}


	/**
	 * Each item is one entry of the photo_index_files array, and each cell shows a square
	 * thumbnail thumbSize pixels wide.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {

		private ImageCache imageLoader = null;
		private final LayoutInflater inflater;
		Resources res;
		String [] photoFiles;
		int photoArrayId = R.array.Photogallery_1613346248_da5274c43d_photo_index_files;

		private PhotoClickListener clickListener;
		private int thumbSize;	

		public ThumbnailAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			res = context.getResources();
			photoFiles = res.getStringArray(photoArrayId);
			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View liView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(liView, thumbSize, clickListener);
		}

		// RecyclerView calls onBindViewHolder() to update the contents of the ViewHolder to display the correct indices in the list for this particular position
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) return;

			// The asset path is both the cache key and the view's tag. On a cache hit the drawable
			// is shown at once and the tag is cleared.
			String key = "Photogallery_1613346248_da5274c43d/gallery_2/" + photoFiles[position];  
			ImageLoadTask imageFetcherTask = new ImageLoadTask(thumbnailHolder.thumbnail, key);
			thumbnailHolder.thumbnail.setTag(key);

			BitmapDrawable cached = imageLoader.getDrawable(key, imageFetcherTask); 
			if (cached != null) {
				thumbnailHolder.thumbnail.setImageDrawable(cached);
				// Clears the task associated with the now recycled view
				thumbnailHolder.thumbnail.setTag(null);
			}			
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		/**
		 * View holder for a single thumbnail cell; handles clicks and the context menu.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public ThumbnailHolder(View v, int thumbSize, PhotoClickListener listener){
				super(v);
				this.listener = listener;
				v.setOnClickListener(this);
				// Long-press is wired only when at least one menu action is enabled.
				if (wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces each thumbnail into a thumbSize square, the column width computed in
					// onCreate.
					ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize,thumbSize);
					thumbnail.setLayoutParams(layoutParams);
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// The position is forwarded as is, including RecyclerView.NO_POSITION (-1)
					// when the holder is no longer bound.
					int position = getAdapterPosition();
					listener.onPhotoClick(position);		        	
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				
				if (wallpaperEnabled) {
					// The position rides in the item id; when it is NO_POSITION,
					// onContextItemSelected hands the item to the superclass.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				} 			
			}		
		}
	}

	/*
	 * Instance variables
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set only on the direct WallpaperManager paths. The receiver clears it after one toast, so
	 * wallpaper changes started elsewhere show nothing.
	 */
	private boolean wallpaperPending = false;

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}	

	// Member declarations
	ThumbnailAdapter adapter;
	/**
	 * Both values are computed in onCreate from the display size; columnSize then becomes the
	 * thumbnail edge.
	 */
	private int columnSize = 0;
	private int columnCount = 0;
	private int layoutMode = 1; // 0 = listview, 1 = grid 
	protected RecyclerView recycler;
	protected RecyclerView.LayoutManager layoutManager;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1613346248_da5274c43d_activity_title);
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
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean isParentReachable() {
		return navHelper.isParentReachable(this, "material");
	}	

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}	

	int themeId = -1;
	private int lastIndex = -1;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Register the receiver to receive wallpaper broadcasts
		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);       
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// this activity instance.
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		// The theme is resolved only once, while themeId still holds its initial -1.
		if (themeId == -1) {
			themeId = ThemeResolver.getThemeId(this);
		}

		// Set toolbar title
		setToolbarTitle(R.string.Photogallery_1613346248_da5274c43d_activity_title);

		recycler = findViewById(R.id.recycler);
		if (recycler != null) {

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Worked examples: on a 1080x1920 display the size is min(360, 640) = 360, giving 3
			// columns of 360. On 1000x1800 the size is 333; 1000/333 = 3, but 3.003 > 3, so there
			// are 4 columns and the final size is 250.
			columnSize = Math.min(display.getWidth()/3, display.getHeight()/3);

			columnCount = display.getWidth()/columnSize;
			if (columnCount < display.getWidth() / (double)columnSize) columnCount++;

			columnSize = display.getWidth() / columnCount;

			recycler.setHasFixedSize(true);
			switch (layoutMode) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);			
			}
			recycler.setLayoutManager(layoutManager);
			adapter = new ThumbnailAdapter(this, columnSize, this);

			if (layoutMode == 1) { 
				// The spacing decoration is added only in grid mode.
				recycler.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recycler.setAdapter(adapter);	
		}

		findViewById(R.id.contentAdLayout);
		AdLoader.loadAds();
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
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
	public void onDestroy() {
		super.onDestroy();

		// Unregister the receiver
		unregisterReceiver(wallpaperReceiver);
	}


	@Override
	public void onPause() {
		super.onPause();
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


	/*
	 * Handle Runtime Permissions
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		// Only request code 2, the wallpaper request, is handled here; any other code goes to the
		// superclass.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		// If request is cancelled, the result arrays are empty.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// The position saved before the request picks the photo; a denial does nothing.
			applyWallpaper(pendingItemPosition);
		}
		return;
	}
}
