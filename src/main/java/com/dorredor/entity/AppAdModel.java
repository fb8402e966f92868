package com.dorredor.entity;

import java.io.Serializable;

/**
 * An advertisement of one position (splash, home pop-up): where it leads and how often a day it may show.
 */
public class AppAdModel implements Serializable {
    public int id;
    public String imgUrl;
    /** "1" room (jumpUrl is the room id), "2".."6" other targets. */
    public String jumpType;
    public String jumpUrl;
    /** Shows per day; 0 or less means no cap. */
    public int dayUpperLimit;
}
