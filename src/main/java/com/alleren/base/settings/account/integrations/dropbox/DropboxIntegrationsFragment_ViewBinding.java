/*
 * Wires a DropboxIntegrationsFragment to its inflated view. The constructor looks up required
 * views by id, stores them in the fragment's fields, attaches debounced click listeners that call
 * syncAll and onBackPressed, and reads one dimension and two string resources. unbind reverses
 * this once, nulling the view fields and detaching both listeners; the fragment calls it from
 * onDestroyView.
 */
package com.alleren.base.settings.account.integrations.dropbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class DropboxIntegrationsFragment_ViewBinding implements Unbinder {
  private DropboxIntegrationsFragment target;

  private View syncButtonView;

  private View backButtonView;

  public DropboxIntegrationsFragment_ViewBinding(final DropboxIntegrationsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, quoting this description in
    // the message.
    view = Utils.findRequiredView(source, R.id.headerButtonRight, "field 'syncButton' and method 'syncAll'");
    target.syncButton = Utils.castView(view, R.id.headerButtonRight, "field 'syncButton'", ImageButton.class);
    // The view is kept so unbind can remove its listener later.
    syncButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncAll();
      }
    });
    target.lvIntegrations = Utils.findRequiredViewAsType(source, R.id.lvIntegrations, "field 'lvIntegrations'", RecyclerView.class);
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to a whole pixel size.
    target.insetSpacing = res.getDimensionPixelSize(R.dimen.hacky_inset_spacing);
    target.errorDialogTitle = res.getString(R.string.error);
    target.dropboxSyncStatusSyncing = res.getString(R.string.dropboxSyncStatusSyncing);
  }

  @Override
  public void unbind() {
    DropboxIntegrationsFragment target = this.target;
    // A null target marks the binding as already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.syncButton = null;
    target.lvIntegrations = null;
    target.tvScreenTitle = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through them.
    syncButtonView.setOnClickListener(null);
    syncButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
