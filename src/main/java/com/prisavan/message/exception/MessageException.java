/*
 * Checked exception carrying a message for the message module.
 */
package com.prisavan.message.exception;

/**
 * 消息模块的公共异常
 */
public class MessageException extends Exception {
	public MessageException(String message) {
		super(message);
	}
}
