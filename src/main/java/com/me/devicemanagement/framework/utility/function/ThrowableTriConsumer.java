/*
 * Three-argument consumer whose accept may throw the checked exception type X.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface ThrowableTriConsumer<I1,I2,I3,X extends Exception> {
    void accept(I1 i1,I2 i2,I3 i3) throws X;
}
