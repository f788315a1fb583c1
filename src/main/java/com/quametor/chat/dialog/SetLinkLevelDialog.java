/*
 * Shows a bottom-anchored dialog that lists link levels fetched from the server and marks the
 * level passed in at creation as selected. The static factory puts the current level into the
 * fragment arguments and shows the dialog. onViewCreated builds the list, reads the level back and
 * starts the request, and the response flags the matching entry before loading the list into the
 * adapter. When the adapter reports an option, its first argument is cast to int and passed on to
 * the listener set through setOnOptionSuccessListener. The host activity must be a BaseActivity,
 * because it is cast to one and supplies the user id.
 */
package com.quametor.chat.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.R;
import com.quametor.chat.adapter.SetLinkLevelRecyclerAdapter;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.base.BaseListResponse;
import com.quametor.chat.bean.LinkLevelBean;
import com.quametor.chat.listener.OnOptionSuccessListener;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间连线等级设置
 */

public class SetLinkLevelDialog extends DialogFragment {
    /**
     * The adapter is filled only after a successful response with a non-empty list.
     */
    private SetLinkLevelRecyclerAdapter mAdapter;
    /**
     * Set in onViewCreated and cleared in onDismiss and onDestroy, so a response that arrives late
     * sees null and is dropped.
     */
    private BaseActivity mActivity;
    /**
     * Receives the chosen level; while it is null, selections from the adapter go nowhere.
     */
    private OnOptionSuccessListener mOnOptionSuccessListener;

    /**
     * Argument key shared by the factory, which writes it, and onViewCreated, which reads it.
     */
    private static final String LINK_NEED_LEVEL = "link_need_level";


    /**
     * Keeping the level in the arguments lets the fragment manager restore it with the fragment;
     * the shown instance is returned so the caller can attach a listener.
     */
    public static SetLinkLevelDialog showRequestLinkDialog(FragmentActivity activity, int linkNeedLevel) {
        Bundle bundle = new Bundle();
        bundle.putInt(LINK_NEED_LEVEL, linkNeedLevel);
        SetLinkLevelDialog dialog = new SetLinkLevelDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "SetLinkLevelDialog");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_set_link_level_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        RecyclerView content_rv = view.findViewById(R.id.content_rv);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        content_rv.setLayoutManager(manager);
        mAdapter = new SetLinkLevelRecyclerAdapter(mActivity);
        content_rv.setAdapter(mAdapter);
        // Null or empty argument arrays are ignored; the first argument is unboxed as an Integer,
        // so any other type would throw ClassCastException here.
        mAdapter.setOnOptionSuccessListener(new OnOptionSuccessListener() {
            @Override
            public void onOptionSuccess(Object... objects) {
                if (objects != null && objects.length > 0) {
                    int level = (int) objects[0];
                    if (mOnOptionSuccessListener != null) {
                        mOnOptionSuccessListener.onOptionSuccess(level);
                    }
                }
            }
        });

        // Stays 0 when the dialog has no arguments, in which case only an entry whose level is 0
        // would be preselected.
        int mLinkNeedLevel = 0;

        Bundle bundle = getArguments();
        if (bundle != null) {
            mLinkNeedLevel = bundle.getInt(LINK_NEED_LEVEL);
        }
        getLevelList(mLinkNeedLevel);
    }

    /**
     * Posts the user id, wrapped by ParamUtil.getParam, as a single "param" field; a failed
     * status, a null body or an empty list leaves the adapter as it was and shows nothing.
     */
    private void getLevelList(final int linkNeedLevel) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", mActivity.getUserIdString());
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8080/app/app/getLevelListInfo.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build()
                .execute(new AjaxCallback<BaseListResponse<LinkLevelBean>>() {
                             @Override
                             public void onResponse(BaseListResponse<LinkLevelBean> response, int id) {
                                 // Drops the result once the fragment is being removed or
                                 // mActivity has been cleared.
                                 if (isRemoving() || (mActivity == null)) {
                                     return;
                                 }
                                 if (response != null && response.m_istatus == 1) {
                                     List<LinkLevelBean> levelBeans = response.m_object;
                                     if (levelBeans != null && levelBeans.size() > 0) {
                                         // Only the first match is flagged; for example, a needed
                                         // level of 3 with entries 1, 3 and 5 selects the second
                                         // entry, and with no match nothing is selected.
                                         for (LinkLevelBean levelBean : levelBeans) {
                                             if (levelBean.level == linkNeedLevel) {
                                                 levelBean.isSelected = true;
                                                 break;
                                             }
                                         }
                                         mAdapter.loadData(levelBeans);
                                     }
                                 }
                             }
                         }
                );
    }

    /**
     * The window exists only after the dialog is created, so it is styled here: transparent
     * background, pinned to the bottom, full width and no dimming behind it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                //背景透明
                dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                DisplayMetrics dm = new DisplayMetrics();
                if (getActivity() != null) {
                    WindowManager wm = getActivity().getWindowManager();
                    if (wm != null) {
                        wm.getDefaultDisplay().getMetrics(dm);

                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.gravity = Gravity.BOTTOM;
                        lp.dimAmount = 0f;//背景的透明
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        dialogWindow.setAttributes(lp);
                    }
                }
            }
        }
    }

    /**
     * Clearing the activity here makes any response still in flight return early.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mActivity != null) {
            mActivity = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * The callback gets the selected level as its only argument.
     */
    public void setOnOptionSuccessListener(OnOptionSuccessListener onOptionSuccessListener) {
        mOnOptionSuccessListener = onOptionSuccessListener;
    }
}
