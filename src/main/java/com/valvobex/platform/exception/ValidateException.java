/*
 * Application exception whose type is always VALIDATE; each constructor takes a code plus a
 * message, a cause or message parameters, and leaves the rest null.
 */
package com.valvobex.platform.exception;

public class ValidateException extends ApplicationException {
    
    private static final long serialVersionUID = 3005935965021374339L;

    public ValidateException(String code) {
        super(code, VALIDATE, null, null, null);
    }
    
    public ValidateException(String code, String message) {
        super(code, VALIDATE, message, null, null);
    }

    public ValidateException(String code, String message, Throwable cause) {
        super(code, VALIDATE, message, cause, null);
    }

    /**
     * With parameters and no message, handlers build the text from the code and these parameters.
     */
    public ValidateException(String code, Object[] errorParameters) {
        super(code, VALIDATE, null, null, errorParameters);
    }

    public ValidateException(String code, Throwable cause, Object[] errorParameters) {
        super(code, VALIDATE, null, cause, errorParameters);
    }

}
