/*
 * Two-argument function that returns a value and may throw checked type E.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface ThrowableBiFunction<INPUT1,INPUT2,OUTPUT,E extends Exception> {
    OUTPUT apply(INPUT1 input,INPUT2 input2) throws E;
}
