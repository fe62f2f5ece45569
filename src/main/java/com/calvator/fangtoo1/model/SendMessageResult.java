/*
 * Holds the reply to sending a message: the dialog id and message id as Long, plus a Hint text,
 * each tagged with its ApiField key and read or written directly by its accessors.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

public class SendMessageResult extends Response {
    @ApiField(value = "DialogId")
    private Long DialogId;

    @ApiField(value = "MessageId")
    private Long MessageId;

    @ApiField(value = "Hint")
    private String Hint;

    public Long getDialogId() {
        return DialogId;
    }

    public void setDialogId(Long dialogId) {
        DialogId = dialogId;
    }

    public Long getMessageId() {
        return MessageId;
    }

    public void setMessageId(Long messageId) {
        MessageId = messageId;
    }

    public String getHint() {
        return Hint;
    }

    public void setHint(String hint) {
        Hint = hint;
    }
}
