/*
 * Unchecked exception whose constructors forward message, cause and the suppression and
 * stack-trace flags to RuntimeException.
 */
package com.me.devicemanagement.framework.utility.xml;

public class InvalidXmlException extends RuntimeException {

    /**
     * Leaves message and cause null.
     */
    public InvalidXmlException() {
    }

    public InvalidXmlException(String message) {
        super(message);
    }

    public InvalidXmlException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidXmlException(Throwable cause) {
        super(cause);
    }

    public InvalidXmlException(
        String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
