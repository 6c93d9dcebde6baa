package com.cn.zendalio.cyberwayframework2_0.classes.base;

/**
 * A failed request: the server's result code and message, or a local code (10001-10005).
 */
public class ErrorBean {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
