/*
 * Binds a SettingsItemView's four child views and two colours from a source view, and clears the
 * view references again on unbind.
 */
package com.alleren.base.components;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class SettingsItemView_ViewBinding implements Unbinder {
  private SettingsItemView target;

  @UiThread
  public SettingsItemView_ViewBinding(SettingsItemView target) {
    // Used when the item view is its own layout root, so its child views are looked up under
    // itself.
    this(target, target);
  }

  @UiThread
  public SettingsItemView_ViewBinding(SettingsItemView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.settingsSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch, "field 'settingsSwitch'", SwitchCompat.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'tvTitle'", CustomFontTextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.settings_subtitle, "field 'tvSubtitle'", CustomFontTextView.class);
    target.ivChevron = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'ivChevron'", ImageView.class);

    Context context = source.getContext();
    // Colours are resolved once here from the source's context; unbind leaves these ints in place.
    target.borderColor = ContextCompat.getColor(context, R.color.gray_border);
    target.disableColor = ContextCompat.getColor(context, R.color.gray80);
  }

  @Override
  @CallSuper public void unbind() {
    SettingsItemView target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsSwitch = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.ivChevron = null;
  }
}
