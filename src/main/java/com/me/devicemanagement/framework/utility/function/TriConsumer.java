/*
 * Three-argument consumer with no result and no checked exceptions.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface TriConsumer<I1,I2,I3> {
    void accept(I1 i1,I2 i2,I3 i3);
}
