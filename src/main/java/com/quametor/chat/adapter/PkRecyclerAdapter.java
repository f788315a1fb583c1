/*
 * Lists users as rows of head image, nickname and id text, each with an invite button. Pressing
 * the button passes that row's PKManBean to OnOptionSuccessListener. The adapter keeps no
 * selection or invite state, so what follows an invite is up to the listener. It shares
 * item_user_layout with the call record adapter.
 */
package com.quametor.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quametor.chat.R;
import com.quametor.chat.base.BaseActivity;
import com.quametor.chat.bean.PKManBean;
import com.quametor.chat.helper.ImageLoadHelper;
import com.quametor.chat.listener.OnOptionSuccessListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以 PK 的主播: 头像, 昵称, ID, 邀请
 */
public class PkRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    private List<PKManBean> mBeans = new ArrayList<>();
    private OnOptionSuccessListener mOnOptionSuccessListener;

    public PkRecyclerAdapter(BaseActivity context) {
        mContext = context;
    }

    /**
     * Replaces the list reference and redraws all rows; a null list would fail in getItemCount.
     */
    public void loadData(List<PKManBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    public void setOnOptionSuccessListener(OnOptionSuccessListener onOptionSuccessListener) {
        mOnOptionSuccessListener = onOptionSuccessListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mContext.getLayoutInflater()
                .inflate(R.layout.item_user_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PKManBean bean = mBeans.get(position);
        View view = holder.itemView;
        ImageLoadHelper.glideShowCircleImageWithUrl(mContext, bean.t_handImg, view.findViewById(R.id.head_iv));
        ((TextView) view.findViewById(R.id.nick_tv)).setText(bean.t_nickName);
        ((TextView) view.findViewById(R.id.content_tv)).setText(mContext.getString(R.string.id_card, bean.t_user_id));
        // The button is made visible and labelled on every bind because the layout is shared and
        // rows are recycled.
        TextView invite_tv = view.findViewById(R.id.action_tv);
        invite_tv.setVisibility(View.VISIBLE);
        invite_tv.setText(R.string.invite_pk);
        // A new listener on each bind captures this position's bean, so a recycled row never
        // reports the bean it showed before. With no listener set, the press does nothing.
        invite_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
