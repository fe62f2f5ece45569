package com.prisavan.message.model;

import java.util.List;

/**
 * One page of stored messages, newest first.
 */
public class MsgList extends BaseResult {
    private List<Msg> Messages;

    public List<Msg> getMessages() {
        return Messages;
    }
}
