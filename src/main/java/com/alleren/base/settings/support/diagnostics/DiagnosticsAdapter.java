/*
 * Renders each DiagnosticResult as a list row whose icon, background, spinner and title opacity
 * follow the result's level. The fragment fills it from the runner's results with setItems and
 * calls reset to set every row back to the idle level. Both calls redraw the list. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.alleren.base.settings.support.diagnostics;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticsAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	/**
	 * Holds the caller's result objects, not copies, so reset changes their level in place for
	 * anyone else holding them.
	 */
	private List items = new ArrayList();

	public DiagnosticsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Every item must be a DiagnosticResult or the cast fails; an empty list just triggers a
	 * redraw.
	 */
	public void reset() {
		for (Object item : items)
			((DiagnosticResult) item).level = DiagnosticLevel.LEVEL_NONE;
		notifyDataSetChanged();
	}

	/**
	 * Copies the references into the adapter's own list, so later changes to the caller's list
	 * show only after the next setItems.
	 */
	public void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids are not stable across setItems calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiagnosticResult item = (DiagnosticResult) getItem(position);
		ViewHolder holder = null;
		// Inflates and looks up the child views only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_view_diagnostics, null);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.diagnostics_tvTitle);
			holder.background = convertView.findViewById(R.id.diagnostics_bgStatus);
			holder.icon = convertView.findViewById(R.id.diagnostics_ivStatus);
			holder.spinner = convertView.findViewById(R.id.diagnostics_pbSpinner);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.spinner.setVisibility(item.level == DiagnosticLevel.LEVEL_RUNNING ? View.VISIBLE : View.GONE);
		holder.title.setText(item.message);
		// Defaults are reapplied on every bind because a recycled row keeps whatever the previous
		// level set, such as a hidden icon or dimmed title.
		holder.title.setTextColor(AllerenApp.getAppContext().getResources().getColor(R.color.black));
		holder.title.setGravity(Gravity.LEFT);
		holder.icon.setVisibility(View.VISIBLE);
		holder.background.setVisibility(View.VISIBLE);
		switch (item.level) {
		case LEVEL_NONE:
			holder.icon.setVisibility(View.GONE);
			holder.background.setVisibility(View.GONE);
			holder.title.setTextColor(AllerenApp.getAppContext().getResources().getColor(R.color.black));
			// Tests that have not run are shown at 30% opacity, with no icon or background.
			holder.title.setAlpha(0.3f);
			break;
		case LEVEL_RUNNING:
			// While running, the spinner shows in place of an icon, so the old icon is cleared.
			holder.icon.setImageDrawable(null);
			holder.background.setBackgroundResource(R.drawable.rounded_diagnostics_running);
			holder.title.setAlpha(1.0f);
			break;
		case LEVEL_WARN:
			holder.icon.setImageResource(R.drawable.warning);
			holder.background.setBackgroundResource(R.drawable.rounded_diagnostics_warn);
			holder.title.setAlpha(1.0f);
			break;
		case LEVEL_SUCCESS:
			holder.icon.setImageResource(R.drawable.checkmark);
			holder.background.setBackgroundResource(R.drawable.rounded_diagnostics_success);
			holder.title.setAlpha(1.0f);
			break;
		case LEVEL_ERROR:
			holder.icon.setImageResource(R.drawable.error);
			holder.background.setBackgroundResource(R.drawable.rounded_diagnostics_error);
			holder.title.setAlpha(1.0f);
			break;
		}
		return convertView;
	}

	private static class ViewHolder {
		public CustomFontTextView title;
		public View background;
		public ImageView icon;
		public ProgressBar spinner;
	}
}
