/*
 * Mutable data object for one chat message, filled mostly by its constructor. A second set of
 * accessors reads the same fields under other names: getMsg and getFileDuration both return
 * subtitle, getSid returns id, and isIncoming returns enabled. A value set through one name
 * therefore changes what its alias returns. time and id are not set by the constructor and stay 0
 * until a setter assigns them.
 */
package com.prisavan.message;

public class ChatMessage {
	/**
	 * Shared with getLsid and setPreviousId, so setPreviousId also changes getTime.
	 */
	private long time;
	/**
	 * Shared with getSid and setMsgId.
	 */
	private long id;
	private String content;
	/**
	 * Separate from extraData: the constructor's extra parameter fills extraData, and setExtra
	 * changes neither getExtraData nor getAvatar.
	 */
	private Object extra;
	private String subtitle;
	private String thumbnail;
	private int status;
	private String url;
	private MessageType type;
	private boolean enabled = true;
	private boolean sent = false;
	private String sender;
	private String receiver;
	private String text;
	private String extraData;

	/**
	 * Parameter st fills status and extra fills extraData, not the Object field extra; sent and
	 * enabled override their field defaults.
	 */
	public ChatMessage(String content, String subtitle, String thumbnail,
			int st, String url, MessageType type, String text, String sender,
			String receiver, boolean enabled, boolean sent, String extra) {
		this.sender = sender;
		this.receiver = receiver;
		this.content = content;
		this.subtitle = subtitle;
		this.thumbnail = thumbnail;
		this.status = st;
		this.url = url;
		this.type = type;
		this.text = text;
		this.enabled = enabled;
		this.sent = sent;
		this.extraData = extra;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public String getContent() {
		return content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public long getId() {
		return id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public int getStatus() {
		return status;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getUrl() {
		return url;
	}

	public MessageType getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isSent() {
		return sent;
	}

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getExtraData() {
		return extraData;
	}

	public Object getExtra() {
		return extra;
	}

	// The names below are the table columns the database and the dispatcher use for the fields
	// above.

	public String getMsg() {
		return subtitle;
	}

	public String getFileDuration() {
		return subtitle;
	}

	public String getOuterId() {
		return thumbnail;
	}

	public int getOuterType() {
		return status;
	}

	public String getOuterName() {
		return url;
	}

	public MessageType getMsgType() {
		return type;
	}

	public String getDateTime() {
		return text;
	}

	public String getFilePath() {
		return sender;
	}

	public String getFileUrl() {
		return receiver;
	}

	/**
	 * Reads enabled, which the constructor always sets from its argument.
	 */
	public boolean isIncoming() {
		return enabled;
	}

	public boolean isDone() {
		return sent;
	}

	public String getAvatar() {
		return extraData;
	}

	public long getSid() {
		return id;
	}

	public long getLsid() {
		return time;
	}

	public void setMsgId(long msgId) {
		this.id = msgId;
	}

	public void setPreviousId(long previousId) {
		// Writes time, so getTime and getLsid return this previous id afterwards.
		this.time = previousId;
	}

}
