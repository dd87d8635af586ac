/*
 * Binds the fragment's views with ButterKnife. It looks up the status spinner and both buttons in
 * the inflated view, casts and stores them in the fragment, and wires the red and white buttons to
 * runDiagnostics and setResetDeviceAndRunDiagnostics. unbind reverses all of this once.
 */
package com.alleren.base.fragments.accountSettings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class DiagnosticsFragment_ViewBinding implements Unbinder {
  private DiagnosticsFragment target;

  private View redButtonView;

  private View whiteButtonView;

  @UiThread
  public DiagnosticsFragment_ViewBinding(final DiagnosticsFragment target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw if the id is absent from the layout or the view cannot be
    // cast to the requested type.
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.diagnostics_statusSpinner, "field 'statusSpinner'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.diagnostics_redButton, "field 'redButton' and method 'runDiagnostics'");
    target.redButton = Utils.castView(view, R.id.diagnostics_redButton, "field 'redButton'", CustomFontTextView.class);
    redButtonView = view;
    // The debouncing listener filters rapid repeated clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.runDiagnostics();
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnostics_whiteButton, "field 'whiteButton' and method 'setResetDeviceAndRunDiagnostics'");
    target.whiteButton = Utils.castView(view, R.id.diagnostics_whiteButton, "field 'whiteButton'", CustomFontTextView.class);
    whiteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setResetDeviceAndRunDiagnostics();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosticsFragment target = this.target;
    // target is nulled first, so a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusSpinner = null;
    target.redButton = null;
    target.whiteButton = null;

    // Removing the listeners drops their references to the fragment; this also removes any
    // listener the fragment itself later set on the red button.
    redButtonView.setOnClickListener(null);
    redButtonView = null;
    whiteButtonView.setOnClickListener(null);
    whiteButtonView = null;
  }
}
