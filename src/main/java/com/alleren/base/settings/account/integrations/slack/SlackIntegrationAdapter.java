/*
 * Shows one row per phone number, each with a number label, a status label and a Slack switch, and
 * reports switch flips to the ToggleListener given to the constructor. setItems swaps in a whole
 * list and redraws every row. onBindViewHolder casts each item to PhoneNumber and hands it to the
 * holder. The holder keeps the number it last bound so its switch callback can compare against
 * that number's stored Slack flag.
 */
package com.alleren.base.settings.account.integrations.slack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

public class SlackIntegrationAdapter extends RecyclerView.Adapter {

    /**
     * Raw list, so each element must be a PhoneNumber or binding throws ClassCastException;
     * setItems stores the caller's list itself, not a copy.
     */
    protected List items = new ArrayList<>();
    private ToggleListener listener;

    public SlackIntegrationAdapter(ToggleListener listener) {
        this.listener = listener;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is just the row's position, so it follows the row's place and not the number in it.
     */
    public long getItemId(int position) {
        return position;
    }

    public void bindPhoneNumber(SlackIntegrationViewHolder holder, int position) {
        PhoneNumber phoneNumber = (PhoneNumber) items.get(position);
        holder.bind(phoneNumber);
    }

    @Override
    public SlackIntegrationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new SlackIntegrationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_integration_dropbox, parent, false), listener);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoneNumber((SlackIntegrationViewHolder) holder, position);
    }

    public interface ToggleListener {
        void onSlackToggled(PhoneNumber phoneNumber, boolean enabled);
    }

    protected static class SlackIntegrationViewHolder extends RecyclerView.ViewHolder {

        @BindString(R.string.slackStatusConnected)
        protected String slackStatusConnected;
        @BindString(R.string.slackStatusNotConnected)
        protected String slackStatusNotConnected;

        @BindView(R.id.lblIntegrationNumber)
        public CustomFontTextView tvNumber;
        @BindView(R.id.lblIntegrationStatus)
        public CustomFontTextView tvStatus;
        @BindView(R.id.swIntegrationSwitch)
        public SwitchCompat swEnable;

        PhoneNumber phoneNumber;

        /**
         * The listener is captured once here and serves this holder for every number it is rebound
         * to.
         */
        SlackIntegrationViewHolder(View itemView, ToggleListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            swEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onSwitchChanged(listener, buttonView, isChecked);
            });
        }

        private void onSwitchChanged(ToggleListener listener, CompoundButton buttonView, boolean isChecked) {
            // bind's own setChecked uses the stored flag, so its callback matches it and is
            // dropped; only a real flip is passed on. Example: stored flag false, user turns the
            // switch on, true differs from false, so onSlackToggled(number, true). A null number
            // means the holder has not been bound yet.
            if (phoneNumber != null && phoneNumber.getSlackEnabled() != isChecked) {
                listener.onSlackToggled(phoneNumber, isChecked);
            }
        }

        public void bind(PhoneNumber phoneNumber) {
            this.phoneNumber = phoneNumber;
            tvNumber.setText(phoneNumber.getNumber());
            // phoneNumber is set before setChecked so a callback fired here compares against the
            // new number, not the one this recycled row held before.
            swEnable.setChecked(phoneNumber.getSlackEnabled());
            // A non-empty sync status text wins; otherwise the flag picks the text, e.g. an empty
            // status with the flag true shows the connected string.
            if (phoneNumber.getSlackSyncStatus() != null && phoneNumber.getSlackSyncStatus().length() > 0) {
                tvStatus.setText(phoneNumber.getSlackSyncStatus());
            } else if (phoneNumber.getSlackEnabled()) {
                tvStatus.setText(slackStatusConnected);
            } else {
                tvStatus.setText(slackStatusNotConnected);
            }
        }
    }
}
