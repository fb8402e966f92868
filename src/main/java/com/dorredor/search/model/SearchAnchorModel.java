package com.dorredor.search.model;

import com.dorredor.entity.PageMeta;

import java.util.List;

/**
 * One page of anchors found by a keyword.
 */
public class SearchAnchorModel {
    public List<ListBean> list;
    public PageMeta meta;

    public static class ListBean {
        /** The anchor's uid, which is also the id of the anchor's room. */
        public long id;
        public String nickname;
        public String figureUrl;
        /** 0 not followed, 1 followed. */
        public int followStatus;
        public String liveCategory;
        public int liveCategoryId;
        public String screenMode;
    }
}
