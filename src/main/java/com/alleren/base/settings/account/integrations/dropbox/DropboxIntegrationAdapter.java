/*
 * RecyclerView adapter that lists phone numbers, each row with a Dropbox switch and a sync-status
 * line. setItems swaps in the whole list and redraws every row. Each view holder shows one
 * PhoneNumber and reports switch changes to the DropboxToggleListener passed to the constructor,
 * but only when the switch disagrees with the number's stored Dropbox flag.
 */
package com.alleren.base.settings.account.integrations.dropbox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.DateFormatUtil;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

public class DropboxIntegrationAdapter extends RecyclerView.Adapter {
	protected List items = new ArrayList();
	private DropboxToggleListener listener;

	public DropboxIntegrationAdapter(DropboxToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void bindItem(DropboxIntegrationViewHolder holder, int position) {
		holder.bind((PhoneNumber) items.get(position));
	}

	@Override
	public DropboxIntegrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DropboxIntegrationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_integration_dropbox, parent, false), listener);
	}

	public void setItems(List items) {
		// The given list is kept as is, not copied, and notifyDataSetChanged rebinds every row.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((DropboxIntegrationViewHolder) holder, position);
	}

	protected static class DropboxIntegrationViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.lblIntegrationNumber)
		public CustomFontTextView tvNumber;

		@BindView(R.id.lblIntegrationStatus)
		public CustomFontTextView tvStatus;

		@BindView(R.id.swIntegrationSwitch)
		public SwitchCompat swEnable;

		@BindString(R.string.dropboxSyncStatusNotSynced)
		public String notSynced;

		@BindString(R.string.lastSynced)
		public String lastSynced;

		/**
		 * The error label is lowercased once per holder so it can be matched against a lowercased
		 * sync status.
		 */
		private String errorText = AllerenApp.getInstance().getResources().getString(R.string.error).toLowerCase();
		private DropboxToggleListener listener;
		PhoneNumber phoneNumber;

		DropboxIntegrationViewHolder(View itemView, DropboxToggleListener listener) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.listener = listener;
		}

		private void setEnabledState(boolean enabled) {
			swEnable.setChecked(enabled);
		}

		private void onToggle(PhoneNumber phoneNumber, CompoundButton buttonView, boolean isChecked) {
			// This comparison keeps setEnabledState in bind from firing a toggle: setting the
			// switch to the stored value leaves it equal to getDropboxEnabled, so only a real user
			// change reaches the listener.
			if (phoneNumber.getDropboxEnabled() != isChecked) {
				listener.onToggled(phoneNumber, isChecked);
			}
		}

		public void bind(PhoneNumber phoneNumber) {
			this.phoneNumber = phoneNumber;
			tvNumber.setText(phoneNumber.getNumber());
			// The listener is replaced before the switch state is set, so a recycled holder never
			// reports the change against the previously bound number.
			swEnable.setOnCheckedChangeListener((button, checked) -> onToggle(phoneNumber, button, checked));
			setEnabledState(phoneNumber.getDropboxEnabled());
			// Example: if the error string is Error, a status of Sync Error: quota contains error
			// after lowercasing, so the row shows just error. A status without that word is shown
			// as is.
			if (phoneNumber.getDropboxSyncStatus() != null && phoneNumber.getDropboxSyncStatus().length() > 0) {
				tvStatus.setText(phoneNumber.getDropboxSyncStatus());
				if (phoneNumber.getDropboxSyncStatus().toLowerCase().contains(errorText)) {
					tvStatus.setText(errorText);
				}
			} else {
				if (phoneNumber.getDropboxLastSyncAt() != 0) {
					// lastSynced is used as a format pattern, with the formatted last-sync time as
					// its argument; a zero timestamp means no sync, and the row shows notSynced.
					tvStatus.setText(String.format(lastSynced, DateFormatUtil.formatDateWithOptionalTime(phoneNumber.getDropboxLastSyncAt(), true)));
				} else {
					tvStatus.setText(notSynced);
				}
			}

		}

	}

	public interface DropboxToggleListener {
		void onToggled(PhoneNumber phoneNumber, boolean isChecked);
	}

}
