/*
 * Passes this object, cast unchecked to its own declared type, to a consumer.
 */
package com.me.devicemanagement.framework.utility.function;

import java.util.function.Consumer;

public interface Asable<ACTUAL_TYPE> {
    default void as(Consumer<ACTUAL_TYPE> consumer){
        consumer.accept((ACTUAL_TYPE) this);
    }
}
