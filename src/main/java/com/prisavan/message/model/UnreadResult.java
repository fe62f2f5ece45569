/*
 * Bundles a list of Unread entries with a status code and message. The getter hands back the
 * stored list reference itself.
 */
package com.prisavan.message.model;

import java.util.List;

public class UnreadResult {
    /**
     * Null after the no-argument constructor until setUnreads is called, so readers must handle a
     * null list.
     */
    private List<Unread> Unreads;
    private int ErrorCode;
    private String Msg;

    public UnreadResult() {
    }

    public UnreadResult(List<Unread> unreads, int errorCode, String msg) {
        Unreads = unreads;
        ErrorCode = errorCode;
        Msg = msg;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public List<Unread> getUnreads() {
        return Unreads;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setUnreads(List<Unread> unreads) {
        Unreads = unreads;
    }
}
