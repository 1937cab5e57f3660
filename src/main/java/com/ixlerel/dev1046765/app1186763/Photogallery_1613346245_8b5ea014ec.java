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

public class Photogallery_1613346245_8b5ea014ec extends AndromoActivity implements PhotoClickListener {
	int themeId = -1;
    private int lastIndex = -1;
	/**
	 * Controls whether items can be saved (wallpaper)
	 */
	private static boolean canSaveImages = !FeatureFlags.isWallpaperDisabled();

	/**
	 * Controls whether items can be shared by the user
	 */
	private static boolean canShareImages = true;

	/**
	 * Decides whether the parent activity can be reached
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	/**
	 * Adapter displaying the thumbnails
	 */
	PhotoIndexAdapter adapter;

	/**
	 * Request code used when asking for permissions from the rationale dialog
	 */
	int pendingAction;

	/**
	 * Pending index of the image the action should be pending for
	 */
	private int pendingPosition;

    /**
     * Shows a success toast when the wallpaper has changed
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Controls if the user is setting a wallpaper
     */
    private boolean wallpaperPending = false;
    /**
     * Width of each image
     */
    private int columnWidth = 0;

	/**
	 * Number of grid columns
	 */
	private int columnCount = 0;

	/**
	 * Index of layout mode to use within the array of layout modes
	 * 0 = linear
	 * 1 = grid
	 */
	private int layoutMode = 1;

	/**
	 * This variable is in charge of the recycler view content
	 */
    protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Save an asset to external storage
	 * @param index (int) index of the asset to save to storage
	 * @param isWallpaper (boolean) whether this item is used as a wallpaper
	 * @return (Uri) reference to the asset in storage
	 */
	private Uri saveAssetToPictures(int index, boolean isWallpaper) {
		String assetPath = getAssetPath(index);
		File target = null;
		if(assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if(assetUri != null) {
				String fileNamePrefix = "image";
				String imagePath = assetUri.getLastPathSegment();
				String suffix = imagePath.substring(imagePath.lastIndexOf("."));
				if(isWallpaper) {
					fileNamePrefix = "wallpaper";
					if(imagePath != null && !"".equals(imagePath)) {
						suffix = imagePath.substring(imagePath.lastIndexOf("."));
					} else {
						suffix = ".jpg";
					}
				}
				else {
					if(imagePath != null && !"".equals(imagePath)) {
						fileNamePrefix = imagePath;
						suffix = fileNamePrefix.substring(fileNamePrefix.lastIndexOf("."));
					} else {
						suffix = ".jpg";
					}
				}

				File extStoragePicturesFolder;
				// getExternalStoragePublicDirectory exists only from API 8. Older platforms build
				// the same Pictures path by hand.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					extStoragePicturesFolder = new File(Environment.getExternalStoragePublicDirectory(
																Environment.DIRECTORY_PICTURES),
																File.separator + "world kites");
				} else {
					extStoragePicturesFolder = new File(Environment.getExternalStorageDirectory() +
																File.separator + "Pictures" +
																File.separator + "world kites");
				}


				// Creates the folder and any missing parents on first save.
				if (!extStoragePicturesFolder.exists())
					extStoragePicturesFolder.mkdirs();

				String fileName = extStoragePicturesFolder.getAbsolutePath();
				if (fileName != null)
					fileName = uniqueFileName(fileName, fileNamePrefix, suffix);
				Uri imageUri = null;
				if (fileName != null) {
					// imageUri keeps the file scheme, and target gets only its path part.
					imageUri = Uri.parse(fileName);
					if(imageUri != null) {
						target = new File(imageUri.getPath());
					}
				}

