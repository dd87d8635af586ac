/*
 * Binds the fragment's annotated views and click handlers from the inflated layout and clears them
 * on unbind. The constructor looks up each required view by id, failing with an exception that
 * names the field if the view is missing or of the wrong type. It then attaches debouncing click
 * listeners that call runDiagnostics and setResetDeviceAndRunDiagnostics. unbind nulls those
 * fields and listeners and may be called only once.
 */
package com.alleren.base.settings.support.diagnostics;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class DiagnosticsFragment_ViewBinding implements Unbinder {
  private DiagnosticsFragment target;

  private View redButtonClickView;
  private View whiteButtonClickView;

  public DiagnosticsFragment_ViewBinding(DiagnosticsFragment target, View source) {
    this.target = target;

    target.headerButtonLeft = Utils.findRequiredViewAsType(source, R.id.headerButtonLeft, "field 'headerButtonLeft'", ImageView.class);
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.diagnostics_statusSpinner, "field 'statusSpinner'", ProgressBar.class);
    // One lookup serves both the field and the click handler, so the message names both.
    View view = Utils.findRequiredView(source, R.id.diagnostics_redButton, "field 'redButton' and method 'runDiagnostics'");
    target.redButton = Utils.castView(view, R.id.diagnostics_redButton, "field 'redButton'", CustomFontTextView.class);
    redButtonClickView = view;
    // Debouncing ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.runDiagnostics();
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnostics_whiteButton, "field 'whiteButton' and method 'setResetDeviceAndRunDiagnostics'");
    target.whiteButton = Utils.castView(view, R.id.diagnostics_whiteButton, "field 'whiteButton'", CustomFontTextView.class);
    whiteButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setResetDeviceAndRunDiagnostics();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvTitle'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    DiagnosticsFragment target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerButtonLeft = null;
    target.statusSpinner = null;
    target.redButton = null;
    target.whiteButton = null;
    target.tvTitle = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbind.
    redButtonClickView.setOnClickListener(null);
    redButtonClickView = null;
    whiteButtonClickView.setOnClickListener(null);
    whiteButtonClickView = null;
  }
}
