/*
 * Application exception whose type is always RECOVERABLE; each constructor takes a code plus a
 * message, a cause or message parameters, and leaves the rest null.
 */
package com.valvobex.platform.exception;

public class RecoverableException extends ApplicationException {

    private static final long serialVersionUID = -8344513768987000072L;

    public RecoverableException(String code) {
        super(code, RECOVERABLE, null, null, null);
    }

    public RecoverableException(String code, String message) {
        super(code, RECOVERABLE, message, null, null);
    }

    public RecoverableException(String code, String message, Throwable cause) {
        super(code, RECOVERABLE, message, cause, null);
    }

    /**
     * With parameters and no message, handlers build the text from the code and these parameters.
     */
    public RecoverableException(String code, Object[] errorParameters) {
        super(code, RECOVERABLE, null, null, errorParameters);
    }

    public RecoverableException(String code, Throwable cause, Object[] errorParameters) {
        super(code, RECOVERABLE, null, cause, errorParameters);
    }

}
