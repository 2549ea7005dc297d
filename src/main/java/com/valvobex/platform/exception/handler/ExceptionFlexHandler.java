/*
 * Converts a throwable into a Flex MessageException and throws it, so every handleException call
 * ends by throwing. Only the cause of the given throwable is examined. A platform exception there
 * gives a prefixed code and a looked-up message, plus the stack trace and root cause when its type
 * is ERROR; anything else is reported as type ERROR with its trace.
 */
package com.valvobex.platform.exception.handler;

import com.valvobex.platform.exception.AbstractException;
import com.valvobex.platform.exception.ExceptionHandler;
import com.valvobex.platform.i18n.ExceptionMessageHandler;
import com.valvobex.platform.util.Detect;

import flex.messaging.MessageException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public class ExceptionFlexHandler implements ExceptionHandler {

    @Override
    public void handleException(String codePrefix, Throwable t) {
        handleException(codePrefix, t, null, null);
    }
    
    @Override
    public void handleException(String codePrefix, Throwable t, String language, String country) {
        MessageException se = new MessageException();
        // Extended data must be a map before the type is stored in it below.
        if (null == se.getExtendedData()) {
            se.setExtendedData(new HashMap<String, Object>());
        }
        // A throwable with no cause is reported as a plain error, even when it is itself a
        // platform exception.
        if (null != t.getCause()) {
            t = t.getCause();
            if (t instanceof AbstractException) {
                AbstractException ae = (AbstractException)t;
                // The prefix is prepended only when non-empty: prefix AB and code 100 give AB100.
                se.setCode(Detect.notEmpty(codePrefix) ? codePrefix + ae.getExceptionCode() : ae.getExceptionCode());
                String message = ExceptionMessageHandler.getInstance().getMessage(ae.getExceptionCode(), ae.getErrorParameters(), language, country);
                se.setMessage(Detect.notEmpty(message) ? message : ae.getMessage());
                // Other types such as VALIDATE or CONFIRM send only the code, message and type,
                // with no trace details.
                if (AbstractException.ERROR.equals(ae.getExceptionType())) {
                    se.setDetails(ae.getStackTraceMessage());
                    se.setRootCause(ae.getRootCause());
                }
                se.getExtendedData().put(EXCEPTION_TYPE, ae.getExceptionType());
            } else {
                se.setMessage(t.getMessage());
                StringWriter writer = new StringWriter();
                t.printStackTrace(new PrintWriter(writer));
                se.setDetails(writer.toString());
                // The root cause set here is the cause's own cause, one level down, not the
                // deepest link.
                se.setRootCause(t.getCause());
                se.getExtendedData().put(EXCEPTION_TYPE, AbstractException.ERROR);
            }
        } else {
            se.setMessage(t.getMessage());
            StringWriter writer = new StringWriter();
            t.printStackTrace(new PrintWriter(writer));
            se.setDetails(writer.toString());
            se.setRootCause(t.getCause());
            se.getExtendedData().put(EXCEPTION_TYPE, AbstractException.ERROR);
        }
        throw se;
    }

    @Override
    public void handleException(Throwable t) {
        handleException(null, t);
    }
    
}
