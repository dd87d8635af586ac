/*
 * Wraps a contact row layout, exposing its avatar, name, subtitle, from and to labels, number
 * selector and left icon. There is no inflate here: bind takes an already inflated row, as
 * ShareMediaBinding does for its sender and recipient rows, and checks each of the seven children
 * in turn. If any is absent it throws a NullPointerException naming that view's id, so a row
 * missing a child fails at bind time rather than on first use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class ContactRowBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to ConstraintLayout, throwing
   * ClassCastException otherwise.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InitialAvatarView avatar;

  @NonNull
  public final CustomFontTextView fromLabel;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final CustomFontTextView name;

  @NonNull
  public final CustomFontTextView numberSelector;

  @NonNull
  public final CustomFontTextView subtitle;

  @NonNull
  public final CustomFontTextView toLabel;

  private ContactRowBinding(@NonNull ConstraintLayout rootView, @NonNull InitialAvatarView avatar,
      @NonNull CustomFontTextView fromLabel, @NonNull ImageView leftIcon,
      @NonNull CustomFontTextView name, @NonNull CustomFontTextView numberSelector,
      @NonNull CustomFontTextView subtitle, @NonNull CustomFontTextView toLabel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fromLabel = fromLabel;
    this.leftIcon = leftIcon;
    this.name = name;
    this.numberSelector = numberSelector;
    this.subtitle = subtitle;
    this.toLabel = toLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search so that, on break, it names the child that was not found;
    // later children are never searched once one is missing.
    missingId: {
      id = R.id.avatar;
      InitialAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fromLabel;
      CustomFontTextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.name;
      CustomFontTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.numberSelector;
      CustomFontTextView numberSelector = ViewBindings.findChildViewById(rootView, id);
      if (numberSelector == null) {
        break missingId;
      }

      id = R.id.subtitle;
      CustomFontTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toLabel;
      CustomFontTextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field of the new instance is
      // non-null.
      return new ContactRowBinding((ConstraintLayout) rootView, avatar, fromLabel, leftIcon, name,
          numberSelector, subtitle, toLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
