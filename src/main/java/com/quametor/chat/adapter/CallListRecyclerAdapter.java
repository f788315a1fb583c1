/*
 * Fills a RecyclerView with call records, one row each with the other party's round head image,
 * nickname, and a line built from start time and duration. loadData swaps in the whole list and
 * redraws every row. Rows use the shared item_user_layout and leave its action view as the layout
 * defines it.
 */
package com.quametor.chat.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.R;
import com.quametor.chat.bean.CallListBean;
import com.quametor.chat.helper.ImageLoadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通话记录: 对方头像, 昵称, 开始时间, 通话时长
 */
public class CallListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<CallListBean> mBeans = new ArrayList<>();

    public CallListRecyclerAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show only after another
     * notify. beans must not be null, because getItemCount calls size on it.
     */
    public void loadData(List<CallListBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; attachToRoot is false
        // because RecyclerView adds the row itself.
        return new RecyclerView.ViewHolder(mContext.getLayoutInflater()
                .inflate(R.layout.item_user_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CallListBean bean = mBeans.get(position);
        View view = holder.itemView;
        // Duration is split into whole minutes and leftover seconds for the call_time_des format;
        // for example 125 s gives 2 and 5.
        ImageLoadHelper.glideShowCircleImageWithUrl(mContext, bean.t_handImg, view.findViewById(R.id.head_iv));
        ((TextView) view.findViewById(R.id.nick_tv)).setText(bean.t_nickName);
        ((TextView) view.findViewById(R.id.content_tv)).setText(String.format(Locale.CHINA,
                mContext.getString(R.string.call_time_des), bean.t_create_time, bean.t_call_time / 60, bean.t_call_time % 60));
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }
}
