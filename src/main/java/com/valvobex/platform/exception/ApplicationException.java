/*
 * Base for unchecked application exceptions that carry a code, a type and optional message
 * parameters on top of the usual message and cause; the subclasses fix the type.
 */
package com.valvobex.platform.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class ApplicationException extends RuntimeException implements AbstractException {

    private static final long serialVersionUID = 6426231916094786511L;

    private String code;
    
    private String type;
    
    private Object[] errorParameters;

    /**
     * Leaves code, type and parameters null.
     */
    public ApplicationException(String message) {
        super(message);
    }
    
    public ApplicationException(String code, String type, String message) {
        this(code, type, message, null, null);
    }
    
    public ApplicationException(String code, String type, String message, Throwable cause) {
        this(code, type, message, cause, null);
    }

    /**
     * Every other constructor except the message-only one ends here; a null cause or parameter
     * array is kept as null.
     */
    public ApplicationException(String code, String type, String message, Throwable cause, Object[] errorParameters) {
        super(message, cause);
        this.code = code;
        this.type = type;
        this.errorParameters = errorParameters;
    }

    /**
     * Prints this exception's full trace, causes included, into a string.
     */
    public String getStackTraceMessage() {
        StringWriter writer = new StringWriter();
        printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public Object[] getErrorParameters() {
        return errorParameters;
    }

    public String getExceptionCode() {
        return code;
    }

    public String getExceptionType() {
        return type;
    }
    
    /**
     * Walks the cause chain to its last link: for A caused by B caused by C it returns C, and with
     * no cause it returns null.
     */
    public Throwable getRootCause() {
        Throwable t = getCause(), rootCause = t;
        while (null != t) {
            t = t.getCause();
            if (null != t) {
                rootCause = t;
            }
        }
        return rootCause;
    }

    public void setErrorParameters(Object[] errorParameters) {
        this.errorParameters = errorParameters;
    }

}
