/*
 * Connects SharedMediaFragment to its layout. The constructor looks up the recycler view and the
 * back button and routes that button's clicks to handleBackPress. unbind reverses both, after
 * which this instance cannot be used again.
 */
package com.alleren.base.number.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public class SharedMediaFragment_ViewBinding implements Unbinder {
  private SharedMediaFragment target;

  private View headerButtonLeftView;

  public SharedMediaFragment_ViewBinding(final SharedMediaFragment target, View source) {
    this.target = target;

    View view;
    target.mediaRecyclerView = Utils.findRequiredViewAsType(source, R.id.mediaRecyclerView, "field 'mediaRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'handleBackPress'");
    headerButtonLeftView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    SharedMediaFragment target = this.target;
    // Because target is cleared first, any second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaRecyclerView = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
