/*
 * Lists NumberGroup rows in a RecyclerView and reports which group the user taps. setData replaces
 * the adapter's own list and redraws everything. onBindViewHolder hands each holder the shared
 * country code and its group. The holder styles the row by stock status, message tags and
 * verification need, and on tap passes the country code and group to the
 * NumberGroupSelectedListener given to the adapter.
 */
package com.alleren.base.purchases.numbertypes;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.IconResources;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.http.entities.NumberGroup;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

public class NumberGroupsAdapter extends RecyclerView.Adapter<NumberGroupsAdapter.NumberGroupViewHolder> {

	/**
	 * The adapter owns this list and refills it in place, so callers' lists are copied, never
	 * kept.
	 */
	private List<NumberGroup> data = new ArrayList<>();
	private String countryCode;
	private NumberGroupSelectedListener numberGroupSelectedListener;

	public NumberGroupsAdapter(@NonNull NumberGroupSelectedListener numberGroupSelectedListener,
							   @NonNull String countryCode) {
		super();
		this.numberGroupSelectedListener = numberGroupSelectedListener;
		this.countryCode = countryCode;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * A null newData clears the list. For example, setData(null) leaves getItemCount at 0 and
	 * redraws an empty list.
	 */
	public void setData(List<NumberGroup> newData) {
		data.clear();
		if (newData != null) {
			data.addAll(newData);
		}
		// A full data-set change is signalled because no per-item diff is computed.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(@NonNull NumberGroupViewHolder holder, int position) {
		// Every holder gets the same country code; only the group varies by position.
		holder.init(countryCode, data.get(position));
	}

	@NonNull
	@Override
	public NumberGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflating with a null parent means the root's layout_ attributes are not resolved
		// against the RecyclerView.
		View v = ViewUtils.getLayoutInflater(parent).inflate(R.layout.list_item_number_group, null);
		return new NumberGroupViewHolder(v, numberGroupSelectedListener);
	}

	/**
	 * Holders are recycled, so init must reset every visual property it may have changed for an
	 * earlier row.
	 */
	public static class NumberGroupViewHolder extends RecyclerView.ViewHolder  {

		@BindView(R.id.numberGroup_ivIcon)
		ImageView icon;
		@BindView(R.id.numberGroup_nameAndTags)
		View body;
		@BindView(R.id.numberGroup_tvName)
		CustomFontTextView name;
		@BindView(R.id.tagVoice)
		CustomFontTextView tagVoice;
		@BindView(R.id.tagSMS)
		CustomFontTextView tagSMS;
		@BindView(R.id.tagMMS)
		CustomFontTextView tagMMS;
		@BindView(R.id.numberGroup_tvOutOfStock)
		CustomFontTextView outOfStock;
		@BindView(R.id.ivDisclosureIndicator)
		ImageView disclosureIndicator;
		@BindView(R.id.numberGroup_listItemWrapper)
		RelativeLayout relativeLayout;
		@BindView(R.id.id_required_warning_view)
		View idRequiredWarningView;


		private String countryCode;
		private boolean isInStock = true;
		private NumberGroupSelectedListener listener;
		private NumberGroup numberGroup;

		public NumberGroupViewHolder(View v, @NonNull NumberGroupSelectedListener listener) {
			super(v);
			ButterKnife.bind(this, v);
			this.listener = listener;
		}

		/**
		 * Maps the group's icon token to a drawable resource id through IconResources and loads it
		 * from the application instance.
		 */
		private Drawable getImageDrawable(@NonNull String fontToken) {
			int code = IconResources.getNumberTypeIcon(fontToken, false);
			return AllerenApp.getInstance().getDrawable(code);
		}

		/**
		 * Both stock branches set visibility, enabled state and alpha explicitly, so a recycled
		 * row never keeps an earlier row's look. For example, an out-of-stock row dims the icon
		 * and body to 0.3, and a later in-stock bind restores 1.
		 */
		protected void init(@NonNull String countryCode, NumberGroup numberGroup) {
			this.countryCode = countryCode;
			this.numberGroup = numberGroup;

			name.setText(numberGroup.getName());
			icon.setImageDrawable(getImageDrawable(numberGroup.getIcon()));

			// Assigns and tests stock in one step; out-of-stock rows return early, after setting
			// their tags and verification warning.
			if((isInStock = numberGroup.isInStock()) == false) {
				outOfStock.setVisibility(View.VISIBLE);
				disclosureIndicator.setVisibility(View.GONE);
				// Disabling itemView marks an unavailable row as disabled, and 0.3 alpha dims it.
				itemView.setEnabled(false);
				icon.setAlpha(0.3f);
				body.setAlpha(0.3f);
				tagMMS.setEnabled(numberGroup.isHasMMS());
				tagSMS.setEnabled(numberGroup.isHasSMS());
				tagVoice.setEnabled(numberGroup.isHasVoice());
				idRequiredWarningView.setVisibility(numberGroup.isRequiresVerification() ? View.VISIBLE : View.GONE);
				return;
			} else {
				outOfStock.setVisibility(View.GONE);
				disclosureIndicator.setVisibility(View.VISIBLE);
				itemView.setEnabled(true);
				icon.setAlpha(1f);
				body.setAlpha(1f);

				// Each tag is enabled only if the group supports that message type, whatever the
				// stock.
				tagMMS.setEnabled(numberGroup.isHasMMS());
				tagSMS.setEnabled(numberGroup.isHasSMS());
				tagVoice.setEnabled(numberGroup.isHasVoice());
			}
			idRequiredWarningView.setVisibility(numberGroup.isRequiresVerification() ? View.VISIBLE : View.GONE);
		}

		@OnClick(R.id.numberGroup_listItemWrapper)
		public void onNumberGroupSelected() {
			// countryCode and numberGroup come from the last init call, so a tap before any bind
			// would pass nulls.
			if (listener != null) {
				listener.onNumberGroupSelected(countryCode, numberGroup);
			}
		}

	}

	/**
	 * Receives the tapped group together with the country code the adapter was created with.
	 */
	public interface NumberGroupSelectedListener {
		void onNumberGroupSelected(String countryCode, NumberGroup numberGroup);
	}

}
