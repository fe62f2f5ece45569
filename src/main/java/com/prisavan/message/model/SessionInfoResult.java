/*
 * Adds a name string and a photo string to the fields inherited from BaseResult, with plain
 * getters and setters and no checks.
 */
package com.prisavan.message.model;

public class SessionInfoResult extends BaseResult {
    private String CustName;// 客户名字
    private String Photo;// 头像

    public String getCustName() {
        return CustName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }
}
