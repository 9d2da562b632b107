package com.mivorio.dev706158.app770430;

/**
 * Holds the playback states.
 */
public final class Playback {
    /**
     * Playback states
     */
    enum State {
        /**
         * Declaration order fixes ordinal(): Stopped is 0, Paused is 3.
         */
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
