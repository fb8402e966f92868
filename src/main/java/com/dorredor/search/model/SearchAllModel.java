package com.dorredor.search.model;

import com.dorredor.home.mode.HomeLiveEntity;

import java.util.List;

/**
 * First page of a search over both rooms and anchors.
 */
public class SearchAllModel {
    public List<HomeLiveEntity.DataBean> rooms;
    public List<SearchAnchorModel.ListBean> users;
}
