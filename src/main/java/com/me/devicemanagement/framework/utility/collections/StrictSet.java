package com.me.devicemanagement.framework.utility.collections;

import java.util.HashSet;

/**
 * A HashSet whose add refuses an element that is already there.
 */
public class StrictSet<T> extends HashSet<T> {

    @Override
    public boolean add(T element) {
        // super.add returns false for an element already present, so every return from this method
        // is true.
        if (!super.add(element)) {
            throw new IllegalArgumentException("Element [" + element + "] already present");
        }
        return true;
    }
}
