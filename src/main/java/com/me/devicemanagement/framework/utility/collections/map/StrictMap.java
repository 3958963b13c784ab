package com.me.devicemanagement.framework.utility.collections.map;

import java.util.HashMap;

/**
 * A HashMap whose put refuses a key that is already there.
 */
public class StrictMap<K, V> extends HashMap<K, V> {

    @Override
    public V put(K key, V value) {
        // The key is checked first, so a refused put leaves the map unchanged.
        if (containsKey(key)) {
            throw new IllegalArgumentException("Key [" + key + "] already present");
        }
        return super.put(key, value);
    }
}
