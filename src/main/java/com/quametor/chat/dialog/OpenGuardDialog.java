/*
 * Lets the user buy a guard package for an actor from a bottom sheet. The factory puts the actor
 * name, actor id and any current guard end time into arguments; onViewCreated builds the header
 * text and fetches the package list into a three-column grid. Picking an item in the adapter
 * updates the total price text. The confirm button posts the selected package id for the actor
 * and, on success, passes the new end time to the listener and closes. mActivity supplies the user
 * id and the loading dialog for both requests.
 */
package com.quametor.chat.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.R;
import com.quametor.chat.adapter.OpenGuardRecyclerAdapter;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.base.BaseListResponse;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.bean.GuardEndTimeBean;
import com.quametor.chat.bean.GuardListBean;
import com.quametor.chat.listener.OnOptionSuccessListener;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.quametor.chat.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class OpenGuardDialog extends DialogFragment implements View.OnClickListener {

    public static final String ACTOR_NAME = "actor_name";
    public static final String ACTOR_ID = "actor_id";
    private BaseActivity mActivity;
    private int mActorId;
    public static final String SH_END_TIME = "sh_end_time";
    private OnOptionSuccessListener mOnOptionSuccessListener;
    private OpenGuardRecyclerAdapter mAdapter;

    public OpenGuardDialog() {
        super();
    }

    public void setOnOptionSuccessListener(OnOptionSuccessListener onOptionSuccessListener) {
        mOnOptionSuccessListener = onOptionSuccessListener;
    }

    /**
     * Returns null if building or showing the fragment throws, so callers must check the result
     * before setting a listener.
     */
    public static OpenGuardDialog showOpenGuardDialog(FragmentActivity activity ,String actorName ,int actorId ,String shEndTime) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(ACTOR_NAME, actorName);
            bundle.putInt(ACTOR_ID, actorId);
            bundle.putString(SH_END_TIME ,shEndTime);
            OpenGuardDialog fragment = new OpenGuardDialog();
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "OpenGuardDialog");
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_open_guard_layout, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        ImageView close_iv = view.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(this);

        RelativeLayout content_rl = view.findViewById(R.id.content_rl);
        content_rl.setOnClickListener(this);

        TextView become_now_tv = view.findViewById(R.id.become_now_tv);
        become_now_tv.setOnClickListener(this);

        LinearLayout content_ll = view.findViewById(R.id.content_ll);
        // Setting any click listener, even null, makes the view clickable, so taps on the content
        // area are consumed and do not reach content_rl, which dismisses.
        content_ll.setOnClickListener(null);

        final TextView total_money_tv = view.findViewById(R.id.total_money_tv);
        TextView actor_name_tv = view.findViewById(R.id.actor_name_tv);
        RecyclerView guard_list_rv = view.findViewById(R.id.guard_list_rv);
        mAdapter = new OpenGuardRecyclerAdapter(mActivity);
        guard_list_rv.setAdapter(mAdapter);
        // Packages are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(mActivity ,3);
        guard_list_rv.setLayoutManager(manager);

        // The adapter reports the tapped GuardListBean; its gold value is formatted into the total
        // price line.
        mAdapter.setOnOptionSuccessListener(new OnOptionSuccessListener() {
            @Override
            public void onOptionSuccess(Object... objects) {
                if(objects != null && objects.length > 0) {
                    GuardListBean bean = (GuardListBean) objects[0];
                    if(bean != null) {
                        String gold = String.format(Locale.CHINA ,getString(R.string.total_guard_money) ,bean.gold);
                        total_money_tv.setText(gold);
                    }
                }
            }
        });

        Bundle bundle = getArguments();
        if(bundle != null) {
            String actorName = bundle.getString(ACTOR_NAME);
            String content = String.format(Locale.CHINA ,getString(R.string.guard_actor) ,actorName);
            String shEndTime = bundle.getString(SH_END_TIME);
            // With an existing end time, the header also says a guard is already active until that
            // time.
            if(!TextUtils.isEmpty(shEndTime)) {
                content += String.format(Locale.CHINA ,getString(R.string.have_open_guard) ,shEndTime);
            }
            actor_name_tv.setText(content);
            mActorId = bundle.getInt(ACTOR_ID);
            // The package list is only fetched when arguments exist, since mActorId is read from
            // them too.
            getShSetMealList();
        }
    }

    /**
     * 可开守护列表
     */
    private void getShSetMealList() {
        Map<String ,String> paramMap = new HashMap<>();
        paramMap.put("userId" ,mActivity.getUserIdString());
        OkHttpUtils.post().url("http://203.0.113.1:8080/app/app/getShSetMealList.html")
                .addParams("param" ,ParamUtil.getParam(paramMap))
                .build()
                .execute(new AjaxCallback<BaseListResponse<GuardListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GuardListBean> response, int id) {
                        // Ignores a late reply once the fragment is detached or being removed, so
                        // the adapter is not loaded for a closed dialog.
                        if(isDetached() || isRemoving()) {
                            return;
                        }

                        if(response != null && response.m_istatus == 1) {
                            List<GuardListBean> beans = response.m_object;
                            if(beans != null) {
                                // With two or more packages the second one starts selected, e.g.
                                // of three packages index 1; a single package starts unselected
                                // and must be tapped.
                                if(beans.size() > 1) {
                                    beans.get(1).isSelected = true;
                                }
                                mAdapter.loadData(beans);
                            }
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            Window mWindow = mDialog.getWindow();
            if (mWindow != null) {
                mWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowManager;
                if (getActivity() != null) {
                    windowManager = getActivity().getWindowManager();
                    if (windowManager != null) {
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        WindowManager.LayoutParams params = mWindow.getAttributes();
                        //设置dialog的方向
                        params.gravity = Gravity.BOTTOM;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mWindow.setAttributes(params);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The close icon and the outer area both close the dialog; only the confirm button starts
        // a purchase.
        if(v.getId() == R.id.close_iv
                || v.getId() == R.id.content_rl) {
            dismissAllowingStateLoss();
        } else if(v.getId() == R.id.become_now_tv){
            // Without a selected package no request is sent and the user is asked to choose one.
            if(mAdapter == null || mAdapter.getSelectBean() == null) {
                ToastUtil.showToast(mActivity ,R.string.please_select_open_guard_item);
                return;
            }
            GuardListBean bean = mAdapter.getSelectBean();
            guardActor(bean.id);
        }
    }

    /**
     * 开通守护
     * @param shId : 守护套餐id
     */
    private void guardActor(int shId) {
        Map<String ,String> paramMap = new HashMap<>();
        paramMap.put("userId" ,mActivity.getUserIdString());
        // The server receives the actor id as the "AnchorId" key next to the package id.
        paramMap.put("AnchorId" ,String.valueOf(mActorId));
        paramMap.put("shId" ,String.valueOf(shId));
        OkHttpUtils.post().url("http://203.0.113.1:8080/app/app/saveUserShAnchor.html")
                .addParams("param" ,ParamUtil.getParam(paramMap))
                .build()
                .execute(new AjaxCallback<BaseResponse<GuardEndTimeBean>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The host activity's loading dialog covers the request.
                        mActivity.showLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse<GuardEndTimeBean> response, int id) {
                        if(isDetached() || isRemoving()) {
                            return;
                        }
                        mActivity.dismissLoadingDialog();
                        if(response != null) {
                            if(response.m_istatus == 1) {
                                GuardEndTimeBean endTimeBean = response.m_object;
                                ToastUtil.showToast(mActivity ,R.string.open_guard_success);
                                // The listener gets the new end time only when the server returns
                                // a non-empty one; the dialog closes on success either way.
                                if(mOnOptionSuccessListener != null
                                && endTimeBean != null
                                        && !TextUtils.isEmpty(endTimeBean.sh_end_time)) {
                                    mOnOptionSuccessListener.onOptionSuccess(endTimeBean.sh_end_time);
                                }
                                dismissAllowingStateLoss();
                            } else {
                                // Failures show the server message when present, otherwise a
                                // generic system error.
                                if(!TextUtils.isEmpty(response.m_strMessage)) {
                                    ToastUtil.showToast(mActivity ,response.m_strMessage);
                                } else {
                                    ToastUtil.showToast(mActivity ,R.string.system_error);
                                }
                            }
                        } else {
                            ToastUtil.showToast(mActivity ,R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parse error also hides the loading dialog and shows the
                        // generic error.
                        super.onError(call, e, id);
                        mActivity.dismissLoadingDialog();
                        ToastUtil.showToast(mActivity ,R.string.system_error);
                    }
                });
    }
}
