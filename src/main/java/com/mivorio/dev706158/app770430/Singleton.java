package com.mivorio.dev706158.app770430;

/**
 * Java safe singleton pattern.
 */
public final class Singleton {
    /**
     * The JVM builds INSTANCE once, when the holder class is first used.
     */
    private static final class InstanceHolder {
        public static final Singleton INSTANCE = new Singleton();
    }

    /**
     * Only the holder creates the instance.
     */
    private Singleton() {

    }
}
