/*
 * Lists the phone numbers of one side menu contact, each row showing the number, its label, and
 * buttons that call it or open a text conversation with it. Numbers and labels are read at the
 * same position from two parallel lists on the contact. Both buttons act through the hosting
 * BaseActivity and the number it is showing.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.activities.numbers.ConversationsContact;
import com.alleren.base.layouts.BaseActivity;

public class SideMenuContactDrilldownAdapter extends BaseAdapter {
    private static class ViewHolder {
        public Button btnCall;
        public Button btnSMS;
        public TextView tvNumber;
        public TextView tvNumberLabel;
    }

    private Context _ctx;
    private SideMenuContactsAdapter.SideMenuContact _contact;
    private final LayoutInflater _inflater;

    /**
     * The contact is kept by reference, so its number lists must not change while the adapter is
     * in use.
     */
    public SideMenuContactDrilldownAdapter(Context ctx, SideMenuContactsAdapter.SideMenuContact contact) {
        _ctx = ctx;
        _contact = contact;
        _inflater = (LayoutInflater) _ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {return _contact.numbers.size(); }

    @Override
    public Object getItem(int position) {
        return _contact.numbers.get(position);
    }

    /**
     * A row is fully identified by its index in the contact's list, so the position serves as the
     * id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            // Inflated without a parent, so the layout params on the layout's root are not applied
            // here.
            view = _inflater.inflate(R.layout.listview_sidemenu_contact_numbers, null);

            holder = new ViewHolder();
            holder.tvNumber = (TextView)view.findViewById(R.id.contact_number);
            holder.tvNumberLabel = (TextView)view.findViewById(R.id.contact_number_label);
            holder.btnSMS = (Button)view.findViewById(R.id.contact_btnSMS);
            holder.btnCall = (Button)view.findViewById(R.id.contact_btnCall);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        // numberLabels must have an entry at every index that numbers has, or this read fails.
        final String number = _contact.numbers.get(position);
        final String numberLabel = _contact.numberLabels.get(position);
        holder.tvNumber.setText(number);
        holder.tvNumberLabel.setText(numberLabel);

        // The contact slide is only created by BaseActivity, so the context is the screen whose
        // own number places the call or sends the text.
        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) _ctx).makeCall(number);
            }
        });
        // Listeners are replaced on every bind, so a recycled row acts on the number it now shows,
        // held in the final local.
        holder.btnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the conversation screen with the activity's own number as the sender and
                // the tapped number as the other party.
                _ctx.startActivity(new Intent(_ctx, ConversationsContact.class)
                        .putExtra("XTRAS_NUMBER", ((BaseActivity) _ctx).getNumber())
                        .putExtra("XTRAS_OTHER_NUMBER", number));
            }
        });

        return view;
    }
}
