/*
 * Supplier that may throw a checked exception; getWithoutException wraps any Exception, even a
 * RuntimeException, in a new RuntimeException.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface ThrowableSupplier<T,X extends Exception> {
    T get() throws X;

    default T getWithoutException() throws RuntimeException{
        try {
            return get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
