package com.dorredor.entity;

/**
 * Answer of a login: the session token and its user (a guest login has only a uid).
 */
public class LoginResultModel {
    public String token;
    public String uid;
    public User user;
}
