/*
 * Fixed-capacity Item array behind ItemStore that allocates its backing array on the first
 * in-range set and keeps size one past the highest index ever given a non-null item. get returns
 * null for any index outside 0 to size-1, and equals and hashCode compare size and the whole
 * backing array.
 */
package com.mivorio.dev706158.app770430;

import java.util.Arrays;

public final class BoundedArray implements ItemStore {
    private int capacity;
    private Item[] items;
    private int size;

    public BoundedArray() {
        this(10);
    }

    public BoundedArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public final Item get(int i) {
        return (i < 0 || i >= size || items == null) ? null : items[i];
    }

    @Override
    public final void set(int index, Item item) {
        // Out-of-range indices, and every index when capacity is zero or negative, are ignored
        // without error.
        if ((index >= 0) && (index < capacity)) {
            if (items == null) {
                items = new Item[capacity];
            }

            items[index] = item;

            // Setting null never shrinks size: with size 3, set(2, null) leaves size 3, while
            // set(5, x) at capacity 10 makes it 6.
            if ((item != null) && (index >= size)) {
                size = index + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!getClass().equals(o.getClass())) {
            return false;
        }

        BoundedArray other = (BoundedArray) o;

        if (!(Equality.equal(size, other.size))) {
            return false;
        }

        return Arrays.equals(items, other.items);
    }

    @Override
    public final int hashCode() {
        int hash = HashCodes.hash(23, size);
        return HashCodes.hash(hash, items);
    }

    @Override
    public final String toString() {
        String text = getClass().getName() + "{";

        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                text += ", ";
            }

            // Slots below size that hold null print in the form 2:null.
            text += items[i] == null ? (i + ":null") : (i + ":" + items[i].toString());
        }

        text += "}";
        return text;
    }
}
