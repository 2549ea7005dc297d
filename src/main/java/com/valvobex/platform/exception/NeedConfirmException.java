/*
 * Application exception whose type is always CONFIRM; each constructor takes a code plus a
 * message, a cause or message parameters, and leaves the rest null.
 */
package com.valvobex.platform.exception;

public class NeedConfirmException extends ApplicationException {

    private static final long serialVersionUID = 3313469558357939860L;

    public NeedConfirmException(String code) {
        super(code, CONFIRM, null, null, null);
    }

    public NeedConfirmException(String code, String message) {
        super(code, CONFIRM, message, null, null);
    }

    public NeedConfirmException(String code, String message, Throwable cause) {
        super(code, CONFIRM, message, cause, null);
    }

    /**
     * With parameters and no message, handlers build the text from the code and these parameters.
     */
    public NeedConfirmException(String code, Object[] errorParameters) {
        super(code, CONFIRM, null, null, errorParameters);
    }

    public NeedConfirmException(String code, Throwable cause, Object[] errorParameters) {
        super(code, CONFIRM, null, cause, errorParameters);
    }

}
