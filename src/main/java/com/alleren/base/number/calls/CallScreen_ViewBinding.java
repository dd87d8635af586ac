/*
 * Looks up a CallScreen's required views by id in a source view and stores them in its fields,
 * together with the animation time read from resources.
 */
package com.alleren.base.number.calls;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.release.R;

/**
 * Binds a call screen's list, empty view, progress bar and animation time to the inflated
 * view_call_screen; unbind reverses this once.
 */
public class CallScreen_ViewBinding implements Unbinder {
  private CallScreen target;

  public CallScreen_ViewBinding(CallScreen target) {
    // The screen is its own source view, so the ids are searched inside the screen itself.
    this(target, target);
  }

  public CallScreen_ViewBinding(CallScreen target, View source) {
    this.target = target;
    target.rvEvents = Utils.findRequiredViewAsType(source, R.id.rvEvents, "field 'rvEvents'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.initialProgressBar = Utils.findRequiredView(source, R.id.initialProgressBar, "field 'initialProgressBar'");
    // animDuration is a plain number, so unbind leaves it as it is.
    target.animDuration = source.getContext().getResources().getInteger(R.integer.animation_time);
  }

  @Override
  public void unbind() {
    CallScreen target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvEvents = null;
    target.emptyView = null;
    target.initialProgressBar = null;
  }
}
