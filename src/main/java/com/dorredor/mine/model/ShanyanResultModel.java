package com.dorredor.mine.model;

/**
 * Result of the carrier one-key login: the token to exchange for a session.
 */
public class ShanyanResultModel {
    public String accessToken;
}
