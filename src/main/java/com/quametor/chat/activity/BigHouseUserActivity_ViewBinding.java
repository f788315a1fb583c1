/*
 * Binds the views of a BigHouseUserActivity layout to that activity's fields and sends clicks on
 * eleven of them to its single onClick method, then undoes all of it in unbind. The constructor
 * looks up each view by id under a source view and assigns typed fields on the target. For each
 * clickable view it also keeps its own reference, so the listener can be removed later. Lookups
 * fail fast: a missing id or a view of the wrong class throws at bind time rather than leaving a
 * null field. unbind may be called once, after which the activity's bound fields are null and the
 * clickable views no longer point back to it.
 */
package com.quametor.chat.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quametor.chat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class BigHouseUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null, and that null is also what marks the
   * binding as cleared.
   */
  private BigHouseUserActivity target;

  /**
   * Held only so unbind can remove the click listener from this view; the other View fields below
   * serve the same purpose.
   */
  private View headIvView;

  private View focusTvView;

  private View totalNumberTvView;

  private View exitLinkIvView;

  private View linkIvView;

  private View liveCloseIvView;

  private View shareIvView;

  private View inputTvView;

  private View giftIvView;

  private View livingLayoutFlView;

  private View guardIvView;

  /**
   * Uses the window's decor view as the search root, so every id must already be somewhere in the
   * activity's content; if the content is not there yet, the required lookups throw.
   */
  public BigHouseUserActivity_ViewBinding(BigHouseUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final because the anonymous listeners
   * capture it.
   */
  public BigHouseUserActivity_ViewBinding(final BigHouseUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, and throws with the quoted description
    // if the id is absent under source or the view is not of the given class.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.mFurryCoverIv = Utils.findRequiredViewAsType(source, R.id.furry_cover_iv, "field 'mFurryCoverIv'", ImageView.class);
    target.mLiveEndTv = Utils.findRequiredViewAsType(source, R.id.live_end_tv, "field 'mLiveEndTv'", TextView.class);
    // A clickable view that also has a field is found first and cast separately, because the raw
    // View is needed both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onClick'");
    target.mHeadIv = Utils.castView(view, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    headIvView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so a quick double tap reaches onClick once; every listener here calls the
    // same target.onClick, which has to tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
    target.mIdCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'mIdCardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.focus_tv, "field 'mFocusTv' and method 'onClick'");
    target.mFocusTv = Utils.castView(view, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
    focusTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_number_tv, "field 'mTotalNumberTv' and method 'onClick'");
    target.mTotalNumberTv = Utils.castView(view, R.id.total_number_tv, "field 'mTotalNumberTv'", TextView.class);
    totalNumberTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views with no click handling use the one-step lookup and keep no View reference
    // in this binding.
    target.mTopUserRv = Utils.findRequiredViewAsType(source, R.id.top_user_rv, "field 'mTopUserRv'", RecyclerView.class);
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'mMessageRv'", RecyclerView.class);
    target.mGiftContainerLl = Utils.findRequiredViewAsType(source, R.id.gift_container_ll, "field 'mGiftContainerLl'", LinearLayout.class);
    target.mTopInfoLl = Utils.findRequiredViewAsType(source, R.id.top_info_ll, "field 'mTopInfoLl'", LinearLayout.class);
    target.mGifSv = Utils.findRequiredViewAsType(source, R.id.gif_sv, "field 'mGifSv'", SVGAImageView.class);
    target.mCountTimeFl = Utils.findRequiredViewAsType(source, R.id.count_time_fl, "field 'mCountTimeFl'", FrameLayout.class);
    target.mPkTimeLl = Utils.findRequiredViewAsType(source, R.id.pk_time_ll, "field 'mPkTimeLl'", LinearLayout.class);
    target.mPkTimeTv = Utils.findRequiredViewAsType(source, R.id.pk_time_tv, "field 'mPkTimeTv'", TextView.class);
    target.mPunishTimeLl = Utils.findRequiredViewAsType(source, R.id.punish_time_ll, "field 'mPunishTimeLl'", LinearLayout.class);
    target.mPunishTimeTv = Utils.findRequiredViewAsType(source, R.id.punish_time_tv, "field 'mPunishTimeTv'", TextView.class);
    target.mGiftNumberRl = Utils.findRequiredViewAsType(source, R.id.gift_number_rl, "field 'mGiftNumberRl'", RelativeLayout.class);
    target.mLeftResultIv = Utils.findRequiredViewAsType(source, R.id.left_result_iv, "field 'mLeftResultIv'", ImageView.class);
    target.mRightResultIv = Utils.findRequiredViewAsType(source, R.id.right_result_iv, "field 'mRightResultIv'", ImageView.class);
    target.mLeftGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.left_gift_number_tv, "field 'mLeftGiftNumberTv'", TextView.class);
    target.mRightGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.right_gift_number_tv, "field 'mRightGiftNumberTv'", TextView.class);
    target.mLeftGiftPb = Utils.findRequiredViewAsType(source, R.id.left_gift_pb, "field 'mLeftGiftPb'", ProgressBar.class);
    target.mRightGiftPb = Utils.findRequiredViewAsType(source, R.id.right_gift_pb, "field 'mRightGiftPb'", ProgressBar.class);
    target.mPkContentFl = Utils.findRequiredViewAsType(source, R.id.pk_content_fl, "field 'mPkContentFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_link_iv, "field 'mExitLinkIv' and method 'onClick'");
    target.mExitLinkIv = Utils.castView(view, R.id.exit_link_iv, "field 'mExitLinkIv'", ImageView.class);
    exitLinkIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_iv, "field 'mLinkIv' and method 'onClick'");
    target.mLinkIv = Utils.castView(view, R.id.link_iv, "field 'mLinkIv'", ImageView.class);
    linkIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLinkInfoFl = Utils.findRequiredViewAsType(source, R.id.link_info_fl, "field 'mLinkInfoFl'", FrameLayout.class);
    target.mLinkUserHeadIv = Utils.findRequiredViewAsType(source, R.id.link_user_head_iv, "field 'mLinkUserHeadIv'", ImageView.class);
    target.mLinkVideoView = Utils.findRequiredViewAsType(source, R.id.link_video_view, "field 'mLinkVideoView'", TXCloudVideoView.class);
    // This view has no field on the target, only a click handler, so it is found without a cast
    // and kept only for unbind.
    view = Utils.findRequiredView(source, R.id.live_close_iv, "method 'onClick'");
    liveCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_tv, "method 'onClick'");
    inputTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_iv, "method 'onClick'");
    giftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.living_layout_fl, "method 'onClick'");
    livingLayoutFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guard_iv, "method 'onClick'");
    guardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local first lets the check and the clearing below work from a single read of
    // the field.
    BigHouseUserActivity target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // itself is still referenced.
    target.mVideoView = null;
    target.mFurryCoverIv = null;
    target.mLiveEndTv = null;
    target.mHeadIv = null;
    target.mNickTv = null;
    target.mIdCardTv = null;
    target.mFocusTv = null;
    target.mTotalNumberTv = null;
    target.mTopUserRv = null;
    target.mMessageRv = null;
    target.mGiftContainerLl = null;
    target.mTopInfoLl = null;
    target.mGifSv = null;
    target.mCountTimeFl = null;
    target.mPkTimeLl = null;
    target.mPkTimeTv = null;
    target.mPunishTimeLl = null;
    target.mPunishTimeTv = null;
    target.mGiftNumberRl = null;
    target.mLeftResultIv = null;
    target.mRightResultIv = null;
    target.mLeftGiftNumberTv = null;
    target.mRightGiftNumberTv = null;
    target.mLeftGiftPb = null;
    target.mRightGiftPb = null;
    target.mPkContentFl = null;
    target.mExitLinkIv = null;
    target.mLinkIv = null;
    target.mLinkInfoFl = null;
    target.mLinkUserHeadIv = null;
    target.mLinkVideoView = null;

    // Each listener holds the activity through the captured target, so removing it breaks the link
    // from the view back to the activity; the View fields are then dropped as well.
    headIvView.setOnClickListener(null);
    headIvView = null;
    focusTvView.setOnClickListener(null);
    focusTvView = null;
    totalNumberTvView.setOnClickListener(null);
    totalNumberTvView = null;
    exitLinkIvView.setOnClickListener(null);
    exitLinkIvView = null;
    linkIvView.setOnClickListener(null);
    linkIvView = null;
    liveCloseIvView.setOnClickListener(null);
    liveCloseIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    inputTvView.setOnClickListener(null);
    inputTvView = null;
    giftIvView.setOnClickListener(null);
    giftIvView = null;
    livingLayoutFlView.setOnClickListener(null);
    livingLayoutFlView = null;
    guardIvView.setOnClickListener(null);
    guardIvView = null;
  }
}
