/*
 * Holds one conversation summary as wrapper-typed fields with getter and setter pairs, extending
 * Response. Each field carries an ApiField key matching its name. The ContactType setter is named
 * setBrokerId, so bean-style tools see a brokerId property to write and a contactType property to
 * read.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

/**
 * 会话
 * 
 */
public class Dialog extends Response {
	@ApiField("DialogId")
	private Long DialogId;
	// 对方id
	@ApiField("OtherId")
	private Long OtherId;
	/**
	 * OtherAppType, TypeFilter and ContactType are Integer codes with no range checks; any value,
	 * including null, is stored as given.
	 */
	@ApiField("OtherAppType")
	private Integer OtherAppType;
	@ApiField("TypeFilter")
	private Integer TypeFilter;
	@ApiField("TypeKey")
	private String TypeKey;

	@ApiField("Tag")
	private String Tag;
	@ApiField("ContactType")
	private Integer ContactType;
	// 消息数量
	@ApiField("Count")
	private Integer Count;
	/**
	 * UnReadCount is stored separately from Count; nothing here keeps it at or below Count.
	 */
	@ApiField("UnReadCount")
	private Integer UnReadCount;
	/**
	 * RecentTimeStamp is a raw Long with no unit or conversion applied here.
	 */
	@ApiField("RecentTimeStamp")
	private Long RecentTimeStamp;

	public Long getDialogId() {
		return DialogId;
	}

	public void setDialogId(Long dialogId) {
		DialogId = dialogId;
	}

	public Long getOtherId() {
		return OtherId;
	}

	public void setOtherId(Long otherId) {
		OtherId = otherId;
	}

	public Integer getOtherAppType() {
		return OtherAppType;
	}

	public void setOtherAppType(Integer otherAppType) {
		OtherAppType = otherAppType;
	}

	public Integer getTypeFilter() {
		return TypeFilter;
	}

	public void setTypeFilter(Integer typeFilter) {
		TypeFilter = typeFilter;
	}

	public String getTypeKey() {
		return TypeKey;
	}

	public void setTypeKey(String typeKey) {
		TypeKey = typeKey;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public Integer getContactType() {
		return ContactType;
	}

	// 设置的是 ContactType
	public void setBrokerId(Integer contactType) {
		ContactType = contactType;
	}

	public Integer getCount() {
		return Count;
	}

	public void setCount(Integer count) {
		Count = count;
	}

	public Integer getUnReadCount() {
		return UnReadCount;
	}

	public void setUnReadCount(Integer unReadCount) {
		UnReadCount = unReadCount;
	}

	public Long getRecentTimeStamp() {
		return RecentTimeStamp;
	}

	public void setRecentTimeStamp(Long recentTimeStamp) {
		RecentTimeStamp = recentTimeStamp;
	}

}
