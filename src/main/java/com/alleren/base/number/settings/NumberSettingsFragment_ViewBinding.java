/*
 * Connects a NumberSettingsFragment to its layout. The constructor assigns the fragment's view
 * fields by id, and for five rows it sets debounced click listeners that call the fragment's
 * navigation, delete and rename methods. Every lookup is required except the shortcut row, which
 * is optional. unbind must be called once per binding: it nulls each field, removes each listener,
 * and throws on a second call.
 */
package com.alleren.base.number.settings;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberSettingsFragment_ViewBinding implements Unbinder {
  private NumberSettingsFragment target;

  /**
   * The clicked views are held here so unbind can remove their listeners without going through the
   * fragment's fields, which it has already nulled.
   */
  private View viewCallManagement;

  private View viewSounds;

  private View viewAutoReply;

  private View viewDeleteNumber;

  private View viewName;

  public NumberSettingsFragment_ViewBinding(final NumberSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.tvNumberName = Utils.findRequiredViewAsType(source, R.id.tvSuperTitle, "field 'tvNumberName'", CustomFontTextView.class);
    target.tvNumberNameInCell = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvNumberNameInCell'", CustomFontTextView.class);
    target.numberSettingsOptionContainer = Utils.findRequiredViewAsType(source, R.id.numberSettingsOptionContainer, "field 'numberSettingsOptionContainer'", ViewGroup.class);
    // One lookup serves both the field and the click handler. castView then checks the type, so a
    // wrong view type fails with this field's name.
    view = Utils.findRequiredView(source, R.id.pfCallManagement, "field 'pfCallManagement' and method 'goToCallManagement'");
    target.pfCallManagement = Utils.castView(view, R.id.pfCallManagement, "field 'pfCallManagement'", SettingsItemView.class);
    viewCallManagement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToCallManagement();
      }
    });
    // An optional lookup leaves the field null when the id is missing instead of throwing, which
    // is why bindShortcutSwitch checks for null.
    target.pfShortcut = Utils.findOptionalViewAsType(source, R.id.pfShortcut, "field 'pfShortcut'", SettingsItemView.class);
    view = Utils.findRequiredView(source, R.id.pfSounds, "field 'pfSounds' and method 'goToNumberRingerSetting'");
    target.pfSounds = Utils.castView(view, R.id.pfSounds, "field 'pfSounds'", SettingsItemView.class);
    viewSounds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToNumberRingerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.pfAutoReply, "field 'pfAutoReply' and method 'goToNumberAutoReply'");
    target.pfAutoReply = Utils.castView(view, R.id.pfAutoReply, "field 'pfAutoReply'", SettingsItemView.class);
    viewAutoReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToNumberAutoReply();
      }
    });
    target.tvPackageType = Utils.findRequiredViewAsType(source, R.id.tvPackageType, "field 'tvPackageType'", CustomFontTextView.class);
    target.pfRenewalDate = Utils.findRequiredViewAsType(source, R.id.pfRenewalDate, "field 'pfRenewalDate'", SettingsItemView.class);
    target.tvRenewalDate = Utils.findRequiredViewAsType(source, R.id.tvRenewalDate, "field 'tvRenewalDate'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.pfDeleteNumber, "field 'pfDeleteNumber' and method 'handleDeleteNumberClick'");
    target.pfDeleteNumber = Utils.castView(view, R.id.pfDeleteNumber, "field 'pfDeleteNumber'", SettingsItemView.class);
    viewDeleteNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleDeleteNumberClick();
      }
    });
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.headerContainer, "field 'headerContainer'", ViewGroup.class);
    // The name row only triggers updateName and has no field on the fragment, so it is reachable
    // only through viewName.
    view = Utils.findRequiredView(source, R.id.pfName, "method 'updateName'");
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateName();
      }
    });
  }

  @Override
  public void unbind() {
    NumberSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // views a second time.
    this.target = null;

    target.tvNumberName = null;
    target.tvNumberNameInCell = null;
    target.numberSettingsOptionContainer = null;
    target.pfCallManagement = null;
    target.pfShortcut = null;
    target.pfSounds = null;
    target.pfAutoReply = null;
    target.tvPackageType = null;
    target.pfRenewalDate = null;
    target.tvRenewalDate = null;
    target.pfDeleteNumber = null;
    target.headerContainer = null;

    // The listeners are removed as well as the fields nulled, so the old views stop holding
    // callbacks that reach the fragment.
    viewCallManagement.setOnClickListener(null);
    viewCallManagement = null;
    viewSounds.setOnClickListener(null);
    viewSounds = null;
    viewAutoReply.setOnClickListener(null);
    viewAutoReply = null;
    viewDeleteNumber.setOnClickListener(null);
    viewDeleteNumber = null;
    viewName.setOnClickListener(null);
    viewName = null;
  }
}
