/*
 * Helpers for hashCode methods that chain calls, passing each result back in as the next hash.
 */
package com.mivorio.dev706158.app770430;

import java.util.Arrays;

/**
 * Folds values into a running hash: hash = 37 * hash + value's hash.
 */
final class HashCodes {
    static int hash(int hash, int value) {
        // Example: hash(1, 5) gives 37 * 1 + 5 = 42.
        return 37 * hash + value;
    }

    /**
     * Arrays hash by content, so equal arrays give equal hashes; null hashes as 0.
     */
    static int hash(int hash, Object[] values) {
        return 37 * hash + Arrays.hashCode(values);
    }
}
