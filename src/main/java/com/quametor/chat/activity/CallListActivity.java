/*
 * Shows the user's call records as a paged list with pull-to-refresh and load-more. Each request
 * posts the user id and a page number. The callback either replaces or appends the returned
 * records in mCallBeans, hands the whole list to the adapter, and tells the refresh layout how the
 * request ended. mCurrentPage tracks the last page loaded and is the base for the next load-more.
 * initRecycler must run before the first request, because the callback uses the adapter it
 * creates.
 */
package com.quametor.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quametor.chat.R;
import com.quametor.chat.adapter.CallListRecyclerAdapter;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.bean.CallListBean;
import com.quametor.chat.bean.PageBean;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    /**
     * Starts at 1 and changes only on a successful response, so a failed load-more asks for the
     * same page again next time.
     */
    private int mCurrentPage = 1;// 当前页
    private List<CallListBean> mCallBeans = new ArrayList<>();
    private CallListRecyclerAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_call_list_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_call_list);
        initRecycler();
        // The first load uses the refresh path with page 1 and the activity's own layout.
        getCallList(mRefreshLayout, true, 1);
    }

    /**
     * 獲取通話記錄列表
     */
    private void getCallList(final RefreshLayout refreshlayout, final boolean isRefresh, final int page) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        paramMap.put("page", String.valueOf(page));
        OkHttpUtils.post().url("http://203.0.113.10:8080/app/app/getCallLog.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build().execute(new AjaxCallback<BaseResponse<PageBean<CallListBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<CallListBean>> response, int id) {
                // Stops once the activity is finishing, so a late response does not touch its
                // views.
                if (isFinishing()) {
                    return;
                }
                // Only status 1 with a non-null page and a non-null data list changes the records;
                // every other case just ends the pending refresh or load-more.
                if (response != null && response.m_istatus == 1) {
                    PageBean<CallListBean> pageBean = response.m_object;
                    if (pageBean!=null) {
                        List<CallListBean> callBeans = pageBean.data;
                        if (callBeans != null) {
                            // size小于10，没有更多数据
                            int size = callBeans.size();
                            // A refresh resets the page to 1 and swaps in the new records;
                            // pull-to-refresh is switched off when the list comes back empty.
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mCallBeans.clear();
                                mCallBeans.addAll(callBeans);
                                mAdapter.loadData(mCallBeans);
                                if(mCallBeans.size() > 0){
                                    mRefreshLayout.setEnableRefresh(true);
                                }else{
                                    mRefreshLayout.setEnableRefresh(false);
                                }
                                refreshlayout.finishRefresh();
                                // Ten records are treated as a full page: a first page of 10
                                // enables load-more, and the next load-more then requests page 2.
                                if (size >= 10) {// 可以加载更多
                                    refreshlayout.setEnableLoadMore(true);
                                }
                            }else{
                                // With mCurrentPage at 2, a load-more requests page 3, and the
                                // counter becomes 3 here only after that page has arrived.
                                mCurrentPage++;
                                mCallBeans.addAll(callBeans);
                                mAdapter.loadData(mCallBeans);
                                if (size >= 10) {
                                    refreshlayout.finishLoadMore();
                                }
                            }
                            // A short page, say 7 records, marks the end of data on either path,
                            // so no further load-more is attempted.
                            if (size < 10) {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    } else {
                        if (isRefresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }
                } else {
                    if (isRefresh) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            }
        });
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCallList(refreshlayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getCallList(refreshlayout, false, mCurrentPage + 1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new CallListRecyclerAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }
}
