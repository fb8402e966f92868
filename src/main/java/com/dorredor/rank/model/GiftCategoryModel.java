package com.dorredor.rank.model;

import java.util.List;

/**
 * One rank tab: a gift's ranking (giftId > 0) or one of the fixed rankings (negative ids).
 */
public class GiftCategoryModel {
    public long giftId;
    public String rankTitle;
    public String anchorTitle;
    public String audienceTitle;
    public List<String> rankNames;
}
