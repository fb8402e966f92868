package com.dorredor.liveroom.pull.model;

/**
 * A live room as the server describes it. The room id is the anchor's uid.
 */
public class LiveRoomInfo {
    public int id;
    public int anchorId;
    public String name;
    public String nickname;
    public String figureUrl;
    public String greetings;
    public AnchorLevelBean anchorLevel;
    /** 1 live, 0 not live, -1 blocked. */
    public int status;
    public String banReason;
    /** End of the block, in seconds. */
    public long banTime;
    public String pullUrl;
    public int hits;
    public int topTenHourRankNo;
    /** "vertical" or "horizontal". */
    public String screenMode;
    public String matchId;
    public String tournamentId;
    public String typeName;
    public int secondCategoryId;
    /** 0 not followed, 1 followed (by the requesting user). */
    public int followStatus;

    public int getId() {
        return id;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBanReason(String banReason) {
        this.banReason = banReason;
    }

    public void setBanTime(long banTime) {
        this.banTime = banTime;
    }

    public static class AnchorLevelBean {
        public int level;
    }
}
