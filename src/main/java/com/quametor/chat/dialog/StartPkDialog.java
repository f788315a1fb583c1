/*
 * Bottom dialog for starting a PK: it pages through online rooms filtered by the search text and
 * sends an invite to the user on a tapped row. A pull-down refresh asks for page 1 and load-more
 * asks for mCurrentPage + 1, both with the trimmed search text. Rows build up in mPkManBeans,
 * which is handed to the adapter after each successful load. A successful invite replaces the list
 * panel with an info panel showing both users and starts a 30-second countdown in TimeHandler;
 * when the countdown reaches zero it returns to the list with a toast. mActivity is set in
 * onViewCreated and cleared on dismiss so late callbacks can detect it, and onDestroy removes
 * pending countdown messages.
 */
package com.quametor.chat.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.R;
import com.quametor.chat.adapter.PkRecyclerAdapter;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.bean.PKManBean;
import com.quametor.chat.bean.PKResponseBean;
import com.quametor.chat.bean.PageBean;
import com.quametor.chat.helper.ImageLoadHelper;
import com.quametor.chat.helper.SharedPreferenceHelper;
import com.quametor.chat.listener.OnOptionSuccessListener;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.quametor.chat.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class StartPkDialog extends DialogFragment implements View.OnClickListener {
    private BaseActivity mActivity;
    /**
     * Rows from every loaded page: cleared on refresh and appended to on load-more, with the same
     * list passed to the adapter each time.
     */
    private List<PKManBean> mPkManBeans = new ArrayList<>();
    private PkRecyclerAdapter mAdapter;
    /**
     * Last page loaded successfully; it advances only after a successful load-more, so a failed
     * load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    private EditText mSearchEt;
    private TextView mHintTv;
    private LinearLayout mInfoLl;
    private LinearLayout mListLl;
    private TextView mInfoTimeTv;
    /**
     * Remaining countdown in milliseconds; it already starts at 30000 before any invite and drops
     * to 0 only through the handler's ticks.
     */
    private long mTotalCount = 30 * 1000;
    /**
     * Message code for countdown ticks, read by TimeHandler through its reference to the dialog.
     */
    private final int COUNT_DOWN = 1;
    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs the fragment;
     * onDestroy sets it to null, and the invite callback checks for that.
     */
    private TimeHandler mTimeHandler = new TimeHandler(this);
    private ImageView mOtherIv;
    private TextView mOtherTv;
    private OnOptionSuccessListener mOnOptionSuccessListener;


    /**
     * Uses the tag "StartPkDialog", the same tag that dismissStartPkDialog looks up.
     */
    public static StartPkDialog showStartPKDialog(FragmentActivity activity) {
        StartPkDialog dialog = new StartPkDialog();
        dialog.show(activity.getSupportFragmentManager(),"StartPkDialog");
        return dialog;
    }

    /**
     * Does nothing when no dialog with the tag is found; dismissing with state loss allowed means
     * this also works after the activity has saved its state.
     */
    public static void dismissStartPkDialog(FragmentActivity activity) {
        FragmentManager mFragmentManager = activity.getSupportFragmentManager();
        if (mFragmentManager == null) {
            return;
        }
        StartPkDialog fragment = (StartPkDialog) mFragmentManager.findFragmentByTag("StartPkDialog");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_start_pk_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (BaseActivity) getActivity();

        // Taps on the outer content_rl close the dialog (see onClick), while making list_ll
        // clickable keeps taps on the panel from reaching content_rl; onClick has no branch for
        // list_ll.
        RelativeLayout content_rl = view.findViewById(R.id.content_rl);
        content_rl.setOnClickListener(this);
        mListLl = view.findViewById(R.id.list_ll);
        mListLl.setOnClickListener(this);

        mSearchEt = view.findViewById(R.id.search_et);
        mHintTv = view.findViewById(R.id.hint_tv);
        mInfoLl = view.findViewById(R.id.info_ll);
        ImageView back_iv = view.findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        mInfoTimeTv = view.findViewById(R.id.info_time_tv);
        mInfoTimeTv.setOnClickListener(this);
        ImageView self_iv = view.findViewById(R.id.self_iv);
        TextView self_tv = view.findViewById(R.id.self_tv);
        mOtherIv = view.findViewById(R.id.other_iv);
        mOtherTv = view.findViewById(R.id.other_tv);

        final SmartRefreshLayout mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // A refresh always reloads page 1 using whatever is currently in the search field.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOnlineBigRoomList(refreshlayout, true, 1);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one loaded; for example, after pages 1 and 2
                // mCurrentPage is 2, so page 3 is requested.
                getOnlineBigRoomList(refreshlayout, false, mCurrentPage + 1);
            }
        });

        RecyclerView content_rv = view.findViewById(R.id.content_rv);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        content_rv.setLayoutManager(manager);
        mAdapter = new PkRecyclerAdapter(mActivity);
        content_rv.setAdapter(mAdapter);
        // A row tap passes its PKManBean as the first argument; a null or missing bean sends no
        // invite.
        mAdapter.setOnOptionSuccessListener(new OnOptionSuccessListener() {
            @Override
            public void onOptionSuccess(Object... objects) {
                if (objects != null && objects.length > 0) {
                    PKManBean bean = (PKManBean) objects[0];
                    if (bean != null) {
                        invitePK(bean);
                    }
                }
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // hint_tv is visible only while the search field is empty.
                if (TextUtils.isEmpty(editable) || editable.length() <= 0) {
                    mHintTv.setVisibility(View.VISIBLE);
                } else {
                    mHintTv.setVisibility(View.GONE);
                }
            }
        });


        // Own avatar and nickname come from the stored account info, with the default head image
        // used when there is no avatar URL.
        String imgUrl = SharedPreferenceHelper.getAccountInfo(mActivity).headUrl;
        String saveNick = SharedPreferenceHelper.getAccountInfo(mActivity).nickName;

        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoadHelper.glideShowCircleImageWithUrl(mActivity, imgUrl, self_iv);
        } else {
            self_iv.setImageResource(R.drawable.default_head_img);
        }
        self_tv.setText(saveNick);

        // The first load goes through the same refresh path as a pull-down, with page 1.
        getOnlineBigRoomList(mRefreshLayout, true, 1);
    }

    /**
     * mActivity is copied into activity so that onAfter can still close the loading dialog if
     * onDismiss clears mActivity while the request is running; the invited user goes out as
     * coverLinkUserId.
     */
    private void invitePK(final PKManBean bean) {
        final BaseActivity activity = mActivity;
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", mActivity.getUserIdString());
        paramMap.put("coverLinkUserId", String.valueOf(bean.t_user_id));
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8080/app/app/pkInvite.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build()
                .execute(new AjaxCallback<BaseResponse<PKResponseBean>>() {

                    @Override
                    public void onResponse(BaseResponse<PKResponseBean> response, int id) {
                        // Returns early once the dialog has been dismissed (mActivity null) or
                        // destroyed (handler null).
                        if (mActivity == null || mTimeHandler == null) {
                            return;
                        }
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                PKResponseBean responseBean = response.m_object;
                                if (responseBean != null) {
                                    // Resets the countdown to 30 seconds; removing queued ticks
                                    // before sending the first one stops two tick chains running
                                    // after a repeated invite, and the immediate first tick shows
                                    // 30 at once.
                                    mTotalCount = 30 * 1000;
                                    mListLl.setVisibility(View.GONE);
                                    mInfoLl.setVisibility(View.VISIBLE);
                                    mOtherTv.setText(bean.t_nickName);
                                    mTimeHandler.removeMessages(COUNT_DOWN);
                                    mTimeHandler.sendEmptyMessage(COUNT_DOWN);

                                    if (!TextUtils.isEmpty(bean.t_handImg)) {
                                        ImageLoadHelper.glideShowCircleImageWithUrl(mActivity, bean.t_handImg, mOtherIv);
                                    } else {
                                        mOtherIv.setImageResource(R.drawable.default_head_img);
                                    }

                                    // The listener receives the invited bean first and the
                                    // server's PKResponseBean second.
                                    if (mOnOptionSuccessListener != null) {
                                        mOnOptionSuccessListener.onOptionSuccess(bean, responseBean);
                                    }
                                } else {
                                    // Status 1 without a response object counts as a failure: the
                                    // server message is shown if there is one, otherwise
                                    // invite_fail.
                                    if (!TextUtils.isEmpty(response.m_strMessage)) {
                                        ToastUtil.showToast(mActivity, response.m_strMessage);
                                    } else {
                                        ToastUtil.showToast(mActivity, R.string.invite_fail);
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(response.m_strMessage)) {
                                    ToastUtil.showToast(mActivity, response.m_strMessage);
                                } else {
                                    ToastUtil.showToast(mActivity, R.string.invite_fail);
                                }
                            }
                        } else {
                            ToastUtil.showToast(mActivity, R.string.invite_fail);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        mActivity.showLoadingDialog();
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Posts the search text, user id and page number; a page with fewer than 10 rows is treated as
     * the last one.
     */
    private void getOnlineBigRoomList(final RefreshLayout refreshlayout, final boolean isRefresh, final int page) {
        String search = mSearchEt.getText().toString().trim();

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("search", search);
        paramMap.put("userId", mActivity.getUserIdString());
        paramMap.put("page", String.valueOf(page));
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8080/app/app/getOnlineBigRoomList.html")
                .addParams("param", ParamUtil.getParam(paramMap))
                .build()
                .execute(new AjaxCallback<BaseResponse<PageBean<PKManBean>>>() {
                             @Override
                             public void onResponse(BaseResponse<PageBean<PKManBean>> response, int id) {
                                 // Drops the result once the fragment is being removed or has been
                                 // dismissed.
                                 if (isRemoving() || (mActivity == null)) {
                                     return;
                                 }
                                 if (response != null && response.m_istatus == 1) {
                                     PageBean<PKManBean> pageBean = response.m_object;
                                     if (pageBean != null) {
                                         List<PKManBean> pkManBeans = pageBean.list;
                                         if (pkManBeans != null) {
                                             int size = pkManBeans.size();
                                             // A refresh returns to page 1 and replaces all rows
                                             // with the new page.
                                             if (isRefresh) {
                                                 mCurrentPage = 1;
                                                 mPkManBeans.clear();
                                                 mPkManBeans.addAll(pkManBeans);
                                                 mAdapter.loadData(mPkManBeans);
                                                 refreshlayout.finishRefresh();
                                                 // For example, 10 rows turn load-more on, while 7
                                                 // rows reach the no-more-data call below.
                                                 if (size >= 10) {//说明可能还有更多数据
                                                     //设置是否启用加载更新
                                                     refreshlayout.setEnableLoadMore(true);
                                                 }
                                             } else {
                                                 // A load-more adds one to the page counter and
                                                 // appends rows; finishLoadMore is called only for a
                                                 // full page, because a short page is closed by the
                                                 // no-more-data call below.
                                                 mCurrentPage++;
                                                 mPkManBeans.addAll(pkManBeans);
                                                 mAdapter.loadData(mPkManBeans);
                                                 if (size >= 10) {//说明可能还有更多数据
                                                     refreshlayout.finishLoadMore();
                                                 }
                                             }
                                             // Applies to both refresh and load-more, so an empty
                                             // or short result marks the end of the list.
                                             if (size < 10) {//说明没有更多数据
                                                 refreshlayout.finishLoadMoreWithNoMoreData();
                                             }
                                         } else {
                                             // A missing list only stops the spinner and keeps the
                                             // rows already shown.
                                             if (isRefresh) {
                                                 refreshlayout.finishRefresh();
                                             } else {
                                                 refreshlayout.finishLoadMore();
                                             }
                                         }
                                     } else {
                                         // A missing page object is handled like a missing list.
                                         if (isRefresh) {
                                             refreshlayout.finishRefresh();
                                         } else {
                                             refreshlayout.finishLoadMore();
                                         }
                                     }
                                 } else {
                                     // A failed status or an empty body also only stops the
                                     // spinner.
                                     if (isRefresh) {
                                         refreshlayout.finishRefresh();
                                     } else {
                                         refreshlayout.finishLoadMore();
                                     }
                                 }
                             }

                             // Stops the spinner so the layout does not stay in its loading state;
                             // the page counter is left as it was.
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 super.onError(call, e, id);
                                 if (isRefresh) {
                                     refreshlayout.finishRefresh();
                                 } else {
                                     refreshlayout.finishLoadMore();
                                 }
                             }
                         }
                );
    }


    /**
     * Any callback that runs later sees a null activity and returns early; the countdown keeps
     * posting until onDestroy, but showInvitePage does nothing without an activity.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mActivity = null;
    }

    /**
     * Styled here because the dialog window exists by now: transparent, pinned to the bottom, full
     * width and not dimmed.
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

    @Override
    public void onClick(View v) {
        // content_rl closes the dialog; back_iv returns to the list only after the countdown has
        // reached zero, and otherwise shows a toast that an invite is in progress.
        switch (v.getId()) {
            case R.id.content_rl:
                dismissAllowingStateLoss();
                break;
            case R.id.back_iv:
                // For example, with 12 seconds left mTotalCount is 12000, so the toast is shown
                // and the info panel stays.
                if (mTotalCount > 0) {
                    ToastUtil.showToast(mActivity, R.string.pk_invite_ing);
                    return;
                }
                mListLl.setVisibility(View.VISIBLE);
                mInfoLl.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Reached when the countdown runs out: shows a no-response toast and switches back to the list
     * panel.
     */
    private void showInvitePage() {
        if (mActivity != null) {
            ToastUtil.showToast(mActivity, R.string.no_response_three);
            mListLl.setVisibility(View.VISIBLE);
            mInfoLl.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the dialog through a weak reference so that queued messages do not keep the fragment
     * reachable. Each tick shows the remaining seconds, subtracts 1000 and posts the next tick one
     * second later; once the count is 0 it calls showInvitePage and posts nothing more.
     */
    private static class TimeHandler extends Handler {
        private WeakReference<StartPkDialog> mWeakReference;

        TimeHandler(StartPkDialog startPkDialog) {
            mWeakReference = new WeakReference<>(startPkDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final StartPkDialog dialog = mWeakReference.get();
            if (dialog != null) {
                if (msg.what == dialog.COUNT_DOWN) {
                    if (dialog.mTotalCount > 0) {
                        // For example, 30000 shows 30 and becomes 29000; after the ticks showing
                        // 30 down to 1 the count is 0, so the next tick, about 30 seconds after
                        // the first, ends the countdown.
                        final String showText = String.format(Locale.CHINA, dialog.getString(R.string.time_down), dialog.mTotalCount / 1000);
                        dialog.mInfoTimeTv.setText(showText);
                        dialog.mTotalCount = dialog.mTotalCount - 1000;
                        sendEmptyMessageDelayed(dialog.COUNT_DOWN, 1000);
                    } else {
                        dialog.showInvitePage();
                    }
                }
            }
        }
    }

    /**
     * The listener is called only after a successful invite, with the invited bean and the
     * response object.
     */
    public void setOnOptionSuccessListener(OnOptionSuccessListener onOptionSuccessListener) {
        mOnOptionSuccessListener = onOptionSuccessListener;
    }

    /**
     * Removes every pending message so the countdown stops, and nulling the handler makes a late
     * invite response return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
    }
}
