/*
 * Looks up the row holder's number label, status label and enable switch by id in the inflated
 * row, and loads its connected and not-connected status strings from resources. A missing view or
 * one of the wrong type fails at once with an error naming the field. unbind clears the stored
 * target before nulling the three view fields, so a second call throws; the two strings are left
 * set.
 */
package com.alleren.base.settings.account.integrations.slack;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class SlackIntegrationAdapter$SlackIntegrationViewHolder_ViewBinding implements Unbinder {
  private com.alleren.base.settings.account.integrations.slack.SlackIntegrationAdapter.SlackIntegrationViewHolder target;

  public SlackIntegrationAdapter$SlackIntegrationViewHolder_ViewBinding(com.alleren.base.settings.account.integrations.slack.SlackIntegrationAdapter.SlackIntegrationViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must succeed because the holder reads all three views without null checks.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.lblIntegrationNumber, "field 'tvNumber'", CustomFontTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.lblIntegrationStatus, "field 'tvStatus'", CustomFontTextView.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.swIntegrationSwitch, "field 'swEnable'", SwitchCompat.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.slackStatusConnected = res.getString(R.string.slackStatusConnected);
    target.slackStatusNotConnected = res.getString(R.string.slackStatusNotConnected);

  }

  @Override
  public void unbind() {
    com.alleren.base.settings.account.integrations.slack.SlackIntegrationAdapter.SlackIntegrationViewHolder target = this.target;
    // The target is nulled before the views are, so any later unbind on this object fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.tvStatus = null;
    target.swEnable = null;
  }
}
