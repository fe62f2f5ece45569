/*
 * Mutable record of one followed customer. It is built either through the empty constructor, to be
 * filled by setters or reflection, or through the full constructor.
 */
package com.prisavan.message.model;

/**
 * A customer the broker follows. CustId is 0 for a customer known only by his client id (Cid).
 */
public class AttentionCustom {
    /**
     * Id has no setter and is separate from CustId, so it is fixed once the object is built.
     */
    private long Id;
    private String Cid;
    /**
     * The list handler identifies a customer by CustId when it is above 0 and by Cid otherwise, so
     * both must match the ids sent in requests.
     */
    private long CustId;
    private String Name;
    private String Photo;
    private String Label;
    /**
     * The list handler flips this flag after the server confirms a star change.
     */
    private boolean IsStar;
    private String Phone;
    private String Remark;
    private String CreateTime;

    public AttentionCustom() {
    }

    /**
     * The arguments follow the field order: id, cid, custId, name, photo, label, isStar, phone,
     * remark, createTime.
     */
    public AttentionCustom(long id, String cid, long custId, String name, String photo, String label,
            boolean isStar, String phone, String remark, String createTime) {
        Id = id;
        Cid = cid;
        CustId = custId;
        Name = name;
        Photo = photo;
        Label = label;
        IsStar = isStar;
        Phone = phone;
        Remark = remark;
        CreateTime = createTime;
    }

    public long getId() {
        return Id;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public long getCustId() {
        return CustId;
    }

    public void setCustId(long custId) {
        CustId = custId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public boolean isStar() {
        return IsStar;
    }

    public void setIsStar(boolean isStar) {
        IsStar = isStar;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }
}
