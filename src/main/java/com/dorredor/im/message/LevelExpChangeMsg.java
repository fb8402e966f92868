package com.dorredor.im.message;

/** 20001: a user's level experience changed. */
public class LevelExpChangeMsg {

    public int uid;
    public long exp;
    public int level;
    public long nextLevelExp;
    public int originLevel;
}
