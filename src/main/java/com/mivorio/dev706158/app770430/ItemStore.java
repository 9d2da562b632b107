/*
 * Index-based get and set contract for Item slots, implemented by BoundedArray.
 */
package com.mivorio.dev706158.app770430;

public interface ItemStore {
    Item get(int position);

    void set(int position, Item item);
}
