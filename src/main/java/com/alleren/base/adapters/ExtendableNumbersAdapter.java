/*
 * Lists the phone numbers that can be extended, with how long each has left before it expires. The
 * constructor reads the numbers once from the local data provider. getView reuses row views
 * through a ViewHolder stored in the view's tag, and builds the subtitle as HTML around the
 * remaining time.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.helpers.TimeAgo;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class ExtendableNumbersAdapter extends BaseAdapter {

    private List<PhoneNumber> _numbers = new ArrayList<PhoneNumber>();
	private Context _ctx;
	private final LayoutInflater _inflater;

	public ExtendableNumbersAdapter(final Context ctx) {
		_ctx = ctx;
		_inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Loading runs on the calling thread, once; later changes in the provider do not reach
		// this list.
		loadNumbers();

		notifyDataSetChanged();
	}

	private void loadNumbers() {
		// Clearing first makes a repeated load replace the rows instead of appending duplicates.
		_numbers.clear();
		
		Cursor cursor = DataProvider.Numbers.findExtendableNumbers(_ctx);

		// Rows keep the cursor's order, and each one is turned into a PhoneNumber by the
		// provider's parser.
		while (cursor.moveToNext()) {
			PhoneNumber n = DataProvider.parseNumber(cursor);
			_numbers.add(n);
		}
	}

	@Override
	public int getCount() {
		return _numbers.size();
	}

	@Override
	public PhoneNumber getItem(int position) {
		return _numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds a row's child views, found once at inflation and kept as the row's tag, so recycled
	 * rows skip the lookups.
	 */
	private class ViewHolder {
		ImageView icon;
		TextView tvTitle;
		TextView tvSubtitle;
		ImageView indicator;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			view = _inflater.inflate(R.layout.list_view_select_method, parent, false);

			holder = new ViewHolder();

			holder.icon = (ImageView) view.findViewById(R.id.ivIcon);
			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.tvSubtitle = (TextView) view.findViewById(R.id.tvSubtitle);
			holder.indicator = (ImageView) view.findViewById(R.id.ivDisclosureIndicator);

			// Set only at inflation, since every row shows the same phone icon.
			holder.icon.setImageResource(R.drawable.ionicon_phone_black);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		PhoneNumber number = _numbers.get(position);

		holder.tvTitle.setText(number.getName());

		final TimeAgo timeAgo = new TimeAgo();

		// Empty prefixes and suffixes make the text read as a bare duration after "expires in".
		timeAgo.setPrefixFromNow("");
		timeAgo.setSuffixFromNow("");
		timeAgo.setPrefixAgo("");
		timeAgo.setSuffixAgo("");

		final String remainingString = timeAgo.timeUntil(number.getExpiresAt());

		// The remaining time is drawn bold, underlined and black through inline HTML.
		holder.tvSubtitle.setText(Html.fromHtml("Extend this number now!<br>" + number.getNumber() + " expires in <b><u><font color='black'>" + remainingString + "</font></u></b>"), TextView.BufferType.SPANNABLE);

		return view;
	}
}
