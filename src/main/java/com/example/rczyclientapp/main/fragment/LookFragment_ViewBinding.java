/*
 * ButterKnife binding that assigns LookFragment's WebView field from the inflated view and clears
 * it on unbind.
 */
package com.example.rczyclientapp.main.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.a16haomenghuangguan.com.R;

public class LookFragment_ViewBinding implements Unbinder {
  public LookFragment target;

  @UiThread
  public LookFragment_ViewBinding(LookFragment target, View source) {
    this.target = target;

    // Throws when the layout has no R.id.web_view or that view is not a WebView.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookFragment target = this.target;
    // A second unbind throws, which is why LookFragment nulls its unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
