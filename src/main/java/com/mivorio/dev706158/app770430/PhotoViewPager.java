/*
 * ViewPager that copies each touch-down it sees, then leaves interception to the normal pager
 * logic.
 */
package com.mivorio.dev706158.app770430;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The detail screen's pager; it keeps the touch-down event of the gesture in progress.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The gesture's down event; the screen drops it once a page is selected.
     */
    MotionEvent downEvent;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Copied with obtain because the system reuses the event object once dispatch returns.
            downEvent = MotionEvent.obtain(event);
        }
        return super.onInterceptTouchEvent(event);
    }
}
