/*
 * Supplies a stream collector that gathers elements into a new StrictSet, created with
 * StrictSet::new.
 */
package com.me.devicemanagement.framework.utility.stream;

import com.me.devicemanagement.framework.utility.collections.StrictSet;

import java.util.stream.Collector;
import java.util.stream.Collectors;

public class Collectorz {
    public static <T> Collector<T, ?, StrictSet<T>> toStrictSet(){
        return Collectors.toCollection(StrictSet::new);
    }
}
