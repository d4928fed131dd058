/*
 * Binds ChangguanFragment's one WebView field from the inflated layout by id, and nulls that field
 * on unbind, which throws if called a second time.
 */
package com.example.rczyclientapp.main.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;

import butterknife.internal.Utils;

public class ChangguanFragment_ViewBinding implements Unbinder {
  public ChangguanFragment target;

  @UiThread
  public ChangguanFragment_ViewBinding(ChangguanFragment target, View source) {
    this.target = target;
    // Throws if the layout has no web_view id or the view there is not a WebView.
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangguanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
