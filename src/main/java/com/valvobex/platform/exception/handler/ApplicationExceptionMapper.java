/*
 * Turns any throwable handed to it into a JAX-RS response whose entity holds a code, a type and a
 * message. The status is 500 unless the throwable is a CXF Fault, which supplies its own status
 * code. Platform exceptions get a message looked up by code and parameters, and fall back to their
 * own message when the lookup is empty. Any other throwable is reported as type ERROR with no
 * code.
 */
package com.valvobex.platform.exception.handler;

import com.valvobex.platform.exception.AbstractException;
import com.valvobex.platform.exception.ApplicationExceptionEntity;
import com.valvobex.platform.i18n.ExceptionMessageHandler;
import com.valvobex.platform.util.Detect;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.apache.cxf.interceptor.Fault;

public class ApplicationExceptionMapper implements ExceptionMapper<Throwable> {

    @Override
    public Response toResponse(Throwable ex) {
        Response.ResponseBuilder rb = Response.status(Response.Status.INTERNAL_SERVER_ERROR);
        if (ex instanceof Fault) {
            rb = rb.status(((Fault)ex).getStatusCode());
        }

        ApplicationExceptionEntity entity = new ApplicationExceptionEntity();
        if (ex instanceof AbstractException) {
            AbstractException ae = (AbstractException)ex;
            String message = ExceptionMessageHandler.getInstance().getMessage(ae.getExceptionCode(), ae.getErrorParameters());
            entity.setErrorCode(ae.getExceptionCode());
            entity.setErrorType(ae.getExceptionType());
            entity.setMessage(Detect.notEmpty(message) ? message : ae.getMessage());
        } else {
            entity.setMessage(ex.getMessage());
            entity.setErrorType(AbstractException.ERROR);
        }

        rb.entity(entity);
        return rb.build();        
    }

}
