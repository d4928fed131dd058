/*
 * Binds GuidePageActivity's pager from the layout when ButterKnife.bind runs and clears it on
 * unbind, which the activity calls from onDestroy; a second unbind throws.
 */
package com.example.rczyclientapp.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;

import butterknife.internal.Utils;

public class GuidePageActivity_ViewBinding implements Unbinder {
  public GuidePageActivity target;

  @UiThread
  public GuidePageActivity_ViewBinding(GuidePageActivity target, View source) {
    this.target = target;

    // Fails when binding runs if the layout lacks a ViewPager with this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
