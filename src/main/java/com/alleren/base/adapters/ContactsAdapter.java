/*
 * Adapts a list of contacts for a widget that has a separate drop-down. The closed view shows the
 * selected contact's name and number, plus how many other entries the list holds. In the
 * drop-down, virtual contacts appear as empty items and the rest show name and number.
 */
package com.alleren.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alleren.base.R;
import com.alleren.base.models.client.Contact;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter {
  private Context _context;
  private final LayoutInflater _inflater;
  /**
   * Held as given and must not be null, because getCount reads its size.
   */
  private final ArrayList<Contact> _contacts;

  @Override
  public int getCount() {
    return _contacts.size();
  }

  @Override
  public Object getItem(int i) {
    return _contacts.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  public ContactsAdapter(Context context,
                         ArrayList<Contact> contacts) {
    _context = context;
    _contacts = contacts;
    _inflater = (LayoutInflater) _context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Drop-down rows: a virtual contact gets the empty layout with no text, and any other contact
   * gets its name and number.
   */
  @Override
  public View getDropDownView(int position, View view, ViewGroup parent) {
    Contact contact = _contacts.get(position);

    View itemView = null;

    if (contact.isVirtual()) {
      itemView = _inflater.inflate(R.layout.list_item_empty,
                                   null);
    } else {
      itemView = _inflater.inflate(R.layout.contact_list_contact,
                                   null);

      TextView tvName = (TextView) itemView.findViewById(R.id.contactList_tvName);
      tvName.setText(contact.getName());

      TextView tvNumber = (TextView) itemView.findViewById(R.id.contactList_tvNumber);
      tvNumber.setText(contact.getNumber());
    }

    return itemView;
  }

  /**
   * The closed view always uses the virtual-contact layout, whatever kind of contact is at the
   * position.
   */
  @Override
  public View getView(int position, View view, ViewGroup parent) {
    Contact contact = _contacts.get(position);

    View itemView = _inflater.inflate(R.layout.contact_list_virtual,
                                      null);

    TextView tvName = (TextView) itemView.findViewById(R.id.contactList_tvName);
    tvName.setText(contact.getName());

    TextView tvNumber = (TextView) itemView.findViewById(R.id.contactList_tvNumber);
    tvNumber.setText(contact.getNumber());

    TextView tvCount = (TextView) itemView.findViewById(R.id.contactList_tvCount);
    // The count excludes one entry and is clamped at zero, e.g. four contacts show "3" and one
    // shows "0".
    tvCount.setText(String.valueOf(Math.max(0,
                                           _contacts.size() - 1)));

    return itemView;
  }

}
