/*
 * Binds rows of a cursor to phone-number list items, parsing each row into a PhoneNumber and
 * showing its name, number and a fixed phone icon. getView positions the cursor itself and then
 * reuses newView and bindView for inflation and binding.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

public class NumbersAdapter extends CursorAdapter {
    private static final String TAG = NumbersAdapter.class.getName();
    private LayoutInflater _layoutInflater;
    private BaseActivity _context;

    public NumbersAdapter(BaseActivity context, Cursor cursor) {
        // Flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, so the adapter registers a
        // content observer on the cursor.
        super(context, cursor, 2);
        _context = context;
        _layoutInflater = LayoutInflater.from(_context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Parses whatever row the cursor is currently on, so callers must have moved the cursor to
        // the row being bound.
        PhoneNumber number = DataProvider.parseNumber(cursor);

        TextView tvName = (TextView) view.findViewById(R.id.lvnliLblName);
        TextView tvPhoneNumber = (TextView) view.findViewById(R.id.lvnliLblNumber);
        ImageView ivIndicator = (ImageView) view.findViewById(R.id.lvnliIcon);

        tvName.setText(number.getName());
        tvPhoneNumber.setText(number.getNumber());
        // Every row gets the same phone drawable; nothing in the row's data changes the icon.
        ivIndicator.setImageDrawable(this._context.getResources().getDrawable(R.drawable.ic_action_black_action_phone_start));

        // set the tag using this PhoneNumber
        view.setTag(number);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // inflate the layout
        return _layoutInflater.inflate(R.layout.list_view_number_list_item, null);
    }

    /**
     * Moves the shared cursor to the requested row before binding, because bindView reads from the
     * cursor's current position.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        Cursor cursor = getCursor();

        // Skips the move when the cursor already sits on the row, e.g. during sequential reads.
        if (cursor.getPosition() != position) {
            cursor.moveToPosition(position);
        }

        // If there is no view yet, have the inflator inflate one
        if (v == null) {
            v = newView(_context, cursor, parent);
        }

        // Bind the data.
        bindView(v, _context, cursor);

        return v;
    }
}
