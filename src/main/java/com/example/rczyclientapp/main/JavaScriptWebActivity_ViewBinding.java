/*
 * Wires JavaScriptWebActivity's layout views into its public fields. The constructor looks up
 * web_view, all_rl and mTitleBar in source; the optional lookup leaves a field null when its id is
 * missing from the layout. unbind clears the target reference and the three fields, and any second
 * call throws IllegalStateException.
 */
package com.example.rczyclientapp.main;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;
import com.hjq.bar.TitleBar;

import butterknife.internal.Utils;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class JavaScriptWebActivity_ViewBinding implements Unbinder {
  public JavaScriptWebActivity target;

  @UiThread
  public JavaScriptWebActivity_ViewBinding(JavaScriptWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'webView'", WVJBWebView.class);
    target.allRl = Utils.findOptionalViewAsType(source, R.id.all_rl, "field 'allRl'", LinearLayout.class);
    target.mTitleBar = Utils.findOptionalViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JavaScriptWebActivity target = this.target;
    // The target is nulled first, so the guard turns a repeat unbind into an exception instead of
    // a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.allRl = null;
    target.mTitleBar = null;
  }
}
