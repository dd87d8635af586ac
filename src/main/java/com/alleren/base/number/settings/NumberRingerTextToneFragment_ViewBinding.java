/*
 * Connects a NumberRingerTextToneFragment to its inflated layout. The constructor looks up four
 * views by id, assigns them to the fragment's fields, and makes the left header button call the
 * fragment's onBackPressed. unbind reverses this once by nulling those fields and removing the
 * listener.
 */
package com.alleren.base.number.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberRingerTextToneFragment_ViewBinding implements Unbinder {
  private NumberRingerTextToneFragment target;

  /**
   * Kept only so unbind can remove the click listener later, since the header button has no field
   * on the fragment.
   */
  private View viewHeaderButtonLeft;

  public NumberRingerTextToneFragment_ViewBinding(final NumberRingerTextToneFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a broken layout fails at bind time.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", CustomFontTextView.class);
    target.vibrateSettings = Utils.findRequiredViewAsType(source, R.id.vibrateSettings, "field 'vibrateSettings'", SettingsItemView.class);
    target.rvTones = Utils.findRequiredViewAsType(source, R.id.rvTones, "field 'rvTones'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onBackPressed'");
    viewHeaderButtonLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    NumberRingerTextToneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw at the check above.
    this.target = null;

    target.root = null;
    target.screenTitle = null;
    target.vibrateSettings = null;
    target.rvTones = null;

    viewHeaderButtonLeft.setOnClickListener(null);
    viewHeaderButtonLeft = null;
  }
}
