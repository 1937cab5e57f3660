/*
 * Lets a page keep its gesture: while activeView is set, the pager stops intercepting touches, so
 * swipes reach the page instead of turning the pager.
 */
package com.ixlerel.dev1046765.app1186763;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The swiping pager of a detail screen.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * A page's view that keeps the gesture it has taken; the pager does not swipe away from it
     * until the screen clears it, when another page is selected.
     */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With activeView set, super is not called at all, so the pager never starts a drag; with
        // it null, the usual ViewPager decision applies.
        return activeView == null && super.onInterceptTouchEvent(ev);
    }
}
