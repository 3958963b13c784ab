/*
 * Single-argument consumer whose accept may throw the checked exception type X.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface ThrowableConsumer<I1,X extends Exception> {
    void accept(I1 i1) throws X;
}
