package com.prisavan.message.model;

/**
 * One stored message as the history request returns it. Type 0 came from the other party, 1 is mine.
 */
public class Msg {
    private String Content;
    private String CreateTime;
    private int MsgType;
    private int Type;
    private long MsgId;
    private long PreviousId;

    public String getContent() {
        return Content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getMsgType() {
        return MsgType;
    }

    public int getType() {
        return Type;
    }

    public long getMsgId() {
        return MsgId;
    }

    public long getPreviousId() {
        return PreviousId;
    }
}
