/*
 * Binds a SystemMessageViewHolder to its view after the base binding: an optional text view plus
 * two colours and three strings read from resources. unbind clears only the view field, leaving
 * the colours and strings as they are, then defers to the base unbind.
 */
package com.alleren.base.number.messaging.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alleren.release.R;
import butterknife.internal.Utils;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder_ViewBinding;
import com.alleren.base.widgets.customFont.CustomFontTextView;

public class SystemMessageViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
  private SystemMessageViewHolder target;

  public SystemMessageViewHolder_ViewBinding(SystemMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // messageTextView is null when the layout has no R.id.text view.
    target.messageTextView = Utils.findOptionalViewAsType(source, R.id.text, "field 'messageTextView'", CustomFontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours and strings are read once, through the item view's context, when the binding is
    // created.
    target.infoText = ContextCompat.getColor(context, com.alleren.release.R.color.infoTextColor);
    target.legacyDefaultTextColor = ContextCompat.getColor(context, com.alleren.release.R.color.white);
    target.contactUnknown = res.getString(com.alleren.release.R.string.contactSourceUnknown);
    target.today = res.getString(com.alleren.release.R.string.today);
    target.yesterday = res.getString(com.alleren.release.R.string.yesterday);
  }

  @Override
  public void unbind() {
    SystemMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is cleared, since the colours and strings are plain values with no
    // link to the view.
    target.messageTextView = null;

    super.unbind();
  }
}
