/*
 * Positions a banner slot can take; CONTENT is the only one.
 */
package com.mivorio.dev706158.app770430.ads;

/**
 * Where an ad slot stands on a screen.
 */
public enum AdPlacement {
    CONTENT
}
