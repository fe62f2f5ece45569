/*
 * Holds one chat message: ids for the message, sender, receiver and dialog, the app type of each
 * side, a body with a type code, tag and length, and a sent time. It extends Response like the
 * other models, but its fields carry no ApiField tag, and every accessor reads or writes its field
 * directly.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;

public class Message extends Response {
    /**
     * All fields are wrapper types, so any not supplied stays null; MessageId and DialogId are
     * Long, the same types SendMessageResult uses for them.
     */
    private Long MessageId;
    private Long SenderId;
    private Long ReceiverId;
    private Integer SenderAppType;
    private Integer ReceiverAppType;
    private Long DialogId;
    private String Body;
    private Integer Type;
    private String Tag;
    /**
     * Length is a Double, so it can hold fractions; no unit is fixed here.
     */
    private Double Length;
    private Long SentTime;

    /**
     * @return 消息ID
     */
    public Long getMessageId() {
        return MessageId;
    }

    /**
     * @param messageId 消息ID
     */
    public void setMessageId(Long messageId) {
        MessageId = messageId;
    }

    public Long getSenderId() {
        return SenderId;
    }

    public void setSenderId(Long senderId) {
        SenderId = senderId;
    }

    public Long getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(Long receiverId) {
        ReceiverId = receiverId;
    }

    public Integer getSenderAppType() {
        return SenderAppType;
    }

    public void setSenderAppType(Integer senderAppType) {
        SenderAppType = senderAppType;
    }

    public Integer getReceiverAppType() {
        return ReceiverAppType;
    }

    public void setReceiverAppType(Integer receiverAppType) {
        ReceiverAppType = receiverAppType;
    }

    public Long getDialogId() {
        return DialogId;
    }

    public void setDialogId(Long dialogId) {
        DialogId = dialogId;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public Double getLength() {
        return Length;
    }

    public void setLength(Double length) {
        Length = length;
    }

    public Long getSentTime() {
        return SentTime;
    }

    public void setSentTime(Long sentTime) {
        SentTime = sentTime;
    }
}
