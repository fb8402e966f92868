package com.dorredor.entity;

import java.io.Serializable;

/**
 * The signed-in user as the server describes it.
 */
public class User implements Serializable {
    public String id;
    public String nickname;
    public String figureUrl;
    public String phone;
    /** 0 not an anchor, 1 anchor, 2 application under review. */
    public int anchor;
    public boolean isLogin;
    public RoomInfoBean roomInfo;
    public AssetBean asset;
    public LevelBean level;

    public static class RoomInfoBean implements Serializable {
        /** -1 blocked, 0 normal. */
        public int status;
        /** End of the block, in seconds. */
        public long banTime;
        public String banReason;
    }

    public static class AssetBean implements Serializable {
        public double riceCoins;
        public double goldCoins;
        public double riceBeans;
        public double rmb;
        public double meritSalary;
        public double liveSalary;
    }

    public static class LevelBean implements Serializable {
        public UserLevelBean userLevel;
    }

    public static class UserLevelBean implements Serializable {
        public int level;
        public long exp;
        public long nextLevelExp;
    }
}
