/*
 * Holds the login reply's client id as text and the user id as a Long, each tagged with its
 * ApiField key; both stay null until filled, so unboxing getUserId() before then throws.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

/**
 * 登录时服务器通过"ClientId"和"UserId"返回
 */
public class Login extends Response {

    @ApiField(value = "ClientId")
    private String ClientId;

    @ApiField(value = "UserId")
    private Long UserId;

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public Long getUserId() {
        return UserId;
    }

    public void setUserId(Long userId) {
        UserId = userId;
    }
}
