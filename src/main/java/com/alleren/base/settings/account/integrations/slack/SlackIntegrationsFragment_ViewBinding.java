/*
 * Finds the fragment's list and title views by id, wires the header's left button to
 * onBackPressed, and reads the inset spacing in pixels. unbind fails if called twice, nulls the
 * two view fields and removes the click listener; insetSpacing stays set.
 */
package com.alleren.base.settings.account.integrations.slack;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class SlackIntegrationsFragment_ViewBinding implements Unbinder {
  private SlackIntegrationsFragment target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View headerButtonLeftView;

  public SlackIntegrationsFragment_ViewBinding(final SlackIntegrationsFragment target,
      View source) {
    this.target = target;

    View view;
    target.lvIntegrations = Utils.findRequiredViewAsType(source, R.id.lvIntegrations, "field 'lvIntegrations'", RecyclerView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onBackPressed'");
    headerButtonLeftView = view;
    // DebouncingOnClickListener drops further clicks that come right after one it has handled, so
    // a fast double tap calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });

    Resources res = source.getContext().getResources();
    // getDimensionPixelSize gives whole pixels, rounding the scaled dimension.
    target.insetSpacing = res.getDimensionPixelSize(R.dimen.hacky_inset_spacing);
  }

  @Override
  public void unbind() {
    SlackIntegrationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvIntegrations = null;
    target.tvScreenTitle = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
