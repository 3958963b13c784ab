/*
 * Function of three arguments of separate types that returns one result.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface TriFunction<I1,I2,I3,O> {
    public O apply(I1 i1, I2 i2, I3 i3);
}
