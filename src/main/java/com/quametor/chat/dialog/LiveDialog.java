/*
 * Asks for a room password before entering an anchor's room, given the anchor data in a LiveBean.
 * The left button reads the password field and posts the user id, anchor id and password to the
 * server. On status 1 it opens BigHouseUserActivity for the bean's chat room and closes itself;
 * otherwise it shows the server's message. A progress dialog and a disabled button cover the time
 * the request is in flight.
 */
package com.quametor.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.quametor.chat.R;
import com.quametor.chat.activity.BigHouseUserActivity;
import com.quametor.chat.base.AppManager;
import com.quametor.chat.base.BaseResponse;
import com.quametor.chat.bean.LiveBean;
import com.quametor.chat.net.AjaxCallback;
import com.quametor.chat.util.ParamUtil;
import com.quametor.chat.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class LiveDialog extends Dialog implements View.OnClickListener {

	private LiveBean liveBean;
	private ProgressDialog progressDialog;
	private Activity activity;

	public LiveDialog(@NonNull Activity context, LiveBean bean) {
		super(context);
		liveBean = bean;
		activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_live);
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage("请稍候...");
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		win.setAttributes(lp);
		// Taps outside the window and the back key both close the dialog.
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		findViewById(R.id.dialog_left_button).setOnClickListener(this);
		findViewById(R.id.dialog_right_button).setOnClickListener(this);

	}

	private void intoRoom(final View view) {
		EditText editText = findViewById(R.id.code_et);
		String password = editText.getText().toString();
		// An empty password sends nothing and gives the user no message.
		if (TextUtils.isEmpty(password)) {
			return;
		}
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("userId", AppManager.getInstance().getUserInfo().t_id);
		paramMap.put("anchorId", liveBean.t_user_id);
		paramMap.put("password", password);
		// The three values are packed by ParamUtil into a single "param" form field.
		OkHttpUtils.post().url("https://203.0.113.1:8080/app/app/userMixBigRoomPassword.html").addParams("param", ParamUtil.getParam(paramMap))
				.build().execute(new AjaxCallback<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response, int id) {
				if (activity != null && activity.isFinishing() && isShowing()) {
					return;
				}
				if (response != null) {
					// Status 1 means the password was accepted; any other status shows the server
					// text as a toast.
					if (response.m_istatus == 1) {
						BigHouseUserActivity.startBigHouseUserActivity(activity, liveBean.t_chat_room_id, liveBean.t_user_id);
						dismiss();
					} else {
						ToastUtil.showToast(response.m_strMessage);
					}
				}
			}

			@Override
			public void onBefore(Request request, int id) {
				// Disabling the clicked button stops repeat submissions while the request is
				// running.
				progressDialog.show();
				view.setClickable(false);
			}

			@Override
			public void onAfter(int id) {
				// Skips restoring the UI when the host activity is finishing.
				if (activity != null && activity.isFinishing()) {
					return;
				}
				progressDialog.dismiss();
				view.setClickable(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the left button submits; any other click, such as the right button, closes the
		// dialog.
		if (v.getId() == R.id.dialog_left_button) {
			intoRoom(v);
		} else {
			dismiss();
		}
	}
}
