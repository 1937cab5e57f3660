package com.ixlerel.dev1046765.app1186763;

/**
 * Told by a gallery's thumbnail grid which photo was tapped.
 */
public interface PhotoClickListener {
    /**
     * @param position adapter position of the tapped thumbnail, -1 when it has none
     */
    void onPhotoClick(int position);
}
