/*
 * Looks up the child views and string resources that NumberCallsListView needs and assigns them to
 * its fields, then clears the view fields again on unbind. The one-argument constructor searches
 * the target itself as the root, which is why the layout must already be inflated into it before
 * binding.
 */
package com.alleren.base.components;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class NumberCallsListView_ViewBinding implements Unbinder {
  private NumberCallsListView target;

  @UiThread
  public NumberCallsListView_ViewBinding(NumberCallsListView target) {
    this(target, target);
  }

  @UiThread
  public NumberCallsListView_ViewBinding(NumberCallsListView target, View view) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or has another type,
    // instead of leaving the field null.
    target.rvCallsList = Utils.findRequiredViewAsType(view, R.id.rvCallsList, "field 'rvCallsList'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(view, R.id.emptyView, "field 'emptyView'");
    target.emptyViewTitle = Utils.findRequiredViewAsType(view, R.id.emptyViewTitle, "field 'emptyViewTitle'", CustomFontTextView.class);
    target.emptyViewBody = Utils.findRequiredViewAsType(view, R.id.emptyViewBody, "field 'emptyViewBody'", CustomFontTextView.class);
    target.emptyViewButton = Utils.findRequiredViewAsType(view, R.id.emptyViewButton, "field 'emptyViewButton'", Button.class);
    Resources res = view.getContext().getResources();
    target.unblock = res.getString(R.string.unblock);
    target.block = res.getString(R.string.block);
    target.delete = res.getString(R.string.delete);
    target.pickerWhatToDoTitle = res.getString(R.string.pickerWhatToDoTitle);
    target.cancel = res.getString(R.string.cancel);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberCallsListView target = this.target;
    // A binding can be unbound only once, because target is nulled here and a second call throws.
    // The string fields stay set, since only the view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCallsList = null;
    target.emptyView = null;
    target.emptyViewTitle = null;
    target.emptyViewBody = null;
    target.emptyViewButton = null;
  }
}
