/*
 * Holds the outcome of a send: a status code and message, an online flag, and the id and previous
 * id of the message, stored exactly as the constructor or setters give them.
 */
package com.prisavan.message.model;

public class SendResult {
    private boolean IsOnline;// 客户是否在线

    private int ErrorCode;
    private String Msg;
    private long MsgId;
    private long PreviousId;

    public SendResult() {
    }

    /**
     * Leaves MsgId and PreviousId at their default of 0, so callers must set them afterwards with
     * the setters.
     */
    public SendResult(boolean isOnline, int errorCode, String msg) {
        IsOnline = isOnline;
        ErrorCode = errorCode;
        Msg = msg;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public long getMsgId() {
        return MsgId;
    }

    public long getPreviousId() {
        return PreviousId;
    }

    public boolean isOnline() {
        return IsOnline;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setIsOnline(boolean isOnline) {
        IsOnline = isOnline;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setMsgId(long msgId) {
        MsgId = msgId;
    }

    public void setPreviousId(long previousId) {
        PreviousId = previousId;
    }
}
