/*
 * ButterKnife binding for one Dropbox row. It fills the holder's number, status and switch views
 * from the row layout, and it resolves the not-synced and last-synced strings once from the row's
 * resources.
 */
package com.alleren.base.settings.account.integrations.dropbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class DropboxIntegrationAdapter$DropboxIntegrationViewHolder_ViewBinding implements Unbinder {
	private DropboxIntegrationAdapter.DropboxIntegrationViewHolder target;

	public DropboxIntegrationAdapter$DropboxIntegrationViewHolder_ViewBinding(DropboxIntegrationAdapter.DropboxIntegrationViewHolder target, View source) {
		this.target = target;

		target.tvNumber = Utils.findRequiredViewAsType(source, R.id.lblIntegrationNumber, "field 'tvNumber'", CustomFontTextView.class);
		target.tvStatus = Utils.findRequiredViewAsType(source, R.id.lblIntegrationStatus, "field 'tvStatus'", CustomFontTextView.class);
		target.swEnable = Utils.findRequiredViewAsType(source, R.id.swIntegrationSwitch, "field 'swEnable'", SwitchCompat.class);
		// The strings come from the item view's context, so they follow that context's
		// configuration, such as its language.
		Context context = source.getContext();
		Resources res = context.getResources();
		target.notSynced = res.getString(R.string.dropboxSyncStatusNotSynced);
		target.lastSynced = res.getString(R.string.lastSynced);
	}

	@Override
	public void unbind() {
		DropboxIntegrationAdapter.DropboxIntegrationViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// unbind nulls only the three views; the two strings stay on the holder, and a second call
		// throws because target is already null.
		target.tvNumber = null;
		target.tvStatus = null;
		target.swEnable = null;
	}
}
