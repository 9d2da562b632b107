package com.mivorio.dev706158.app770430;

/**
 * When InterstitialHelperBase runs its pending action, as getAdType() returns it.
 */
final class AdDisplayState {
    /** Before the ad is shown. */
    static final int BEFORE_AD = 0;
    /** At once, while the ad shows. */
    static final int WITHOUT_WAITING = 1;
    /** When the ad has been shown. */
    static final int ON_AD_SHOWN = 2;
    /** When the ad is closed. */
    static final int ON_AD_CLOSED = 3;
}
