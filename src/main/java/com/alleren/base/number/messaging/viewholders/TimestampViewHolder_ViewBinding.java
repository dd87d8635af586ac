/*
 * Binds a TimestampViewHolder's optional header text view after the base binding and clears it on
 * unbind.
 */
package com.alleren.base.number.messaging.viewholders;

import android.view.View;

import butterknife.internal.Utils;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder_ViewBinding;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class TimestampViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
  private TimestampViewHolder target;

  public TimestampViewHolder_ViewBinding(TimestampViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // tvHeaderTimestamp is null when the layout lacks that id.
    target.tvHeaderTimestamp = Utils.findOptionalViewAsType(source, R.id.tvHeaderTimestamp, "field 'tvHeaderTimestamp'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    TimestampViewHolder target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTimestamp = null;

    super.unbind();
  }
}
