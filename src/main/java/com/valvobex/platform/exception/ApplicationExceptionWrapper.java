/*
 * Declares one conversion that turns any throwable into an ApplicationException.
 */
package com.valvobex.platform.exception;

public interface ApplicationExceptionWrapper {

    ApplicationException wrapper(Throwable cause);

}
