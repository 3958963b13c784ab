/*
 * Unchecked exception, so it can be thrown without a throws clause; each constructor forwards its
 * arguments to RuntimeException.
 */
package com.me.devicemanagement.framework.utility.track.exception;

public class InvalidTrackingEntityException extends RuntimeException {

  /**
   * No message or cause; getMessage returns null for instances made here.
   */
  public InvalidTrackingEntityException(){

  }

  public InvalidTrackingEntityException(String message) {
    super(message);
  }

  public InvalidTrackingEntityException(String message, Throwable cause) {
    super(message, cause);
  }

  public InvalidTrackingEntityException(Throwable cause) {
    super(cause);
  }

  public InvalidTrackingEntityException(
      String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

}
