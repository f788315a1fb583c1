/*
 * Shows a bottom-anchored prompt for an incoming link from another user, with their avatar and
 * nickname, and auto-closes after a 30-second countdown. The static factory passes the nickname
 * and avatar URL in the fragment arguments, and onViewCreated reads them and starts the countdown.
 * TimeHandler ticks once per second, updating the reject button label and shrinking mTotalCount
 * until it reaches zero. Tapping reject or accept dismisses the dialog and reports false or true
 * to the optional listener. onDestroy clears pending ticks so no callback reaches a destroyed
 * fragment.
 */
package com.quametor.chat.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.helper.ImageLoadHelper;
import com.quametor.chat.listener.OnOptionSuccessListener;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class LinkComingDialog extends DialogFragment implements View.OnClickListener {

    private static final String OTHER_USER_NICK = "other_user_nick";
    private static final String OTHER_USER_HEAD = "other_user_head";

    private TextView mRejectTv;
    /**
     * Message code for a countdown tick; handleMessage ignores any other code.
     */
    private final int COUNT_DOWN = 1;
    /**
     * Created with the fragment itself, so ticks can be posted as soon as the view exists.
     */
    private TimeHandler mTimeHandler = new TimeHandler(this);

    /**
     * Holds the fragment only weakly, so a queued delayed message does not keep a closed dialog in
     * memory; a collected fragment makes the tick a no-op.
     */
    private static class TimeHandler extends Handler {
        private WeakReference<LinkComingDialog> mWeakReference;

        TimeHandler(LinkComingDialog fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinkComingDialog fragment = mWeakReference.get();
            if (fragment != null && msg.what == fragment.COUNT_DOWN) {
                // From 30000 this shows 30, stores 29000 and reschedules, down to showing 1 and
                // storing 0; the next tick, about 30 seconds after the first, dismisses.
                if (fragment.mTotalCount > 0) {
                    // The label shows whole seconds left, so milliseconds are divided by 1000
                    // before formatting.
                    String showText = String.format(Locale.CHINA ,fragment.getString(R.string.reject_one) , fragment.mTotalCount / 1000);
                    fragment.mRejectTv.setText(showText);
                    fragment.mTotalCount = fragment.mTotalCount - 1000;
                    sendEmptyMessageDelayed(fragment.COUNT_DOWN, 1000);
                } else {
                    // The timeout closes the dialog without calling the listener, unlike the
                    // reject and accept taps.
                    fragment.dismissAllowingStateLoss();
                }
            }
        }
    }

    private OnOptionSuccessListener mOnOptionSuccessListener;
    /**
     * Remaining time in milliseconds; it must be a multiple of 1000 for the countdown to land
     * exactly on 0.
     */
    private long mTotalCount = 30 * 1000;
    private BaseActivity mActivity;

    public LinkComingDialog() {
        super();
    }

    /**
     * Packs the nickname and avatar into arguments so onViewCreated can read them; the listener
     * must be set separately on the returned fragment.
     */
    public static LinkComingDialog showLinkComingDialog(FragmentActivity activity, String otherUserNick, String otherUserHead) {
        Bundle bundle = new Bundle();
        bundle.putString(OTHER_USER_NICK, otherUserNick);
        bundle.putString(OTHER_USER_HEAD, otherUserHead);
        LinkComingDialog fragment = new LinkComingDialog();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "LinkComingDialog");
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_link_coming_layout, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        mRejectTv = view.findViewById(R.id.reject_tv);
        mRejectTv.setOnClickListener(this);
        TextView mAcceptTv = view.findViewById(R.id.accept_tv);
        mAcceptTv.setOnClickListener(this);

        TextView mComingFromTv = view.findViewById(R.id.coming_from_tv);
        ImageView mHeadIv = view.findViewById(R.id.head_iv);
        TextView mNickTv = view.findViewById(R.id.nick_tv);
        Bundle bundle = getArguments();
        if(bundle != null) {
            String otherUserHead = bundle.getString(OTHER_USER_HEAD);
            // An empty or missing avatar URL falls back to the bundled default head image.
            if(!TextUtils.isEmpty(otherUserHead)) {
                ImageLoadHelper.glideShowCircleImageWithUrl(mActivity ,otherUserHead ,mHeadIv);
            } else {
                mHeadIv.setImageResource(R.drawable.default_head_img);
            }

            String otherUserNick = bundle.getString(OTHER_USER_NICK);
            // With no nickname, the coming-from and nickname views keep their layout text.
            if(!TextUtils.isEmpty(otherUserNick)) {
                String comingFrom = String.format(Locale.CHINA ,getString(R.string.link_coming_from) ,otherUserNick);
                mComingFromTv.setText(comingFrom);
                mNickTv.setText(otherUserNick);
            }
        }
        // The first tick runs right away, so the reject label shows the full 30 seconds at once.
        mTimeHandler.sendEmptyMessage(COUNT_DOWN);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            Window mWindow = mDialog.getWindow();
            if (mWindow != null) {
                // A transparent window background lets the layout's own shape show, and a zero
                // dimAmount leaves the screen behind undimmed.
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
                        params.dimAmount = 0.0f;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mWindow.setAttributes(params);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first and then notify, so a listener that opens another screen
        // finds this dialog already closing.
        switch(v.getId()) {
            case R.id.reject_tv:
                dismissAllowingStateLoss();
                if(mOnOptionSuccessListener != null) {
                    mOnOptionSuccessListener.onOptionSuccess(false);
                }
                break;
            case R.id.accept_tv:
                dismissAllowingStateLoss();
                if(mOnOptionSuccessListener != null) {
                    mOnOptionSuccessListener.onOptionSuccess(true);
                }
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the activity reference so the dismissed dialog does not hold it.
        if(mActivity != null) {
            mActivity = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mActivity != null) {
            mActivity = null;
        }
        if(mTimeHandler != null) {
            // Removes every queued tick before dropping the handler, otherwise a pending tick
            // could update or dismiss a destroyed fragment.
            mTimeHandler.removeCallbacksAndMessages(null);
            mTimeHandler = null;
        }
    }

    public void setOnOptionSuccessListener(OnOptionSuccessListener onOptionSuccessListener) {
        mOnOptionSuccessListener = onOptionSuccessListener;
    }
}
