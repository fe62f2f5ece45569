package com.prisavan.message.model;

/**
 * Common reply of the message server: an error code (0 = OK) and its text.
 */
public class BaseResult {
    private int ErrorCode;
    private String Msg;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }
}
