/*
 * Loads the five strings that NumberMessageListView uses in its dialogs from the given context's
 * resources into its fields; no views are looked up.
 */
package com.alleren.base.number.messaging;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.alleren.release.R;

public class NumberMessageListView_ViewBinding implements Unbinder {
  @Deprecated
  public NumberMessageListView_ViewBinding(NumberMessageListView target, View source) {
    // Delegates using the source view's context.
    this(target, source.getContext());
  }

  public NumberMessageListView_ViewBinding(NumberMessageListView target, Context context) {
    Resources res = context.getResources();
    target.unblock = res.getString(R.string.unblock);
    target.block = res.getString(R.string.block);
    target.delete = res.getString(R.string.delete);
    target.pickerWhatToDoTitle = res.getString(R.string.pickerWhatToDoTitle);
    target.cancel = res.getString(R.string.cancel);
  }

  @Override
  public void unbind() {
  }
}
