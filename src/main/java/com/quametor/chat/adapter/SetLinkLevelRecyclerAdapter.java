/*
 * Presents link levels as selectable rows and reports the clicked level. Selection is stored in
 * each LinkLevelBean and drawn through setSelected. Unlike the guard adapter, loadData reports
 * nothing, so a level preset in the data reaches the listener only when clicked.
 */
package com.quametor.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.bean.LinkLevelBean;
import com.quametor.chat.listener.OnOptionSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 连线等级: 点击选中并回传等级
 */
public class SetLinkLevelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    private List<LinkLevelBean> mBeans = new ArrayList<>();
    private OnOptionSuccessListener mOnOptionSuccessListener;

    public SetLinkLevelRecyclerAdapter(BaseActivity context) {
        mContext = context;
    }

    public void loadData(List<LinkLevelBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    public void setOnOptionSuccessListener(OnOptionSuccessListener onOptionSuccessListener) {
        mOnOptionSuccessListener = onOptionSuccessListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mContext.getLayoutInflater()
                .inflate(R.layout.item_select_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LinkLevelBean bean = mBeans.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(mContext.getString(R.string.link_level, bean.level));
        textView.setSelected(bean.isSelected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection by reference: the clicked bean is set and every other one
                // cleared, then all rows redraw.
                for (LinkLevelBean levelBean : mBeans) {
                    levelBean.isSelected = levelBean == bean;
                }
                notifyDataSetChanged();
                if (mOnOptionSuccessListener != null) {
                    // Passes the level int, boxed as an Integer in the varargs array, not the
                    // bean; for example the level 4 row delivers objects[0] == 4.
                    mOnOptionSuccessListener.onOptionSuccess(bean.level);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }
}
