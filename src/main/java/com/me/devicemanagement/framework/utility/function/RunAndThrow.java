/*
 * Task that may throw a checked exception; runWithoutThrow wraps any Exception, even a
 * RuntimeException, in a new RuntimeException.
 */
package com.me.devicemanagement.framework.utility.function;

@FunctionalInterface
public interface RunAndThrow<EX extends Exception> {
    void run() throws EX;

    default void runWithoutThrow() throws RuntimeException{
        try {
            run();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
