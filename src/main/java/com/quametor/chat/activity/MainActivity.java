/*
 * Home screen listing the live rooms. onContentAdded fetches the first page of rooms with an empty
 * search and fills the list with one line per room; tapping a row opens a password dialog for
 * locked rooms or the viewer room for open ones. Three buttons open the call list, the CPS screen
 * and the anchor's own room.
 */
package com.quametor.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.bean.LiveBean;
import com.quametor.chat.bean.PageBean;
import com.quametor.chat.dialog.LiveDialog;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页: 正在直播的房间
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.content_lv)
    ListView mContentLv;

    /**
     * Backs item clicks; it is replaced together with the adapter, so list positions match its
     * indices.
     */
    private List<LiveBean> mLiveBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_main_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.live_list);
        getLiveList();
    }

    /**
     * 获取直播间列表
     */
    private void getLiveList() {
        Map<String, String> paramMap = new HashMap<>();
        // Empty search and page 1, so only the first page of rooms is ever loaded.
        paramMap.put("search", "");
        paramMap.put("userId", getUserIdString());
        paramMap.put("page", "1");
        OkHttpUtils.post().url("http://203.0.113.10:8080/app/app/getOnlineBigRoomList.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build().execute(new AjaxCallback<BaseResponse<PageBean<LiveBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<LiveBean>> response, int id) {
                // A failed or empty reply leaves the current list as it is.
                if (isFinishing() || response == null || response.m_istatus != 1
                        || response.m_object == null || response.m_object.list == null) {
                    return;
                }
                mLiveBeans = response.m_object.list;
                List<String> items = new ArrayList<>();
                for (LiveBean bean : mLiveBeans) {
                    // Locked rooms use a separate string; both show the nickname and user id.
                    items.add(getString(bean.t_is_password == 1 ? R.string.room_password : R.string.room_item,
                            bean.t_nickName, bean.t_user_id));
                }
                mContentLv.setAdapter(new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1, items));
            }
        });
    }

    @OnItemClick(R.id.content_lv)
    void onItemClick(int position) {
        // The position indexes mLiveBeans, which matches the rows shown.
        LiveBean bean = mLiveBeans.get(position);
        if (bean.t_is_password == 1) {
            new LiveDialog(this, bean).show();
        } else {
            // Opens the viewer room with the room id and the anchor's user id.
            BigHouseUserActivity.startBigHouseUserActivity(this, bean.t_chat_room_id, bean.t_user_id);
        }
    }

    @OnClick({R.id.call_list_tv, R.id.cps_tv, R.id.go_live_tv})
    public void onClick(View v) {
        // Each button opens its screen with no extras.
        switch (v.getId()) {
            case R.id.call_list_tv:
                startActivity(new Intent(this, CallListActivity.class));
                break;
            case R.id.cps_tv:
                startActivity(new Intent(this, CPSIntroduceActivity.class));
                break;
            case R.id.go_live_tv:
                startActivity(new Intent(this, BigHouseActivity.class));
                break;
        }
    }
}
