package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 替身: SmartRefreshLayout 1.x 的下拉刷新监听.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
