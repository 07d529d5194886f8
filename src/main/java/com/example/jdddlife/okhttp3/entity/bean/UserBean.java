package com.example.jdddlife.okhttp3.entity.bean;

/**
 * The user signed in to the property back end.
 */
public class UserBean {
    private String userId;
    private String token;
    private String userName;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }
}
