/*
 * Screen that shows CPS promotion info and, when apply is tapped, posts the user's id to apply as
 * a promoter, then toasts the server's message or a generic error.
 */
package com.quametor.chat.activity;

import android.view.View;

import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.quametor.chat.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * CPS 推广介绍和申请
 */
public class CPSIntroduceActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_cps_introduce_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.cps_title);
    }

    /**
     * Only the apply button is handled; other ids are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.apply_tv) {
            applyCPS();
        }
    }

    /**
     * 申请成为推广员
     */
    private void applyCPS() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", getUserIdString());
        OkHttpUtils.post().url("http://203.0.113.10:8080/app/app/applyCPS.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build().execute(new AjaxCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                if (isFinishing()) {
                    return;
                }
                // The server message is shown whatever the status; a null reply or null message
                // gives the generic error.
                if (response != null && response.m_strMessage != null) {
                    ToastUtil.showToast(CPSIntroduceActivity.this, response.m_strMessage);
                } else {
                    ToastUtil.showToast(CPSIntroduceActivity.this, R.string.system_error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base error handling runs first, then a generic error toast.
                super.onError(call, e, id);
                ToastUtil.showToast(CPSIntroduceActivity.this, R.string.system_error);
            }
        });
    }
}
