/*
 * Base for screens: subclasses supply the content view and a hook that runs after ButterKnife has
 * bound fields. It also owns a lazily created loading dialog, which onDestroy closes before
 * unbinding.
 */
package com.quametor.chat.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends FragmentActivity {

    private Unbinder mUnbinder;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before bind because ButterKnife looks views up in it. onContentAdded
        // runs last, so bound fields are ready there.
        setContentView(getContentView());
        mUnbinder = ButterKnife.bind(this);
        onContentAdded();
    }

    protected abstract View getContentView();

    protected abstract void onContentAdded();

    protected View inflate(int layoutId) {
        // With a null root, layout_* attributes on the layout's root are not applied.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    public String getUserIdString() {
        // With no saved account this yields "0", since getAccountInfo defaults t_id to 0.
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("请稍候...");
        }
        // A finishing activity gets no dialog window, but the dialog object is still created and
        // reused later.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
