/*
 * Base screen whose subclasses answer the abstract questions, while onCreate applies the answers
 * in a fixed order: detail style, content view, toolbar with Up, then a page-view event. Up asks
 * ParentChecker for the screen listed before this one in getParentClassNamesArray, starts it with
 * CLEAR_TOP and finishes this one. onDestroy ends the analytics session only when the task's root
 * screen is finishing.
 */
package com.mivorio.dev706158.app770430;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: content view, toolbar with Up to the parent screen, the detail style
 * and page views for analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Must set a layout; onCreate calls it before looking up R.id.toolbar.
     */
    protected abstract void setContentView();

    /**
     * Class names of the screens from the start down; a screen's parent is the one before it.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isDetailActivity();

    /**
     * When true, the layout must hold a toolbar with id toolbar, because the action bar is used
     * right after it is set.
     */
    protected abstract boolean isToolbarEnabled();

    /**
     * Only controls whether the Up arrow shows; the Up handling itself goes by ParentChecker.
     */
    protected abstract boolean isParentReachable();

    protected abstract boolean getHandleCustomWindowColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style must be on the theme before any view is inflated.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }

        Analytics.trackPageView(getActivityTypeForAnalytics());
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentChecker.getParentClass(this);
            if (parent != null) {
                // CLEAR_TOP brings an existing parent back and drops the screens above it, instead
                // of stacking a new copy.
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
            }
        }
        // With no parent, or for any other item, the default handling runs; the tests show it
        // returns false for home on the index.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The analytics session ends with the app's last screen.
        if (isFinishing() && isTaskRoot()) {
            Analytics.endSession();
        }
    }

    /**
     * Finds a screen's parent in its getParentClassNamesArray().
     */
    public static class ParentChecker {
        /**
         * Up through the toolbar is the "material" style; a parent is reachable in it when one
         * stands before the screen in the array and its class exists.
         */
        public boolean isReachable(MivorioActivity activity, String style) {
            return "material".equals(style) && getParentClass(activity) != null;
        }

        static Class<?> getParentClass(MivorioActivity activity) {
            String[] names = activity.getParentClassNamesArray();
            int index = Arrays.asList(names).indexOf(activity.getClass().getName());
            // -1 means the screen is not listed and 0 means it comes first; neither has a parent.
            // For {Index, Detail}, Detail sits at 1, so names[0] is loaded.
            if (index <= 0) {
                return null;
            }
            try {
                return Class.forName(names[index - 1]);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
