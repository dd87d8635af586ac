/*
 * Provides a two-row list, ring tone then text tone, each drawn from a slim layout with its title
 * and a disclosure arrow. Titles are read from the application context when the adapter is built.
 * Each getView call inflates a fresh row with an inflater taken from the parent view's context.
 */
package com.alleren.base.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NumberSettingsSoundsAdapter extends BaseAdapter {

    private List<SoundsItem> _items = new ArrayList<>();

    /**
     * Takes no context; the titles come from AllerenApp.getContext(), so that context must be
     * available before the adapter is constructed.
     */
    public NumberSettingsSoundsAdapter() {
        loadItems();
    }

    private void loadItems() {

        // Clearing first means a repeat call rebuilds the two rows instead of adding more.
        _items.clear();

        SoundsItem ringTone = new SoundsItem();
        ringTone._title = AllerenApp.getContext().getString(R.string.ring_tone);
        ringTone.showDisclosure = true;

        SoundsItem textTone = new SoundsItem();
        textTone._title = AllerenApp.getContext().getString(R.string.text_tone);
        textTone.showDisclosure = true;

        // The order of these adds fixes the positions: 0 is ring tone and 1 is text tone, and
        // getItemId returns that position as the id.
        _items.add(ringTone);
        _items.add(textTone);

    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Object getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SoundsItem item = _items.get(position);

        View rowView = null;

        // The inflater comes from the context that ViewUtil resolves for the parent, not from the
        // application context used for the titles; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) ViewUtil.getContextFromView(parent).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.list_view_select_method_slim, parent, false);

        CustomFontTextView nameView = rowView.findViewById(R.id.tvTitle);
        ImageView btnDisclosureView = rowView.findViewById(R.id.ivDisclosureIndicator);

        nameView.setText(item._title);

        // Both rows set showDisclosure to true, so the arrow is visible on every row this adapter
        // builds.
        btnDisclosureView.setVisibility(item.showDisclosure ? View.VISIBLE : View.GONE);

        return rowView;
    }

    /**
     * Row model holding the displayed title and whether the disclosure arrow is shown.
     */
    public class SoundsItem {
        public String _title;
        public boolean showDisclosure;
    }
}
