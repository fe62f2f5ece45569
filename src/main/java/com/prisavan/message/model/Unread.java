/*
 * Holds one customer's values: a boxed id, a cid string, name, photo, a count, and the last
 * message with its time as text. The getters return whatever the constructor or setters stored.
 */
package com.prisavan.message.model;

public class Unread {
    /**
     * A boxed Long, so unlike Count it can be null, which is its value after the no-argument
     * constructor.
     */
    private Long CustId;
    private String Cid;
    private String CustName;
    private String Photo;
    /**
     * A primitive int that defaults to 0; nothing stops a negative value being set.
     */
    private int Count;
    private String LastMsg;
    /**
     * Stored as a string, so sorting entries by it compares text, not times.
     */
    private String LastTime;

    public Unread() {
    }

    public Unread(Long custId, String cid, String custName, String photo, int count, String lastMsg, String lastTime) {
        CustId = custId;
        Cid = cid;
        CustName = custName;
        Photo = photo;
        Count = count;
        LastMsg = lastMsg;
        LastTime = lastTime;
    }

    public String getCid() {
        return Cid;
    }

    public int getCount() {
        return Count;
    }

    public Long getCustId() {
        return CustId;
    }

    public String getCustName() {
        return CustName;
    }

    public String getLastMsg() {
        return LastMsg;
    }

    public String getLastTime() {
        return LastTime;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setCustId(Long custId) {
        CustId = custId;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public void setLastMsg(String lastMsg) {
        LastMsg = lastMsg;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }
}
