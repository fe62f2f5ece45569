package com.prisavan.message.model;

/**
 * Result of sending the broker's introduction: a SendResult with the introduction filled in.
 */
public class DescribeSendResult extends BaseResult {
    private boolean IsOnline;
    private long MsgId;
    private long PreviousId;
    private AgentDescroption Info;

    public boolean isOnline() {
        return IsOnline;
    }

    public long getMsgId() {
        return MsgId;
    }

    public long getPreviousId() {
        return PreviousId;
    }

    public AgentDescroption getInfo() {
        return Info;
    }
}
