/*
 * Shows guard packages as text rows with single selection. The selected flag lives on each
 * GuardListBean, so getSelectBean, each row's selected state and the listener all read the same
 * list. Both loading and clicking report the chosen bean to OnOptionSuccessListener, so the
 * listener must be set before loadData to hear an initial selection.
 */
package com.quametor.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.bean.GuardListBean;
import com.quametor.chat.listener.OnOptionSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护套餐: 名称和金币, 点击选中
 */
public class OpenGuardRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    private List<GuardListBean> mBeans = new ArrayList<>();
    private OnOptionSuccessListener mOnOptionSuccessListener;

    public OpenGuardRecyclerAdapter(BaseActivity context) {
        mContext = context;
    }

    public void loadData(List<GuardListBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
        // Reports a bean already marked selected in the new data, so the caller learns the default
        // without a click. Nothing is reported when no bean is marked.
        if (getSelectBean() != null && mOnOptionSuccessListener != null) {
            mOnOptionSuccessListener.onOptionSuccess(getSelectBean());
        }
    }

    public void setOnOptionSuccessListener(OnOptionSuccessListener onOptionSuccessListener) {
        mOnOptionSuccessListener = onOptionSuccessListener;
    }

    /**
     * Returns the first bean with isSelected set, or null for an empty list or when nothing is
     * selected.
     */
    public GuardListBean getSelectBean() {
        for (GuardListBean bean : mBeans) {
            if (bean.isSelected) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mContext.getLayoutInflater()
                .inflate(R.layout.item_select_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GuardListBean bean = mBeans.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(mContext.getString(R.string.guard_item, bean.t_name, bean.gold));
        textView.setSelected(bean.isSelected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (GuardListBean guardListBean : mBeans) {
                    // Compares by reference, so only the clicked bean stays selected even if two
                    // packages hold equal values. notifyDataSetChanged then redraws the row that
                    // lost its selection.
                    guardListBean.isSelected = guardListBean == bean;
                }
                notifyDataSetChanged();
                if (mOnOptionSuccessListener != null) {
                    mOnOptionSuccessListener.onOptionSuccess(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }
}
