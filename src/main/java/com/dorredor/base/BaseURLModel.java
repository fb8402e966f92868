package com.dorredor.base;

/**
 * The hosts from the config answer's "domain" object (Gson), also stored as the last known config.
 */
public class BaseURLModel {
    public String api;
    public String www;
    public String log;
    public String m;
    public String img;
    public String file;
    public String gateway;
    public String socket;
    /** Prefix for image paths, see SharePreferenceSetting.getImageURL. */
    public String cover;
    /** Delay in milliseconds before a guest in a live room is asked to register. */
    public String timestamp;
}
