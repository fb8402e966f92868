package com.dorredor.search.model;

import com.dorredor.entity.PageMeta;
import com.dorredor.home.mode.HomeLiveEntity;

import java.util.List;

/**
 * One page of rooms found by a keyword.
 */
public class SearchRoomModel {
    public List<HomeLiveEntity.DataBean> list;
    public PageMeta meta;
}
