/*
 * Writes a throwable to an HTTP response as a JSON object with errorCode, errorType and message,
 * always with status 500. A platform exception gives its code, prefixed when a prefix is given,
 * its type, and a message looked up by code, parameters, language and country. Any other throwable
 * gives type ERROR, its own message and no code. Each call writes to the response passed to the
 * constructor.
 */
package com.valvobex.platform.exception.handler;

import com.valvobex.platform.exception.AbstractException;
import com.valvobex.platform.exception.ExceptionHandler;
import com.valvobex.platform.i18n.ExceptionMessageHandler;
import com.valvobex.platform.util.Detect;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletResponse;

import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionWebHandler implements ExceptionHandler {

    private static Logger log = LoggerFactory.getLogger(ExceptionWebHandler.class);

    private HttpServletResponse response;
    
    public ExceptionWebHandler(HttpServletResponse response) {
        this.response = response;
    }
    
    @Override
    public void handleException(Throwable t) {
        handleException(null, t);
    }

    @Override
    public void handleException(String codePrefix, Throwable t) {
        handleException(codePrefix, t, null, null);
    }
    
    @Override
    public void handleException(String codePrefix, Throwable t, String language, String country) {
        // All four values start null; errorCode stays null for throwables that are not platform
        // exceptions.
        String errorCode = null, errorType = null, message = null, stackTraceMessage = null;
        JSONObject json = new JSONObject();
        if (t instanceof AbstractException) {
            AbstractException ae = (AbstractException)t;
            errorCode = Detect.notEmpty(codePrefix) ? codePrefix + ae.getExceptionCode() : ae.getExceptionCode();
            errorType = ae.getExceptionType();
            // The looked-up text is used as returned, without the fallback to the exception's own
            // message that the other handlers apply.
            message = ExceptionMessageHandler.getInstance().getMessage(ae.getExceptionCode(), ae.getErrorParameters(), language, country);
            stackTraceMessage = ae.getStackTraceMessage();
        } else {
            message = t.getMessage();
            StringWriter writer = new StringWriter();
            t.printStackTrace(new PrintWriter(writer));
            stackTraceMessage = writer.toString();
            errorType = AbstractException.ERROR;
        }
        
        try {
            json.put("errorCode", errorCode);
            json.put("errorType", errorType);
            json.put("message", message);
            // The stack trace stays in the server's log; the client gets the code, type and message.
            log.error(stackTraceMessage);
            
            response.setContentType("application/json;charset=UTF-8");
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            response.getWriter().write(json.toString());
        } catch (Exception ex) {
            // JSON and writer failures are rethrown unchecked, so the caller gets a
            // RuntimeException when the response cannot be written.
            throw new RuntimeException(ex);
        }
    }

}