				if (target != null) {
					try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
						copyStream(afd, target);

						// Asks the media scanner to index the new file, so gallery apps and
						// MediaStore lookups can see it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
						sendBroadcast(mediaScanIntent);

					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so that findMediaUri finds no file to offer.
						target.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

				// The uri is returned even when the copy throws; the file it names is then missing.
				return imageUri;
			}
		}
		return null;
	}

	/**
	 * Find the media uri for a given file in local storage, registering the file if it is not known yet
	 * @param context (Context) needed for content resolver lookup
	 * @param image (File) image to find media uri for
	 * @return (Uri) reference to the image
	 */
	private static Uri findMediaUri(Context context, File image) {
		String path = image.getAbsolutePath();
		Cursor c = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns._ID },
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] { path }, null);

		// Looks up the MediaStore row by file path and builds its content uri from the _ID. If no
		// row exists yet but the file does, a row holding only the path is inserted instead. The
		// scan broadcast sent after copying does not wait for the scan to finish.
		try {
			if (c != null && c.moveToFirst()) {
				int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return Uri.withAppendedPath(baseUri, String.valueOf(id));
			} else if (new File(path).exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.ImageColumns.DATA, path);

				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		} finally {
			if (c != null) c.close();
		}
	}

	/**
	 * Generate a new file name to write to storage
	 * @param folder (String) path of the parent folder
	 * @param prefix (String) starting string of the new file name
	 * @param suffix (String) extension to append to the new file name
	 * @return file uri string
	 */
	private static String uniqueFileName(String folder, String prefix, String suffix) {
		String name = prefix + suffix;
		File file = new File(folder, name);
		// Adds a counter before the extension until the name is free. For example, wallpaper.jpg,
		// then wallpaper1.jpg, then wallpaper2.jpg.
		for (int i = 1; file.exists(); i++) {
			file = new File(folder, name = prefix + i + suffix);
		}
		return "file://" + folder + File.separator + name;
	}

	/**
	 * Make copy of the given file descriptor
	 * @param afd (AssetFileDescriptor) reference to the existing object in storage
	 * @param dst (File) reference to the destination file
	 * @throws IOException
	 */
	private static void copyStream(AssetFileDescriptor afd, File dst) throws IOException {
		// Copies in 8192-byte chunks until read returns -1.
		byte[] transferBuffer = new byte[8192];
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(dst));
			int read;
			while ((read = is.read(transferBuffer)) != -1) {
				os.write(transferBuffer, 0, read);
			}
		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the buffered output stream flushes the last chunk to the file. Close errors
			// are logged and rethrown to the caller.
			try {
				if (is != null) is.close();

				if (os != null) os.close();
			} catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Return complete asset path of the item to display from within the galleries assets folder
	 * @param index (int) image index to generate the full path for
	 * @return assetFile (String) full path of the item to retrieve from the assets folder
	 */
	private String getAssetPath(int index) {
		String assetFile;
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1613346245_8b5ea014ec_photo_files);
		if (!"".equals(photoFiles[index])) {
			assetFile = "Photogallery_1613346245_8b5ea014ec" + "/" + "gallery_" + 0 + "/" + photoFiles[index];
		} else {
			assetFile = "";
		}
		return assetFile;
	}

	/**
	 * Set the given image as wallpaper, directly on old platforms or through a chooser otherwise
	 * @param index (int) the image to set as wallpaper
	 */
	private void setWallpaper(int index) {
		if(canSaveImages) {
			// From Gingerbread on, or when the helper asks for it, the image goes to a "set as"
			// chooser. Otherwise it is written directly with WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
				openSetAsChooser(index);
			} else {
				String assetPath = getAssetPath(index);
				if(assetPath != "") {
					try {
						// The flag is set before writing, so the WALLPAPER_CHANGED broadcast shows
						// the success toast. It is cleared on failure so a later unrelated change
						// shows no toast.
						wallpaperPending = true;
						try (InputStream ims = getResources().getAssets().open(assetPath)) {
							WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
							wallpaperManager.setStream(ims);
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

    /**
	 * Open an activity in order to help user set a wallpaper
	 * @param index (int) the image to set as wallpaper
	 */
	private void openSetAsChooser(int index) {
		if(canSaveImages) {
			String assetPath = getAssetPath(index);
			if(assetPath != "") {
				// canSaveImages is always true here because of the guard above, so the copy gets
				// the "wallpaper" file prefix.
				Uri destination = saveAssetToPictures(index, canSaveImages);

				Uri imageUri = findMediaUri(this, new File(destination.getPath()));

				if (imageUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Lets the app picked in the chooser read and write the media uri.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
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
								if (assetPath != "") {
									try {
										wallpaperPending = true;
										try (InputStream ims = getResources().getAssets().open(assetPath)) {
											WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
											wallpaperManager.setStream(ims);
										}

                                        getActivityTitleForAnalytics();
									} catch (IOException ex) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
								}
							} catch (NullPointerException exc) {

							}
						}
					}
				}
			}
		}
	}

	/**
	 * Build a chooser to share the given photo and start it.
	 * 
	 * @param index
	 *            (int) the photo which should be shared
	 */
	private void tryShare(int index) {
		String shareTitle = getString(R.string.share_using);
		String assetPath = "";
		Intent shareIntent = null;
		if(canShareImages) {
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			assetPath = getAssetPath(index);
			if(assetPath != "") {
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
						.parse("content://com.ixlerel.dev1046765.app1186763.provider.FileAssetProvider/" + assetPath));
				shareIntent = Intent.createChooser(shareIntent, shareTitle);
			} else {
				shareIntent = null;
			}
		}
		// Only start the chooser when a share intent was set up (the asset path was not empty)
		if (shareIntent != null) {
			startActivity(shareIntent);
		}
	}

    /**
     * When the wallpaper changes while one is being set, this broadcast receiver
     * will show a success toast
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A toast is shown only for a change this activity started. Clearing the flag keeps it
            // to one toast per set.
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
	 * Open the photo content activity when clicking a thumbnail.
	 * @param index (int) index of the photo
	 */
	@Override
	public final void onPhotoClick(int index) {
        try {
            // The content activity is looked up by name. If the class is not present, the click
            // does nothing.
            Class<?> contentActivityClass = Class.forName("com.ixlerel.dev1046765.app1186763.Photogallery_1613346245_8b5ea014ec_Content");
            Intent intent = new Intent(this, contentActivityClass);

            // CLEAR_TOP returns to an existing content activity instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Carries the clicked position to the content activity.
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

	/**
	 * Construct our adapter class to display the thumbnails
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
        private PhotoClickListener clickListener;
		private ImageCache imageCache = null;
        private final LayoutInflater inflater;
        Resources res;
        String[] photoFiles;
        /**
         * Thumbnails come from the index array, but actions use positions as indexes into
         * photo_files, so both arrays must list the same photos in the same order.
         */
        int photoFilesRes = R.array.Photogallery_1613346245_8b5ea014ec_photo_index_files;
        private int thumbSize;
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            public ThumbnailViewHolder(final View itemView, int thumbSize, PhotoClickListener l) {
                super(itemView);
                this.listener = l;
                itemView.setOnClickListener(this);

                // The context menu is attached only when at least one of its actions is enabled.
                if (canSaveImages || canShareImages) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
            }

            @Override
            public final void onClick(final View v) {
                if (this.listener != null) {
                    // getAdapterPosition can be -1 when the holder is being rebound or removed.
                    final int position = getAdapterPosition();
                    this.listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // Group 1 is wallpaper and group 3 is share, and the item id carries the adapter
                // position. onContextItemSelected depends on this encoding.
                if (canSaveImages)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);

                if (canShareImages)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }

        public PhotoIndexAdapter(final Context context, int thumbSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            res = context.getResources();
            photoFiles = res.getStringArray(this.photoFilesRes);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

		@Override
        public final int getItemCount() {
            return this.photoFiles.length;
		}

		@Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ThumbnailViewHolder item = (ThumbnailViewHolder) holder;
            if (item != null && item.thumbnail != null) {
                 final String key = "Photogallery_1613346245_8b5ea014ec" + "/gallery_" + 0 + "/" + this.photoFiles[position];
                final ImageLoadTask imageTask = new ImageLoadTask(item.thumbnail, key);
                // The tag records which key this view is waiting for. It is cleared when the cache
                // returns the drawable at once.
                item.thumbnail.setTag(key);

                final BitmapDrawable result = this.imageCache.getDrawable(key, imageTask);
                if (result != null) {
                    item.thumbnail.setImageDrawable(result);
                    item.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, this.thumbSize, this.clickListener);
        }
	}

	/**
	 * Common action to run after permissions are accepted
	 * @param requestCode (int) request code of the permission request
	 * @param grantResults (int[]) results request permissions response
	 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // For setting a wallpaper
            case 2:
                // Request code 2 matches pendingAction set from the context menu. After a grant,
                // the stored position is retried. A denied or cancelled request, where
                // grantResults is empty, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

	/**
	 * Set up and initialize activity
	 * @param savedInstanceState
	 */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (themeId == -1)
            themeId = ThemeResolver.getThemeId(this);

        setToolbarTitle(R.string.Photogallery_1613346245_8b5ea014ec_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Column width starts at a third of the shorter screen side, so portrait and landscape
			// give the same count basis. For example, on a 1080x1920 display this is min(360, 640)
			// = 360.
			this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Columns are the width divided by that size, rounded up when it does not divide
			// evenly. For example, on 1920x1080 the size is 360 and 1920/360 = 5, but 5 < 5.33, so
			// there are 6 columns.
			this.columnCount = display.getWidth() / this.columnWidth;
			if(this.columnCount < (double) display.getWidth() / (double) this.columnWidth)
				this.columnCount += 1;
			// Width is recomputed so the columns fill the screen exactly. For example, 1920/6 =
			// 320 px, so 6 thumbnails of 320 px each.
			this.columnWidth = display.getWidth() / this.columnCount;

			this.recyclerView.setHasFixedSize(true);
			switch (this.layoutMode) {
				case 1:
					this.layoutManager = new GridLayoutManager(this, this.columnCount);

                    break;
				case 0:
					this.layoutManager = new LinearLayoutManager(this);

                    break;
				default:
					this.layoutManager = new LinearLayoutManager(this);
			}

            this.recyclerView.setLayoutManager(this.layoutManager);

            // Thumbnails are square with the computed column width as their side.
            this.adapter = new PhotoIndexAdapter(this, this.columnWidth, this);
            if(this.layoutMode == 1) {
                // Spacing is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(this.adapter);
        }

        // Ads
        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1613346245_8b5ea014ec_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public void onBackPressed() {
		super.onBackPressed();
    }

	/**
	 * Common place to perform actions on items selected from the context menu
     * @param item (MenuItem) the item which was selected from the context menu
	 */
	@Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        // An item id of -1 means the holder had no adapter position when the menu was built, so no
        // action is taken.
        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSaveImages) {
                        // pendingAction doubles as the request code for the rationale dialog, so
                        // it must stay 2 to reach the matching case in onRequestPermissionsResult.
                        this.pendingAction = 2;
                        this.pendingPosition = itemId;
                        final int hasExternalStorageWriting = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasExternalStorageWriting != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String rationaleMessage = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener onclickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(final DialogInterface dialog, final int buttonPressed) {
                                        if (buttonPressed == DialogInterface.BUTTON_POSITIVE)
                                            ActivityCompat.requestPermissions(Photogallery_1613346245_8b5ea014ec.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1613346245_8b5ea014ec.this.pendingAction);
                                    }
                                };

                                // The same listener is attached to both buttons, and only the
                                // positive button requests the permission.
                                new AlertDialog.Builder(this).setMessage(rationaleMessage).setPositiveButton(android.R.string.ok, onclickListener).setNegativeButton(android.R.string.cancel, onclickListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
                        } else {
							// With the permission already granted, the wallpaper is set at once.
							this.setWallpaper(this.pendingPosition);
						}
					}

                    break;
                // Group 2 has no action but still counts as handled.
                case 2:

                    break;
                case 3:
                    if (canShareImages) {
                        this.tryShare(itemId);
                    }

                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Ads
        findViewById(R.id.contentAdLayout);
        AdLoader.loadAds();
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the wallpaper change receiver from this activity
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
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

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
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
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
}
