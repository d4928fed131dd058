/*
 * Binds FeedbackActivity's input field, submit button and title bar from the layout and sets all
 * three back to null on unbind; unbinding twice throws.
 */
package com.example.rczyclientapp.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;
import com.hjq.bar.TitleBar;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.ettv = Utils.findRequiredViewAsType(source, R.id.ettv, "field 'ettv'", TextView.class);
    target.sumit = Utils.findRequiredViewAsType(source, R.id.sumit, "field 'sumit'", TextView.class);
    // The titleBar field takes the view with id mTitleBar, the same id that AboutActivity's
    // binding uses.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing the target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ettv = null;
    target.sumit = null;
    target.titleBar = null;
  }
}
