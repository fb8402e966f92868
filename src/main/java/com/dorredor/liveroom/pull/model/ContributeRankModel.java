package com.dorredor.liveroom.pull.model;

import java.util.List;

/**
 * A room's contribution ranking of the day.
 */
public class ContributeRankModel {
    public List<BillBoardsBean> billBoards;

    public static class BillBoardsBean {
        public int uid;
        public String nickname;
        public String figureUrl;
        public long score;
    }
}
