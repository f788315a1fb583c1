/*
 * Binds the views of one activity layout to the activity's fields and sends their clicks to the
 * activity's single onClick handler, using ButterKnife helpers. Construction looks up each id
 * under a root view, casts it, stores it on the target and, for clickable views, installs a
 * debouncing listener. Views that carry a listener are also kept in this object's own fields so
 * that unbind can detach them. unbind then clears the target's view fields and every listener, and
 * may run only once per binding.
 */
package com.quametor.chat.activity;

import android.view.View;
import android.widget.EditText;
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

import cn.tillusory.tiui.TiPanelLayout;

import com.quametor.chat.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One instance serves one activity instance for one layout; it holds that activity until unbind is
 * called.
 */
public class BigHouseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a null value here marks the
   * binding as already released.
   */
  private BigHouseActivity target;

  /**
   * These 23 fields hold every view that was given a click listener, including the 15 that have no
   * field on the target, because unbind needs them to remove the listeners.
   */
  private View livingLayoutFlView;
  private View headIvView;
  private View totalNumberTvView;
  private View cameraIvView;
  private View pkIvView;
  private View exitPkIvView;
  private View exitLinkIvView;
  private View linkIvView;
  private View closeIvView;
  private View beautyTvView;
  private View cameraTvView;
  private View startLiveTvView;
  private View liveCloseIvView;
  private View qqIvView;
  private View weChatIvView;
  private View weCircleIvView;
  private View qzoneIvView;
  private View shareIvView;
  private View inputTvView;
  private View dealOneTvView;
  private View connectTvView;
  private View giftIvView;
  private View setBeautyIvView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window; the content view must already be set, or the first required lookup throws.
   */
  public BigHouseActivity_ViewBinding(BigHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups eagerly and in layout order; the first missing or mistyped view throws and
   * stops binding, leaving the remaining fields unset and no binding object returned.
   */
  public BigHouseActivity_ViewBinding(final BigHouseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class, and uses the quoted description in that message to say which field
    // failed.
    target.mBigCloudView = Utils.findRequiredViewAsType(source, R.id.big_cloud_view, "field 'mBigCloudView'", TXCloudVideoView.class);
    target.mSmallRightCloudView = Utils.findRequiredViewAsType(source, R.id.small_right_cloud_view, "field 'mSmallRightCloudView'", TXCloudVideoView.class);
    target.mLiveEndTv = Utils.findRequiredViewAsType(source, R.id.live_end_tv, "field 'mLiveEndTv'", TextView.class);
    target.mStartLiveFl = Utils.findRequiredViewAsType(source, R.id.start_live_fl, "field 'mStartLiveFl'", FrameLayout.class);
    // Reused holder for each clickable view, so one lookup serves both the field assignment and
    // the listener registration.
    View view;
    // The description names both the field and the handler, so a missing view reports that both
    // bindings depend on it.
    view = Utils.findRequiredView(source, R.id.living_layout_fl, "field 'mLivingLayoutFl' and method 'onClick'");
    // castView checks the already found view against the field type instead of searching again, so
    // the field and the listener always refer to the same view object.
    target.mLivingLayoutFl = Utils.castView(view, R.id.living_layout_fl, "field 'mLivingLayoutFl'", FrameLayout.class);
    // Kept here as well as on the target because unbind nulls the target's field before it
    // detaches the listeners.
    livingLayoutFlView = view;
    // ButterKnife's DebouncingOnClickListener uses one flag shared by all its instances and clears
    // it on a posted callback, so after one click any further click on any of these views before
    // that callback runs is dropped rather than queued.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so the activity's onClick must tell the
        // buttons apart from that view, for example by its id.
        target.onClick(p0);
      }
    });
    // Plain field bindings like this one get no listener; they are only assigned here and nulled
    // in unbind.
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mTiPanelLayout = Utils.findRequiredViewAsType(source, R.id.ti_panel_layout, "field 'mTiPanelLayout'", TiPanelLayout.class);
    target.mStartBottomLl = Utils.findRequiredViewAsType(source, R.id.start_bottom_ll, "field 'mStartBottomLl'", LinearLayout.class);
    // Same pattern as the frame above: find once, cast into the field, keep the view for unbind,
    // then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onClick'");
    target.mHeadIv = Utils.castView(view, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
    target.mIdCardTv = Utils.findRequiredViewAsType(source, R.id.id_card_tv, "field 'mIdCardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.total_number_tv, "field 'mTotalNumberTv' and method 'onClick'");
    target.mTotalNumberTv = Utils.castView(view, R.id.total_number_tv, "field 'mTotalNumberTv'", TextView.class);
    totalNumberTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A RecyclerView is only found and stored here; adapters and layout managers must be set by
    // the activity after binding.
    target.mTopUserRv = Utils.findRequiredViewAsType(source, R.id.top_user_rv, "field 'mTopUserRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.camera_iv, "field 'mCameraIv' and method 'onClick'");
    target.mCameraIv = Utils.castView(view, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
    cameraIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMessageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'mMessageRv'", RecyclerView.class);
    target.mGiftContainerLl = Utils.findRequiredViewAsType(source, R.id.gift_container_ll, "field 'mGiftContainerLl'", LinearLayout.class);
    target.mTopInfoLl = Utils.findRequiredViewAsType(source, R.id.top_info_ll, "field 'mTopInfoLl'", LinearLayout.class);
    // Typed as SVGAImageView, so the layout must declare that exact view class at this id or the
    // cast check throws.
    target.mGifSv = Utils.findRequiredViewAsType(source, R.id.gif_sv, "field 'mGifSv'", SVGAImageView.class);
    // The clickable pair at pk_iv and exit_pk_iv both go through the same onClick, so entering and
    // leaving this mode is told apart only by which view was clicked.
    view = Utils.findRequiredView(source, R.id.pk_iv, "field 'mPkIv' and method 'onClick'");
    target.mPkIv = Utils.castView(view, R.id.pk_iv, "field 'mPkIv'", ImageView.class);
    pkIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_pk_iv, "field 'mExitPkIv' and method 'onClick'");
    target.mExitPkIv = Utils.castView(view, R.id.exit_pk_iv, "field 'mExitPkIv'", ImageView.class);
    exitPkIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The block from here to the result images is bound without listeners; left and right entries
    // come in matching pairs (number text, progress bar, result image) that the activity updates
    // itself.
    target.mPkLoadingFl = Utils.findRequiredViewAsType(source, R.id.pk_loading_fl, "field 'mPkLoadingFl'", FrameLayout.class);
    target.mPkLoadingIv = Utils.findRequiredViewAsType(source, R.id.pk_loading_iv, "field 'mPkLoadingIv'", ImageView.class);
    target.mCountTimeFl = Utils.findRequiredViewAsType(source, R.id.count_time_fl, "field 'mCountTimeFl'", FrameLayout.class);
    target.mPkTimeLl = Utils.findRequiredViewAsType(source, R.id.pk_time_ll, "field 'mPkTimeLl'", LinearLayout.class);
    target.mPkTimeTv = Utils.findRequiredViewAsType(source, R.id.pk_time_tv, "field 'mPkTimeTv'", TextView.class);
    target.mPunishTimeLl = Utils.findRequiredViewAsType(source, R.id.punish_time_ll, "field 'mPunishTimeLl'", LinearLayout.class);
    target.mPunishTimeTv = Utils.findRequiredViewAsType(source, R.id.punish_time_tv, "field 'mPunishTimeTv'", TextView.class);
    target.mGiftNumberRl = Utils.findRequiredViewAsType(source, R.id.gift_number_rl, "field 'mGiftNumberRl'", RelativeLayout.class);
    target.mLeftGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.left_gift_number_tv, "field 'mLeftGiftNumberTv'", TextView.class);
    target.mRightGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.right_gift_number_tv, "field 'mRightGiftNumberTv'", TextView.class);
    target.mLeftGiftPb = Utils.findRequiredViewAsType(source, R.id.left_gift_pb, "field 'mLeftGiftPb'", ProgressBar.class);
    target.mRightGiftPb = Utils.findRequiredViewAsType(source, R.id.right_gift_pb, "field 'mRightGiftPb'", ProgressBar.class);
    target.mLeftResultIv = Utils.findRequiredViewAsType(source, R.id.left_result_iv, "field 'mLeftResultIv'", ImageView.class);
    target.mRightResultIv = Utils.findRequiredViewAsType(source, R.id.right_result_iv, "field 'mRightResultIv'", ImageView.class);
    target.mLinkInfoFl = Utils.findRequiredViewAsType(source, R.id.link_info_fl, "field 'mLinkInfoFl'", FrameLayout.class);
    target.mLinkUserHeadIv = Utils.findRequiredViewAsType(source, R.id.link_user_head_iv, "field 'mLinkUserHeadIv'", ImageView.class);
    // exit_link_iv and link_iv are both bound as fields and as click sources, following the same
    // find, cast, store, listen order as above.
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
    // From here on views are bound for clicks only: the target has no field for them, so the field
    // in this class is the sole reference kept, and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.beauty_tv, "method 'onClick'");
    beautyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_tv, "method 'onClick'");
    cameraTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_live_tv, "method 'onClick'");
    startLiveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_close_iv, "method 'onClick'");
    liveCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four icons from qq_iv to qzone_iv, plus share_iv after them, are each registered
    // separately but share the one handler, so adding another icon means adding both a lookup here
    // and a matching detach in unbind.
    view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onClick'");
    qqIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_iv, "method 'onClick'");
    weChatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_circle_iv, "method 'onClick'");
    weCircleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone_iv, "method 'onClick'");
    qzoneIvView = view;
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
    // input_tv gets only a listener; its text is not bound, so any reading of input goes through
    // mCodeEt or other code.
    view = Utils.findRequiredView(source, R.id.input_tv, "method 'onClick'");
    inputTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deal_one_tv, "method 'onClick'");
    dealOneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_tv, "method 'onClick'");
    connectTvView = view;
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
    // Last registration; a missing set_beauty_iv still throws here after all earlier listeners
    // were attached, since lookups are not rolled back.
    view = Utils.findRequiredView(source, R.id.set_beauty_iv, "method 'onClick'");
    setBeautyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once; a second call finds target already null and throws
   * IllegalStateException with the message below.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so even if a later step
    // throws, the binding is already marked released.
    BigHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 39 target fields drops the activity's references to the views, so a retained
    // activity does not keep the view tree reachable; code touching these fields after unbind sees
    // null.
    target.mBigCloudView = null;
    target.mSmallRightCloudView = null;
    target.mLiveEndTv = null;
    target.mStartLiveFl = null;
    target.mLivingLayoutFl = null;
    target.mCodeEt = null;
    target.mCoverIv = null;
    target.mTiPanelLayout = null;
    target.mStartBottomLl = null;
    target.mHeadIv = null;
    target.mNickTv = null;
    target.mIdCardTv = null;
    target.mTotalNumberTv = null;
    target.mTopUserRv = null;
    target.mCameraIv = null;
    target.mMessageRv = null;
    target.mGiftContainerLl = null;
    target.mTopInfoLl = null;
    target.mGifSv = null;
    target.mPkIv = null;
    target.mExitPkIv = null;
    target.mPkLoadingFl = null;
    target.mPkLoadingIv = null;
    target.mCountTimeFl = null;
    target.mPkTimeLl = null;
    target.mPkTimeTv = null;
    target.mPunishTimeLl = null;
    target.mPunishTimeTv = null;
    target.mGiftNumberRl = null;
    target.mLeftGiftNumberTv = null;
    target.mRightGiftNumberTv = null;
    target.mLeftGiftPb = null;
    target.mRightGiftPb = null;
    target.mLeftResultIv = null;
    target.mRightResultIv = null;
    target.mLinkInfoFl = null;
    target.mLinkUserHeadIv = null;
    target.mExitLinkIv = null;
    target.mLinkIv = null;

    // Each anonymous listener captures the final target parameter, so removing it is what stops a
    // view from still holding the activity; the view field is then nulled so this object drops the
    // view too.
    livingLayoutFlView.setOnClickListener(null);
    livingLayoutFlView = null;
    headIvView.setOnClickListener(null);
    headIvView = null;
    totalNumberTvView.setOnClickListener(null);
    totalNumberTvView = null;
    cameraIvView.setOnClickListener(null);
    cameraIvView = null;
    pkIvView.setOnClickListener(null);
    pkIvView = null;
    exitPkIvView.setOnClickListener(null);
    exitPkIvView = null;
    exitLinkIvView.setOnClickListener(null);
    exitLinkIvView = null;
    linkIvView.setOnClickListener(null);
    linkIvView = null;
    // The click-only views are detached the same way, even though the target never had fields for
    // them to clear.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    beautyTvView.setOnClickListener(null);
    beautyTvView = null;
    cameraTvView.setOnClickListener(null);
    cameraTvView = null;
    startLiveTvView.setOnClickListener(null);
    startLiveTvView = null;
    liveCloseIvView.setOnClickListener(null);
    liveCloseIvView = null;
    qqIvView.setOnClickListener(null);
    qqIvView = null;
    weChatIvView.setOnClickListener(null);
    weChatIvView = null;
    weCircleIvView.setOnClickListener(null);
    weCircleIvView = null;
    qzoneIvView.setOnClickListener(null);
    qzoneIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
    inputTvView.setOnClickListener(null);
    inputTvView = null;
    dealOneTvView.setOnClickListener(null);
    dealOneTvView = null;
    connectTvView.setOnClickListener(null);
    connectTvView = null;
    giftIvView.setOnClickListener(null);
    giftIvView = null;
    // Any view added to the constructor's listener list needs a matching detach here, or its
    // listener will keep the activity reachable through that view.
    setBeautyIvView.setOnClickListener(null);
    setBeautyIvView = null;
  }
}
