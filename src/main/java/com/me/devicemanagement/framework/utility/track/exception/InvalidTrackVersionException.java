/*
 * Checked exception, so callers must catch it or declare it; its constructors pass their arguments
 * straight to Exception.
 */
package com.me.devicemanagement.framework.utility.track.exception;

public class InvalidTrackVersionException extends Exception {

  public InvalidTrackVersionException() {
  }

  public InvalidTrackVersionException(String message) {
    super(message);
  }

  public InvalidTrackVersionException(String message, Throwable cause) {
    super(message, cause);
  }

  public InvalidTrackVersionException(Throwable cause) {
    super(cause);
  }

  /**
   * Suppression and stack-trace writability flags are handed to Throwable unchanged.
   */
  public InvalidTrackVersionException(
      String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
    super(message, cause, enableSuppression, writableStackTrace);
  }

}
