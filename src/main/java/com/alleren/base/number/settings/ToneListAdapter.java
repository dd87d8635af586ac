/*
 * Lists RingToneData entries for choosing a tone of one PhoneNumber and shows a check mark on the
 * entry that equals the number's current tone. toneType chooses which tone is compared: 0 for the
 * ringtone, 1 for the text tone. setData replaces the whole list and redraws every row. Row clicks
 * reach OnToneSelectedListener with the row position and the tone URI.
 */
package com.alleren.base.number.settings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

import autoreply.RingToneData;

public class ToneListAdapter extends RecyclerView.Adapter {

	private int toneType;
	/**
	 * Raw list, so every element must be a RingToneData, since bindItem casts it.
	 */
	private final List tones;
	private final PhoneNumber phoneNumber;

	private OnToneSelectedListener toneListener;

	ToneListAdapter(int toneType, PhoneNumber phoneNumber) {
		tones = new ArrayList();
		this.phoneNumber = phoneNumber;
		this.toneType = toneType;
	}

	/**
	 * Keeps the entry's own title unless its URI, compared as a whole string, equals one of the
	 * fixed android.resource URIs under this app's package; in that case a localized label
	 * replaces the title.
	 */
	private String describeTone(Context context, String title, Uri uri) {
		String name = title;
		String baseStr = "android.resource://" + AllerenApp.getInstance().getPackageName() + "/";
		String uriStr = uri.toString();
		// bundled default tones show as "default", the silent tone as "none"
		if (uriStr.equals(baseStr + "2132017159") || uriStr.equals(baseStr + "2132017158")) {
			name = context.getString(R.string.numberSettingsSoundsDefault);
		}
		if (uriStr.equals(baseStr + "2132017208")) {
			name = context.getString(R.string.none);
		}
		return name;
	}

	private boolean isToneSelected(Uri uri) {
		boolean isSelected = false;
		// The match is an exact string comparison with the stored value, so a URI written in
		// another form is not shown as selected; a toneType other than 0 or 1 selects nothing.
		if (toneType == 0) {
			isSelected = phoneNumber.getRingTone().equals(uri.toString());
		} else if (toneType == 1) {
			isSelected = phoneNumber.getTextTone().equals(uri.toString());
		}
		return isSelected;
	}

	@Override
	public int getItemCount() {
		return tones.size();
	}

	private void onItemClick(int position, RingToneData toneData, View view) {
		toneListener.onToneSelected(position, toneData.getUri());
	}

	public void bindItem(ToneViewHolder holder, final int position) {
		final RingToneData toneData = (RingToneData) tones.get(position);
		final String toneName = toneData.getTitle();
		final String description = describeTone(holder.itemView.getContext(), toneName, toneData.getUri());
		holder.bind(description, isToneSelected(toneData.getUri()));
		// The click listener is attached only if one was set before this row was bound, so call
		// setOnToneSelectedListener before setData.
		if (toneListener != null) {
			holder.itemView.setOnClickListener(
					view -> ToneListAdapter.this.onItemClick(position, toneData, view)
			);
		}
	}

	@Override
	public ToneViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.list_view_tone_item, viewGroup, false);

		return new ToneViewHolder(view);
	}

	public void setOnToneSelectedListener(@NonNull OnToneSelectedListener toneListener) {
		this.toneListener = toneListener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindItem((ToneViewHolder) viewHolder, position);
	}

	public void setData(List data) {
		tones.clear();
		tones.addAll(data);
		notifyDataSetChanged();
	}

	static class ToneViewHolder extends RecyclerView.ViewHolder {

		private View checkedView;
		private SettingsItemView titleView;

		ToneViewHolder(View view) {
			super(view);
			titleView = (SettingsItemView)view;
			// The layout's root must be a SettingsItemView, or the cast throws.
			checkedView = view.findViewById(R.id.btnChecked);
		}

		void bind(String tone, boolean isChecked) {
			titleView.setTitle(tone);
			// Unselected rows use GONE rather than INVISIBLE, so the check mark takes no space in
			// the row.
			checkedView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
	}

	interface OnToneSelectedListener {
		void onToneSelected(int pos, Uri uri);
	}
}
