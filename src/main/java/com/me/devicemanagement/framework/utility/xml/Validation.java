/*
 * Immutable outcome of a check, either pass or fail with a message; static factories build it from
 * conditions, and throw_if_failed turns a failure into an exception of the caller's choosing.
 */
package com.me.devicemanagement.framework.utility.xml;

import com.me.devicemanagement.framework.utility.anno.NotNull;

import java.util.Objects;
import java.util.function.Function;

public class Validation {

    private final RESULT result;
    private final String failureMessage;

    private Validation(@NotNull RESULT result, String failureMessage) {
        this.result = Objects.requireNonNull(result);
        this.failureMessage = failureMessage;
    }

    public static Validation pass(){
        return new Validation(RESULT.PASS, null);
    }

    public static Validation fail(String failureMessage){
        return new Validation(RESULT.FAIL, failureMessage);
    }

    public static Validation failIf(boolean condition, String failureMessage){
        if(condition) {
            return fail(failureMessage);
        }
        return pass();
    }

    /**
     * Chains checks: nextValidation is already evaluated as an argument, so failIf(a, m1,
     * failIf(b, m2)) reports m1 when a holds, else m2 when b holds, else pass.
     */
    public static Validation failIf(boolean condition, String failureMessage, Validation nextValidation){
        if(condition) {
            return fail(failureMessage);
        }
        return nextValidation;
    }

    public static Validation passIf(boolean condition, String failureMessage){
        return failIf(!condition, failureMessage);
    }

    /**
     * Short-circuits to pass when the condition holds, otherwise defers to nextValidation.
     */
    public static Validation passIf(boolean condition, Validation nextValidation){
        if(condition){
            return pass();
        }
        return nextValidation;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public boolean isPass(){
        return this.result == RESULT.PASS;
    }

    public boolean isFail(){
        return this.result == RESULT.FAIL;
    }

    public <X extends Exception> void throw_if_failed(XMLTag tag, Function<String, X> newException) throws X {
        if(isFail()) {
            // For tag name item and message empty, the text starts "Validation failed for [item] :
            // empty", then a newline and the tag's file and path.
            throw newException.apply("Validation failed for [" + tag.tagName + "] : " + getFailureMessage() + "\nAt " + tag.getFileAndPath());
        }
    }

    private enum RESULT {
        PASS, FAIL,
    }
}
