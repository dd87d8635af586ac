/*
 * Binds only the title view of PasscodeSetupFragment, which finds its other views itself. unbind
 * sets the title field to null and throws on a second call, because target is set to null on the
 * first.
 */
package com.alleren.base.settings.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class PasscodeSetupFragment_ViewBinding implements Unbinder {
  private PasscodeSetupFragment target;

  public PasscodeSetupFragment_ViewBinding(PasscodeSetupFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvTitle'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    PasscodeSetupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
