/*
 * Backs a ListView of diagnostic checks, drawing each DiagnosticsItem as a title with a status
 * badge. setData replaces the displayed list with a copy of the given items, and resetData sets
 * every item back to LEVEL_NONE. Both call notifyDataSetChanged so the list redraws. getView
 * recycles rows through a ViewHolder kept in the view's tag and restyles every field on each bind,
 * because a recycled row still carries the previous item's state.
 */
package com.alleren.base.diagnostics;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticsAdapter extends BaseAdapter {
    private final LayoutInflater layoutInflater;
    /**
     * The adapter owns this list and copies callers' lists into it. The DiagnosticsItem objects
     * themselves are shared, so resetData also changes the caller's items.
     */
    private List<DiagnosticsItem> items = new ArrayList<>();

    public DiagnosticsAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(@NonNull List<DiagnosticsItem> data) {
        // Because the list is cleared first, the old rows disappear even when data is empty.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void resetData() {
        for (DiagnosticsItem item : items) {
            item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE;
        }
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
        // Row ids are positions, so an id does not stay with the same item across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiagnosticsItem item = items.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated with no parent, so layout parameters on the layout file's root
            // are not applied.
            convertView = layoutInflater.inflate(R.layout.list_view_diagnostics, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = convertView.findViewById(R.id.diagnostics_tvTitle);
            viewHolder.bgStatus = convertView.findViewById(R.id.diagnostics_bgStatus);
            viewHolder.ivStatus = convertView.findViewById(R.id.diagnostics_ivStatus);
            viewHolder.pbSpinner = convertView.findViewById(R.id.diagnostics_pbSpinner);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The spinner shows only while the item is running. Everything from here down is reset on
        // every bind, so a recycled row does not keep another item's icon, colour or visibility.
        viewHolder.pbSpinner.setVisibility((item.itemStatus == DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING) ? View.VISIBLE : View.GONE);
        viewHolder.tvTitle.setText(item.itemTitle);
        viewHolder.tvTitle.setTextColor(AllerenApp.getContext().getResources().getColor(R.color.black));
        viewHolder.tvTitle.setGravity(Gravity.LEFT);
        viewHolder.ivStatus.setVisibility(View.VISIBLE);
        viewHolder.bgStatus.setVisibility(View.VISIBLE);
        // Statuses with no case (DEVICE_RESETTING, RESET_FAILED_NO_INTERNET) go to default. They
        // keep the icon and badge made visible above, showing whatever image and background the
        // recycled row last had.
        switch (item.itemStatus) {
            case LEVEL_NONE:
                viewHolder.ivStatus.setVisibility(View.GONE);
                viewHolder.bgStatus.setVisibility(View.GONE);
                viewHolder.tvTitle.setTextColor(AllerenApp.getContext().getResources().getColor(R.color.black));
                // Pending items are drawn at 30% opacity; every other case sets full opacity
                // again.
                viewHolder.tvTitle.setAlpha(.30f);
                break;
            case LEVEL_RUNNING:
                viewHolder.ivStatus.setImageDrawable(null);
                viewHolder.bgStatus.setBackgroundResource(R.drawable.rounded_diagnostics_running);
                viewHolder.tvTitle.setAlpha(1.0f);
                break;
            case LEVEL_SUCCESS:
                viewHolder.ivStatus.setImageResource(R.drawable.checkmark);
                viewHolder.bgStatus.setBackgroundResource(R.drawable.rounded_diagnostics_success);
                viewHolder.tvTitle.setAlpha(1.0f);
                break;
            case LEVEL_WARN:
                viewHolder.ivStatus.setImageResource(R.drawable.warning);
                viewHolder.bgStatus.setBackgroundResource(R.drawable.rounded_diagnostics_warn);
                viewHolder.tvTitle.setAlpha(1.0f);
                break;
            case LEVEL_ERROR:
                viewHolder.ivStatus.setImageResource(R.drawable.error);
                viewHolder.bgStatus.setBackgroundResource(R.drawable.rounded_diagnostics_error);
                viewHolder.tvTitle.setAlpha(1.0f);
                break;
            default:
                break;
        }
        return convertView;
    }

    private static class ViewHolder {
        public View bgStatus;
        public ImageView ivStatus;
        public ProgressBar pbSpinner;
        public CustomFontTextView tvTitle;
    }
}
