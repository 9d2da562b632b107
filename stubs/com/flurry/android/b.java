package com.flurry.android;

/**
 * Stand-in for the Flurry analytics SDK, which is not served: told when a session has started.
 */
public interface b {
    void a();
}
