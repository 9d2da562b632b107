/*
 * Null-safe equality; with a non-null first argument, that argument's own equals decides.
 */
package com.mivorio.dev706158.app770430;

final class Equality {
    /**
     * Null-safe equals: two nulls are equal.
     */
    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
