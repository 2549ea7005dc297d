/*
 * Defines the contract shared by the platform's exceptions: a code, one of four type strings, a
 * message, a printable stack trace, the deepest cause and parameters for message lookup.
 */
package com.valvobex.platform.exception;

public interface AbstractException {

    final static String ERROR = "error";
    
    final static String VALIDATE = "validate";
    
    final static String CONFIRM = "confirm";
    
    final static String RECOVERABLE = "recoverable";
    
    String getExceptionCode();
    
    String getExceptionType();
    
    String getMessage();
    
    String getStackTraceMessage();
    
    Throwable getRootCause();
    
    Object[] getErrorParameters();

    /**
     * Fixed two-character source codes, one per named constant.
     */
    public final static class ExceptionSource {
        
        public static final String Auth = "01";
        
        public static final String Cargo = "02";
        
        public static final String DW = "03";
        
        public static final String BI = "04";
        
        public static final String Storage = "05";

        public static final String Portal = "06";
        
    }

}
