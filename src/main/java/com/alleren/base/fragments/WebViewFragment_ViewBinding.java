/*
 * Connects a web-view fragment to its layout by assigning its WebView and title view fields.
 * Debounced taps on the left header button are forwarded, with the tapped view, to the fragment's
 * cancel handler. unbind reverses all of this once.
 */
package com.alleren.base.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View headerButtonLeftView;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerTitle, "field 'headerTitle'", CustomFontTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onCancelClick'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // target is nulled before anything else, so a repeated unbind throws here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.headerTitle = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the
    // button no longer calls into it.
    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
