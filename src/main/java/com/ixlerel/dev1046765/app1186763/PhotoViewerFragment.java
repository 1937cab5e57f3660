/*
 * Builds one page from its arguments bundle: the title, the caption, whether the caption box
 * shows, and the photo's asset path. The photo comes from the ImageCache when present; otherwise
 * an ImageLoadTask fills it in later, matched through the view's tag. updateCaption writes the
 * caption choice back into the arguments, so the choice outlives both a rebuilt view and a
 * recreated fragment.
 */
package com.ixlerel.dev1046765.app1186763;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a detail screen: the photo, its title and its caption, which can be hidden. A long
 * press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String SHOW_CAPTION = "showCaption";

    private ImageCache imageCache;
    private View captionBox;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean showCaption, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOW_CAPTION, showCaption);
        fragment.setArguments(args);
        // The cache goes in a plain field, not the bundle, so it is lost when the system recreates
        // the fragment; onCreateView then falls back to ImageCache.getInstance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) page.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionBox = page.findViewById(R.id.caption_box);
        captionBox.setVisibility(args.getBoolean(SHOW_CAPTION) ? View.VISIBLE : View.GONE);

        ImageView photo = page.findViewById(R.id.photo);
        String assetPath = args.getString(ASSET_PATH);
        if (imageCache == null) {
            // Recreated by the pager after a restart: the cache is the app's single one.
            imageCache = ImageCache.getInstance(getContext());
        }
        // The tag is set before the lookup, so a task started by a miss finds its path on the view
        // when it finishes.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // A hit is shown at once and the tag is cleared, so a task left over from an earlier
            // binding of this view no longer matches.
            photo.setTag(null);
        }
        getActivity().registerForContextMenu(photo);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The box is dropped with the view; until the next onCreateView, updateCaption only stores
        // the choice.
        captionBox = null;
    }

    /**
     * Shows or hides the title and caption; a caption that appears fades in when animate is set.
     */
    public void updateCaption(boolean show, boolean animate) {
        getArguments().putBoolean(SHOW_CAPTION, show);
        if (captionBox != null) {
            captionBox.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && animate) {
                // Starting from alpha 0 makes the fade visible even when the box was last left
                // fully opaque.
                captionBox.setAlpha(0f);
                captionBox.animate().alpha(1f);
            }
        }
    }
}
