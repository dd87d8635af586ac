/*
 * Binds ProgressView's title and subtitle fields by id when ButterKnife.bind runs, and unbind
 * clears both again.
 */
package com.alleren.base.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class ProgressView_ViewBinding implements Unbinder {
  private ProgressView target;

  public ProgressView_ViewBinding(ProgressView target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.progressDialogSubtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'progressDialogSubtitleView'", CustomFontTextView.class);
    target.progressDialogTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'progressDialogTitleView'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    ProgressView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressDialogSubtitleView = null;
    target.progressDialogTitleView = null;
  }
}
