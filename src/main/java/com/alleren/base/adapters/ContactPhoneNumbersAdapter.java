/*
 * Shows a read-only list of phone numbers, one text row per entry, each passed through the
 * platform's number formatter; a null list shows nothing.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleren.base.R;

import java.util.ArrayList;

public class ContactPhoneNumbersAdapter extends BaseAdapter {
  private Context _context;
  private final LayoutInflater _inflater;
  private ArrayList<String> _phoneNumbers;

  public ContactPhoneNumbersAdapter(Context context,
      ArrayList<String> phoneNumber) {
    _context = context;
    // The caller's list is kept, not copied, so changes made to it appear once the adapter is
    // notified.
    _phoneNumbers = phoneNumber;
    if (_phoneNumbers == null)
      _phoneNumbers = new ArrayList<String>();
    _inflater = (LayoutInflater) _context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount() {
    return _phoneNumbers.size();
  }

  @Override
  public Object getItem(int position) {
    return _phoneNumbers.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    String phoneNumber = _phoneNumbers.get(position);

    // A new row is inflated on every call, and the recycled view argument is not used.
    View itemView = _inflater.inflate(R.layout.list_view_contact_phone_numbers,
        null);

    TextView tvNumber = (TextView)itemView.findViewById(R.id.lvContactPhone_tvNumber);
    
    // The platform formatter adds separators to the stored string, e.g. "+14155550100" may show as
    // "+1 415-555-0100".
    String formatedNumber = PhoneNumberUtils.formatNumber(phoneNumber);
    tvNumber.setText(formatedNumber);

    return itemView;
  }
}
