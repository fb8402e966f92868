package com.dorredor.entity;

/**
 * Paging of a list answer: pageSize is the number of items on this page, pages the number of pages.
 */
public class PageMeta {
    public int pageNum;
    public int pageSize;
    public int pages;
    public int total;
}
