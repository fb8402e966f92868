package com.dorredor.home.mode;

import java.io.Serializable;

/**
 * Live-room cards of the home lists, search results and live-end recommendations.
 */
public class HomeLiveEntity {

    public static class DataBean implements Serializable {
        public int roomId;
        public String code;
        public String roomName;
        public String anchorName;
        public String anchorHead;
        public String image;
        public String screenshot;
        /** "vertical" or "horizontal". */
        public String screenMode;
        /** 1 live, otherwise not started. */
        public int status;
        public long hot;
        public String label;
        public String labelIconUrl;
        public String homeTeamLogoUrl;
        public String awayTeamLogoUrl;
        public CategoryBean category;
    }

    public static class CategoryBean implements Serializable {
        public int id;
        public String name;
        public String smallIconUrl;
    }
}
