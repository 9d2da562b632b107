/*
 * Base for interstitial ad helpers. Subclasses report readiness and a display mode through
 * getAdType. showAd stores a Runnable that runs at most once: before the ad, right away when the
 * ad isn't ready or the mode doesn't wait, or from onAdShown or onAdClosed depending on the mode.
 * Each of these paths also calls AdHelper.interstitialFinished. The nested receiver tracks audio
 * playback in static fields.
 */
package com.mivorio.dev706158.app770430;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
    protected abstract boolean isLoaded();
    protected abstract boolean isReady();
    protected abstract int getAdType();
    boolean enabled = true;

    protected abstract void loadAd();

    protected abstract boolean canShowAd(Activity activityContext);

    /**
     * Runs the stored action only in ON_AD_SHOWN mode; onAdClosed does the same for ON_AD_CLOSED.
     */
    protected final void onAdShown() {
        int adType = getAdType();
        if (adType == AdDisplayState.ON_AD_SHOWN)
        {
            runPendingAction();
        }
        AdHelper.interstitialFinished();
    }

    protected void onAdDismissed()
    {
    }
    protected final void onAdClosed() {
        if (getAdType() == AdDisplayState.ON_AD_CLOSED)
        {
            runPendingAction();
        }
        AdHelper.interstitialFinished();
    }

    private Runnable pendingAction;

    /**
     * Clearing the action after running it stops a later shown or closed callback from repeating
     * it.
     */
    private void runPendingAction()
    {
        if (pendingAction != null)
        {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Returns whether the ad was ready, so callers know an ad may still appear after the action
     * has already run in BEFORE_AD or WITHOUT_WAITING mode.
     */
    public final boolean showAd(Runnable action) {
        pendingAction = action;

        if (getAdType() == AdDisplayState.BEFORE_AD)
        {
            runPendingAction();
            AdHelper.interstitialFinished();
        }

        boolean isReady = isReady();
        if (!isReady || (getAdType() == AdDisplayState.WITHOUT_WAITING))
        {
            runPendingAction();
            AdHelper.interstitialFinished();
        }
        return isReady;
    }

    /**
     * Only a Paused state while audioPaused is set stores the parcelable extra in currentAudio and
     * clears audioPaused; every other state is ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent != null)
            {
                String action = intent.getAction();
                if ("".equals(action))
                {
                    String stateStr = intent.getStringExtra("");
                    Playback.State state = Playback.State.valueOf(stateStr);
                    switch (state)
                    {
                        default:            break;
                        case Paused:
                        {
                            if (audioPaused)
                            {
                                currentAudio = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
    /**
     * Static fields shared by every helper and the receiver.
     */
    static boolean audioPaused;
    static AudioServiceReceiver audioReceiver;
    static AudioItem currentAudio;
    static Context appContext;
}
