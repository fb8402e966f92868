package com.dorredor.rank.model;

/**
 * One row of a ranking.
 */
public class RankModel {
    public String uid;
    public String nickname;
    public String headUrl;
    public long value;
}
