/*
 * Binds a shared-media fragment to its inflated layout. The constructor stores the target, fills
 * its media RecyclerView field and routes debounced taps on the left header button to the
 * fragment's back handler. unbind clears those references and detaches the click listener.
 */
package com.alleren.base.fragments.Media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class SharedMediaFragment_ViewBinding implements Unbinder {
  private SharedMediaFragment target;

  private View headerButtonLeftView;

  @UiThread
  public SharedMediaFragment_ViewBinding(final SharedMediaFragment target, View source) {
    this.target = target;

    target.mediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.mediaRecyclerView, "field 'mediaRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPress'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharedMediaFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here; callers must unbind at
    // most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaRecyclerView = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
