package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 替身: SmartRefreshLayout 1.x 的加载更多监听.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshlayout);
}
