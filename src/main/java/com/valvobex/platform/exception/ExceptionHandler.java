/*
 * Contract for reporting a throwable, optionally with a prefix for its code and a language and
 * country for choosing the message text.
 */
package com.valvobex.platform.exception;

public interface ExceptionHandler {

    final static String EXCEPTION_MESSAGE = "_exception_message_";

    final static String EXCEPTION_STACK_TRACE = "_exception_stack_trace_";

    final static String EXCEPTION_TYPE = "_exception_type_";

    void handleException(Throwable t);

    void handleException(String codePrefix, Throwable t);

    void handleException(String codePrefix, Throwable t, String language, String country);

}
