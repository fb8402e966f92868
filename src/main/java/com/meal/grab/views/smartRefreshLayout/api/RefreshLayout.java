package com.meal.grab.views.smartRefreshLayout.api;

/**
 * A layout with pull-to-refresh and load-more, as handed to its listener.
 */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadMore();

    void setEnableLoadMore(boolean enabled);
}
