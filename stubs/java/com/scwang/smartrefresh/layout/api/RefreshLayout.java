package com.scwang.smartrefresh.layout.api;

/**
 * 替身: SmartRefreshLayout 1.x 的接口名, 方法来自 2.x (3.0.0-alpha) 的 RefreshLayout.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
