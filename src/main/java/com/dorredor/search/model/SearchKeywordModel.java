package com.dorredor.search.model;

/**
 * The keyword suggested in the empty search box.
 */
public class SearchKeywordModel {
    public String name;
}
