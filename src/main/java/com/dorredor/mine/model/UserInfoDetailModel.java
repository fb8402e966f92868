package com.dorredor.mine.model;

/**
 * A user's card: profile, level and, for an anchor, whether the requesting user follows them and the next
 * announced live.
 */
public class UserInfoDetailModel {
    public int id;
    public String nickname;
    public String figureUrl;
    public int level;
    public boolean follow;
    public LiveMatchForecastDTO liveMatchForecastDTO;

    public int getId() {
        return id;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public static class LiveMatchForecastDTO {
        public String liveForecastId;
        public long forecastTime;
        public String combineCategoryName;
        public String homeTeamName;
        public String awayTeamName;
        public String forecastContent;
        public boolean subscribed;
        public boolean matchLiving;
    }
}
