package com.meal.grab.views.smartRefreshLayout.listener;

import com.meal.grab.views.smartRefreshLayout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    /**
     * The user pulled the content down past the trigger distance; call finishRefresh() when done.
     */
    void onRefresh(RefreshLayout refreshLayout);

    /**
     * The content reached its end; call finishLoadMore() when done.
     */
    void onLoadMore(RefreshLayout refreshLayout);
}
