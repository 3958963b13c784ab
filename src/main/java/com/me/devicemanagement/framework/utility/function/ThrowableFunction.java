/*
 * Single-argument function that may throw the checked exception type E.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface ThrowableFunction<INPUT,OUTPUT,E extends Exception> {
    OUTPUT apply(INPUT input) throws E;
}
