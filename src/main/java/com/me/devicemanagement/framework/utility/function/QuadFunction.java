/*
 * Functional interface that takes four arguments of separate types and returns one result.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface QuadFunction<I1,I2,I3,I4,O> {
    public O apply(I1 i1, I2 i2, I3 i3, I4 i4);
}
