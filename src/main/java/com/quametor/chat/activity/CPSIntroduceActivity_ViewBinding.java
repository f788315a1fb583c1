/*
 * Connects the apply_tv view of a CPSIntroduceActivity to its onClick method through a debouncing
 * click listener, and removes that listener again in unbind.
 */
package com.quametor.chat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quametor.chat.R;

public class CPSIntroduceActivity_ViewBinding implements Unbinder {
  private CPSIntroduceActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View applyTvView;

  public CPSIntroduceActivity_ViewBinding(CPSIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CPSIntroduceActivity_ViewBinding(final CPSIntroduceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apply_tv, "method 'onClick'");
    applyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind works once; a repeat call throws because target was already set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    applyTvView.setOnClickListener(null);
    applyTvView = null;
  }
}
