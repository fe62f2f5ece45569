/*
 * Holds one customer record tied to a broker as String and Integer fields with getter and setter
 * pairs, extending Response and marked Serializable. Every field has an ApiField key matching its
 * field name, including the lower-case staName.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

import java.io.Serializable;

public class BrokerCust extends Response implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 3977947662910089928L;
	
	@ApiField("CustName")
	private String CustName;
	@ApiField("Tel")
	private String Tel;
	@ApiField("CompanyName")
	private String CompanyName;
	@ApiField("Score")
	private Integer Score;
	/**
	 * CreateTime is held as text, not a date type, so no parsing or format check happens when it
	 * is set.
	 */
	@ApiField("CreateTime")
	private String CreateTime;
	@ApiField("staName")
	private String staName;
	@ApiField("RightStaffTel")
	private String RightStaffTel;
	@ApiField("BoardName")
	private String BoardName;
	@ApiField("Photo")
	private String Photo;
	/**
	 * PicCredit, PicCamecard, PicCert, PicCert2 and Photo are plain Strings stored exactly as
	 * given; nothing here joins them with a base path.
	 */
	@ApiField("PicCredit")
	private String PicCredit;
	@ApiField("PicCamecard")
	private String PicCamecard;
	@ApiField("PicCert")
	private String PicCert;
	@ApiField("PicCert2")
	private String PicCert2;
	
	public String getCustName() {
		return CustName;
	}
	public void setCustName(String custName) {
		CustName = custName;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public Integer getScore() {
		return Score;
	}
	public void setScore(Integer score) {
		Score = score;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getStaName() {
		return staName;
	}
	/**
	 * The parameter shares the field's name, so this. is required; without it the assignment would
	 * write the parameter to itself and leave the field unchanged.
	 */
	public void setStaName(String staName) {
		this.staName = staName;
	}
	public String getRightStaffTel() {
		return RightStaffTel;
	}
	public void setRightStaffTel(String rightStaffTel) {
		RightStaffTel = rightStaffTel;
	}
	public String getBoardName() {
		return BoardName;
	}
	public void setBoardName(String boardName) {
		BoardName = boardName;
	}
	public String getPhoto() {
		return Photo;
	}
	public void setPhoto(String photo) {
		Photo = photo;
	}
	public String getPicCredit() {
		return PicCredit;
	}
	public void setPicCredit(String picCredit) {
		PicCredit = picCredit;
	}
	public String getPicCamecard() {
		return PicCamecard;
	}
	public void setPicCamecard(String picCamecard) {
		PicCamecard = picCamecard;
	}
	public String getPicCert() {
		return PicCert;
	}
	public void setPicCert(String picCert) {
		PicCert = picCert;
	}
	public String getPicCert2() {
		return PicCert2;
	}
	public void setPicCert2(String picCert2) {
		PicCert2 = picCert2;
	}
}
