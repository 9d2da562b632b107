/*
 * Runnable that starts a stored animation on a view when run, holding the view only weakly so a
 * pending run does not keep it alive.
 */
package com.mivorio.dev706158.app770430;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        final View view = viewRef.get();
        final Animation animation = this.animation;
        if (view != null && animation != null) {
            // A view that is GONE or already collected is skipped silently, while an INVISIBLE
            // view still gets the animation.
            if (view.getVisibility() != View.GONE) {
                view.startAnimation(animation);
            }
        }
    }
}
