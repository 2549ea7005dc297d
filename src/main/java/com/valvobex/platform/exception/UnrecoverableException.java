/*
 * Application exception whose type is always ERROR; each constructor takes a code plus a message,
 * a cause or message parameters, and leaves the rest null.
 */
package com.valvobex.platform.exception;

public class UnrecoverableException extends ApplicationException {

    private static final long serialVersionUID = -8774452482793509998L;

    public UnrecoverableException(String code) {
        super(code, ERROR, null, null, null);
    }

    public UnrecoverableException(String code, String message) {
        super(code, ERROR, message, null, null);
    }

    /**
     * Type ERROR is the one for which the Flex handler sends the stack trace and root cause.
     */
    public UnrecoverableException(String code, String message, Throwable cause) {
        super(code, ERROR, message, cause, null);
    }

    public UnrecoverableException(String code, Object[] errorParameters) {
        super(code, ERROR, null, null, errorParameters);
    }

    public UnrecoverableException(String code, Throwable cause, Object[] errorParameters) {
        super(code, ERROR, null, cause, errorParameters);
    }

}
