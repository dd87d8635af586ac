/*
 * Connects NumberMessageListView's annotated fields to its layout: required child views are looked
 * up by id in the source view, the new-chat button gets a debouncing click listener that calls
 * onNewChatButtonClicked, and five string resources are copied into the target's string fields.
 * unbind clears the view fields and detaches the listener, and it may run only once.
 */
package com.alleren.base.components;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class NumberMessageListView_ViewBinding implements Unbinder {
  private NumberMessageListView target;

  /**
   * Keeps the new-chat button so unbind can remove its click listener.
   */
  private View view7f0a0363;

  @UiThread
  public NumberMessageListView_ViewBinding(NumberMessageListView target) {
    // The target view is also the view its children are looked up in.
    this(target, target);
  }

  @UiThread
  public NumberMessageListView_ViewBinding(final NumberMessageListView target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field instead of leaving a null.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBar.class);
    target.rvConversations = Utils.findRequiredViewAsType(source, R.id.rvConversationList, "field 'rvConversations'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.newChatButton, "field 'newChatButton' and method 'onNewChatButtonClicked'");
    target.newChatButton = Utils.castView(view, R.id.newChatButton, "field 'newChatButton'", Button.class);
    view7f0a0363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewChatButtonClicked();
      }
    });

    Context context = source.getContext();
    target.unblock = context.getResources().getString(R.string.unblock);
    target.block = context.getResources().getString(R.string.block);
    target.delete = context.getResources().getString(R.string.delete);
    target.pickerWhatToDoTitle = context.getResources().getString(R.string.pickerWhatToDoTitle);
    target.cancel = context.getResources().getString(R.string.cancel);
  }

  @CallSuper
  @Override
  public void unbind() {
    NumberMessageListView target = this.target;
    // target is cleared first, so a second unbind throws; the string fields are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.searchBar = null;
    target.rvConversations = null;
    target.newChatButton = null;

    view7f0a0363.setOnClickListener(null);
    view7f0a0363 = null;
  }
}
