/*
 * Carries one message: sender details, platform, a type code, a timestamp as text, the body, and
 * its own and previous ids. It is a bare holder of state with no logic.
 */
package com.prisavan.message.model;

public class SignalrMessage {
    /**
     * Declared as Object, so setFrom accepts any value, while the full constructor only accepts a
     * String.
     */
    private Object From;
    private int FromType;
    private String FromName;
    private String Platform;
    private int MsgType;
    /**
     * Kept as text; nothing here parses it or checks its format.
     */
    private String DateTime;
    private String Msg;
    private long MsgId;
    private long PreviousId;


    public SignalrMessage() {
    }

    /**
     * Sets every field in argument order. The no-argument constructor instead leaves the strings
     * and From null and the ints and ids at 0.
     */
    public SignalrMessage(String from, int fromType, String fromName, String platform, int msgType, String dateTime, String msg, long msgId, long previousId) {
        From = from;
        FromType = fromType;
        FromName = fromName;
        Platform = platform;
        MsgType = msgType;
        DateTime = dateTime;
        Msg = msg;
        MsgId = msgId;
        PreviousId = previousId;
    }

    public String getDateTime() {
        return DateTime;
    }

    public Object getFrom() {
        return From;
    }

    public String getFromName() {
        return FromName;
    }

    public int getFromType() {
        return FromType;
    }

    public String getMsg() {
        return Msg;
    }

    public long getMsgId() {
        return MsgId;
    }

    public int getMsgType() {
        return MsgType;
    }

    public String getPlatform() {
        return Platform;
    }

    public long getPreviousId() {
        return PreviousId;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setFrom(Object from) {
        From = from;
    }

    public void setFromName(String fromName) {
        FromName = fromName;
    }

    public void setFromType(int fromType) {
        FromType = fromType;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setMsgId(long msgId) {
        MsgId = msgId;
    }

    /**
     * The parameter name differs from the field, but the value goes straight into MsgType
     * unchanged.
     */
    public void setMsgType(int messageType) {
        MsgType = messageType;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public void setPreviousId(long prevMsgId) {
        PreviousId = prevMsgId;
    }
}
