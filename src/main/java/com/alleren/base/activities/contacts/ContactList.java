/*
 * Lists address-book contacts from a DataProvider cursor. Normally, tapping a contact opens its
 * details. In picker mode, tapping starts ContactDetails as a picker for a result and passes the
 * chosen number straight back to this screen's own caller, so the two screens chain into one pick.
 * Contact changes swap a new cursor into the adapter.
 */
package com.alleren.base.activities.contacts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.crittercism.app.Crittercism;
import com.alleren.base.GoTo;
import com.alleren.base.R;
import com.alleren.base.adapters.ContactListAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.client.AddressBookContact;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

public class ContactList extends BaseActivity {
	private ListView _lvContacts;
	private ContactListAdapter _adapter;
	private boolean isPicker;
	private PhoneNumber _phoneNumber;
	
	private void bindData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			_phoneNumber = (PhoneNumber)bundle.getSerializable("XTRAS_NUMBER");
			
			if (bundle.get("XTRAS_ACTION") != null) {
				this.isPicker = bundle.getString("XTRAS_ACTION").equalsIgnoreCase("picker");
			}
		}
		
		_adapter = new ContactListAdapter(this, DataProvider.Contacts.findAll(this));
		// The list view is found here, not in the empty bindControls, so bindData must run before
		// bindListeners.
		_lvContacts = (ListView)findViewById(R.id.contactList_lvContacts);
		_lvContacts.setAdapter(_adapter);
	}
	
	@Override
	protected void onAddressBookContactsChanged() {
		try {
			Cursor c = DataProvider.Contacts.findAll(this);
			if (c != null) {
				// A null cursor leaves the adapter on its previous data; any exception is only
				// logged.
				_adapter.changeCursor(c);
			}
		}
		catch (Exception ex) {
			Crittercism.logHandledException(ex);
		}
	}
	
	private void bindControls() {
	}
	
	private void bindListeners() {
		_lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
		    {
		    	AddressBookContact abContact = _adapter.get(position);
		    	if (isPicker == false) {
		    		GoTo.AddressBookContactDetails(abContact, _phoneNumber);
		    	}
		    	else {
		    		Intent i = new Intent(ContactList.this, ContactDetails.class)
	    				.putExtra("XTRAS_CONTACT", abContact)
	    				.putExtra("XTRAS_NUMBER", _phoneNumber)
	    				.putExtra("XTRAS_MODAL", true)
	    				.putExtra("XTRAS_ACTION", "picker");
	    			// The request code is not checked in onActivityResult, so any OK result that
	    			// carries extras is forwarded.
	    			startActivityForResult(i, 1);
		    	}
		    }
		});
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {        
        // A cancelled pick comes back with RESULT_CANCELED and is ignored, so this list stays open
        // for another choice.
        if (resultCode == RESULT_OK) {
        	Bundle bundle = data.getExtras();
        	if (bundle != null) {
        		String number = bundle.getString("XTRAS_NUMBER");
        		
        		Intent returnIntent = new Intent();
        		returnIntent.putExtra("XTRAS_NUMBER" , number);
	            if (getParent() == null) {
	                setResult(Activity.RESULT_OK, returnIntent);
	            } else {
	                getParent().setResult(Activity.RESULT_OK, returnIntent);
	            }
        		finish();
        	}
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_list);
		bindData();
		bindControls();
		bindListeners();
		useCustomActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.navigation, menu);
		if (isPicker) {
			// Adding a contact is hidden while picking.
			menu.findItem(R.id.awnBtnAddContact).setVisible(false);	
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		if (isPicker) {
			if (getParent() == null) {
	            setResult(Activity.RESULT_CANCELED, null);
	        } else {
	            getParent().setResult(Activity.RESULT_CANCELED, null);
	        }
			
			finish();
		}
		else if (_phoneNumber != null) {
			GoTo.Number(_phoneNumber);
		}
		else {
			super.onBackPressed();
		}
	}
}
