package com.alleren.base.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

/**
 * Fills SettingsItemView's child view fields by id when ButterKnife.bind runs, and resolves its
 * color and dimension fields from resources at the same time. All view lookups are required, so a
 * layout missing any of these ids throws while binding. unbind clears only the view references and
 * leaves the resolved numbers in place.
 */
public class SettingsItemView_ViewBinding implements Unbinder {
  private SettingsItemView target;

  public SettingsItemView_ViewBinding(SettingsItemView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.settingsItemIcon, "field 'icon'", ImageView.class);
    target.settingsSwitch = Utils.findRequiredViewAsType(source, R.id.settings_switch, "field 'settingsSwitch'", SwitchCompat.class);
    target.settingsText = Utils.findRequiredViewAsType(source, R.id.settingsItemText, "field 'settingsText'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settings_title, "field 'tvTitle'", CustomFontTextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.settings_subtitle, "field 'tvSubtitle'", CustomFontTextView.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.settings_right_title, "field 'tvRightTitle'", CustomFontTextView.class);
    target.ivChevron = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'ivChevron'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolves through ContextCompat so the color is read from the view's context.
    target.borderColor = ContextCompat.getColor(context, R.color.separator_background);
    target.disableColor = ContextCompat.getColor(context, R.color.gray80);
    // getDimensionPixelSize rounds to whole pixels, unlike the float getDimension used in the view
    // itself.
    target.settingSideSpacing = res.getDimensionPixelSize(R.dimen.settingsSideSpacing);
    target.spacingSmall = res.getDimensionPixelSize(R.dimen.spacingSmall);
  }

  @Override
  public void unbind() {
    SettingsItemView target = this.target;
    // unbind can succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; borderColor, disableColor and both spacings keep their
    // values.
    target.icon = null;
    target.settingsSwitch = null;
    target.settingsText = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.tvRightTitle = null;
    target.ivChevron = null;
  }
}
