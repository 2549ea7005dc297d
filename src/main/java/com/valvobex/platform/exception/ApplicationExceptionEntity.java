/*
 * Carries an error's code, type and message as a JAXB root element. The exception mapper puts this
 * object into its responses as the entity, and the tests read the three fields back from it.
 */
package com.valvobex.platform.exception;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApplicationExceptionEntity {

    private String errorCode;

    private String errorType;

    private String message;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
