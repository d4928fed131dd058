/*
 * Binds SystemSettingViewController's views from its inflated layout in the ButterKnife style. The
 * constructor fills the title bar and the three status labels, then attaches a click listener to
 * each of three rows that forwards to target.onClick. The rows are kept in fields so that unbind
 * can detach their listeners. unbind clears both the target's fields and its own, and throws on a
 * second call.
 */
package com.example.rczyclientapp.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;
import com.hjq.bar.TitleBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SystemSettingViewController_ViewBinding implements Unbinder {
  public SystemSettingViewController target;

  public View locationRow;

  public View cameraRow;

  public View photoRow;

  @UiThread
  public SystemSettingViewController_ViewBinding(SystemSettingViewController target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout
    // must contain all four ids.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.locationSetTv = Utils.findRequiredViewAsType(source, R.id.go_set, "field 'locationSetTv'", TextView.class);
    target.cameraSetTv = Utils.findRequiredViewAsType(source, R.id.camera_set_tv, "field 'cameraSetTv'", TextView.class);
    target.photoSetTv = Utils.findRequiredViewAsType(source, R.id.photo_set_tv, "field 'photoSetTv'", TextView.class);
    View view;
    // These row ids are the same ids that onClick switches on through view.getId().
    // DebouncingOnClickListener drops a click that arrives too soon after an earlier one.
    view = Utils.findRequiredView(source, R.id.rl_one, "method 'onClick'");
    locationRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_two, "method 'onClick'");
    cameraRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_three, "method 'onClick'");
    photoRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingViewController target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.locationSetTv = null;
    target.cameraSetTv = null;
    target.photoSetTv = null;

    // Removing the listeners drops the references they hold to the activity through target.
    locationRow.setOnClickListener(null);
    locationRow = null;
    cameraRow.setOnClickListener(null);
    cameraRow = null;
    photoRow.setOnClickListener(null);
    photoRow = null;
  }
}
