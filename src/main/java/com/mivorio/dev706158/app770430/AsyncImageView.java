/*
 * Callback that ImageLoader hands a finished bitmap to, tied to one view and the path it was
 * requested for.
 */
package com.mivorio.dev706158.app770430;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Puts a loaded bitmap into its view while the view's tag still names the loaded path; a view
 * rebound to another photo meanwhile is left alone.
 */
final class AsyncImageView implements ImageLoader.Callback {
    /**
     * Weak, so a pending load does not keep a discarded view alive; a view that has been collected
     * is skipped.
     */
    private final WeakReference<ImageView> viewRef;
    private final String path;

    AsyncImageView(ImageView view, String path) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.path = path;
    }

    @Override
    public final void onLoaded(BitmapDrawable bitmap) {
        ImageView view = viewRef.get();
        if (view != null && path.equals(view.getTag())) {
            view.setImageDrawable(bitmap);
            // Clearing the tag marks the view as filled.
            view.setTag(null);
        }
    }
}
