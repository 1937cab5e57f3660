/*
 * Gives every gallery and detail screen one creation sequence: a detail style goes onto the theme,
 * the subclass sets its layout, and the action bar is hidden or shown, with Up set from the
 * subclass's answer. Subclasses supply the layout, the parent class names and the flags, and this
 * class turns them into behaviour. Up navigation loads its target through
 * NavigationHelper.parentClass, which tries the parent class names in order and takes the first
 * one that exists.
 */
package com.ixlerel.dev1046765.app1186763;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the gallery and detail screens: lays out the screen, applies the detail style to
 * detail screens, titles the toolbar and offers Up to the parent screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Sets the screen's layout.
     */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /**
     * Whether Up is offered, usually decided through a NavigationHelper.
     */
    protected abstract boolean isParentReachable();

    /**
     * Class names of the screens Up may go to, the first one that exists being taken.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    /**
     * Whether the screen colours its window itself.
     */
    protected abstract boolean getHandleCustomWindowColor();

    /**
     * The style laid over the theme of a detail screen.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called by the ad service when ads load later than the screen; the screens load theirs, and
     * the base screen has none.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and before the layout is set, because views
        // read theme attributes as they inflate; a style applied later would not reach views
        // already made.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here only when Up is offered; otherwise the superclass sees the item.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent up = new Intent(this, NavigationHelper.parentClass(this));
            // CLEAR_TOP closes the screens above the parent when it is already in the task,
            // instead of stacking a second copy; finish then drops this screen as well.
            up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(up);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decides whether a screen's parent can be reached.
     */
    public static class NavigationHelper {
        /**
         * @param style the navigation style of the screen; Up is shown in its toolbar
         * @return whether one of the screen's parent classes exists and is not the screen itself
         */
        public boolean isParentReachable(AndromoActivity activity, String style) {
            Class<?> parent = parentClass(activity);
            // A screen whose first loadable parent is its own class counts as having no parent, so
            // it never offers Up to itself.
            return parent != null && parent != activity.getClass();
        }

        /**
         * Returns the first class in getParentClassNamesArray that Class.forName can load, in
         * array order, or null when none loads or the array is empty; for example, ["a.Missing",
         * "…MainActivity"] yields MainActivity.
         */
        static Class<?> parentClass(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // Not in this build: the next name is tried.
                }
            }
            return null;
        }
    }
}
