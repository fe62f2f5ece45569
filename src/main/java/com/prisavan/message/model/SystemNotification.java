package com.prisavan.message.model;

/**
 * A system notice carried in a message as JSON.
 */
public class SystemNotification {
    private String Msg;

    public String getMsg() {
        return Msg;
    }
}
