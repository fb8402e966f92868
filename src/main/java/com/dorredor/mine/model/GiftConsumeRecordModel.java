/*
 * Holds one page of spending records together with its paging meta. Each record carries a time, a
 * gift name, a count and an amount, which GiftConsumeRecordAdapter binds row by row.
 */
package com.dorredor.mine.model;

import com.dorredor.entity.PageMeta;

import java.util.List;

/**
 * One page of the user's gift spending.
 */
public class GiftConsumeRecordModel {
    public List<ListBean> list;
    public PageMeta meta;

    public static class ListBean {
        public long createTime;
        public String giftName;
        public int giftCount;
        public long amount;
    }
}
