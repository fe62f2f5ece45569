package com.prisavan.message.model;

/**
 * Holds a token string, a numeric expiry, and a status code with its message. Either constructor
 * or the setters set them, and the getters return them unchanged.
 */
public class Token {
    private String Token;
    /**
     * Stored as a long with no unit and no check here; nothing in this class compares it with the
     * current time.
     */
    private long ExpireAt;
    private int ErrorCode;
    private String Msg;

    public Token() {}

    public Token(String token, long expireAt, int errorCode, String msg) {
        Token = token;
        ExpireAt = expireAt;
        ErrorCode = errorCode;
        Msg = msg;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public long getExpireAt() {
        return ExpireAt;
    }

    public String getMsg() {
        return Msg;
    }

    public String getToken() {
        return Token;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setExpireAt(long expireAt) {
        ExpireAt = expireAt;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setToken(String token) {
        Token = token;
    }
}
