/*
 * Checks BoundedArray through the ItemStore interface. Writes outside the capacity are dropped,
 * and the printed size follows the highest index set. Equality and hash follow which item sits at
 * which index.
 */
package com.mivorio.dev706158.app770430;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BoundedArrayTest {
    /**
     * Keeps Object's identity equals; toString gives the name used in the expected strings.
     */
    private static Item item(final String name) {
        return new Item() {
            @Override
            public String toString() {
                return name;
            }
        };
    }

    @Test
    public void keepsItemsInRangeAndSizesToTheHighestSet() {
        ItemStore store = new BoundedArray(5);
        Item a = item("a");
        // With capacity 5, the valid indexes are 0 to 4, so both of these writes are ignored.
        store.set(-1, a);
        store.set(5, a);
        assertEquals(BoundedArray.class.getName() + "{}", store.toString());

        store.set(3, a);
        assertSame(a, store.get(3));
        assertNull(store.get(1));
        assertNull(store.get(4));
        // Slots below the highest set index print as null, and nothing prints past it.
        assertEquals(BoundedArray.class.getName() + "{0:null, 1:null, 2:null, 3:a}", store.toString());
    }

    @Test
    public void equalStoresHoldTheSameItemsAtTheSamePlaces() {
        Item a = item("a");
        BoundedArray first = new BoundedArray();
        BoundedArray second = new BoundedArray();
        first.set(2, a);
        second.set(2, a);
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());

        // A single extra item at index 1 is enough to make the stores unequal.
        second.set(1, a);
        assertNotEquals(first, second);
        assertNotEquals(first, new BoundedArray());
    }
}
