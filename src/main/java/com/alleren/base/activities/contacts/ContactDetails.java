/*
 * Shows one address-book contact passed in the intent: its name, its photo and the phone numbers
 * stored as a JSON array. In picker mode, set when XTRAS_ACTION is "picker", tapping a number
 * returns it as the activity result and Back returns a cancel. Otherwise, tapping a number asks
 * which of the user's own numbers to use and hands both to GoTo.Contact, and the menu offers edit
 * and delete. When address-book contacts change, the shown contact is reloaded and redrawn.
 */
package com.alleren.base.activities.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.crittercism.app.Crittercism;
import com.alleren.base.BitmapLoader;
import com.alleren.base.GoTo;
import com.alleren.base.R;
import com.alleren.base.adapters.ContactPhoneNumbersAdapter;
import com.alleren.base.helpers.PhoneNumberValidator;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.client.AddressBookContact;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.providers.DataProvider;

import java.util.ArrayList;

public class ContactDetails extends BaseActivity
{
	private TextView _tvName;
	private ImageView _ivPhoto;
	private ListView _lvNumbers;
	private AddressBookContact _abContact;
	/**
	 * Optional number from XTRAS_NUMBER. It is only passed on to the editor and to the contact
	 * list when leaving this screen.
	 */
	private PhoneNumber _phoneNumber;
	private boolean _isPicker = false;
	
	private void bindControls()
	{
		_tvName = (TextView)findViewById(R.id.contactDetails_tvName);
		_ivPhoto = (ImageView)findViewById(R.id.contactDetails_ivPhoto);
		_lvNumbers = (ListView)findViewById(R.id.contactDetails_lvPhones);
	}
	
	@Override
	protected void onAddressBookContactsChanged() {
		if (_abContact != null) {
			// Looks the contact up by id and falls back to its name. If neither matches, the old
			// data stays on screen.
			AddressBookContact updated = DataProvider.Contacts.find(this, _abContact.getId());
			if (updated == null) {
				updated = DataProvider.Contacts.find(this, _abContact.getName());
			}
			if (updated != null) {
				_abContact = updated;
				setContactData();
			}
		}
	}

	private void bindData()
	{
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			_abContact = (AddressBookContact)bundle.getSerializable("XTRAS_CONTACT");
			
			if (bundle.get("XTRAS_ACTION") != null) {
				// The match ignores case, so "Picker" also turns picker mode on; with no action,
				// picker mode stays false.
				_isPicker = bundle.getString("XTRAS_ACTION").equalsIgnoreCase("picker");
			}
		}
		if (bundle != null && bundle.get("XTRAS_NUMBER") != null) {
			_phoneNumber = (PhoneNumber)bundle.get("XTRAS_NUMBER");
		}
		
		setContactData();
	}
	
	private void setContactData() {
		if (_abContact != null) {
			_tvName.setText(_abContact.getName());

			String photoUrl = _abContact.getLocalPhoto();
			if (photoUrl != null) {
				//if its an android uri
				if ((photoUrl.indexOf("android.resource://") >= 0) || (photoUrl.indexOf("content://") >= 0)) {
					_ivPhoto.setImageBitmap(BitmapLoader.loadBitmap(Uri.parse(photoUrl), 50, 50));
				}
				else {
					_ivPhoto.setImageDrawable(Drawable.createFromPath(photoUrl));
				}
			}
			
			// For example, ["555-0100","555-0101"] gives two rows. A null parse result leaves the
			// list empty.
			JSONArray numbersArray = JSON.parseArray(_abContact.getNumbers());
			ArrayList<String> numberList = new ArrayList<String>();
			if (numbersArray != null) {
				int len = numbersArray.size();
				for (int i = 0; i < len; i++) {
					numberList.add(numbersArray.get(i).toString());
				}
			}
			
			_lvNumbers.setAdapter(new ContactPhoneNumbersAdapter(this, numberList));
		}
	}
	
	private void bindListeners()
	{
		_lvNumbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
		    {
		    	//just return the number selected
		    	if (_isPicker) {
		    		Intent data = new Intent();
		    		data.putExtra("XTRAS_NUMBER", _lvNumbers.getAdapter().getItem(position).toString());
		            // When this activity runs inside a parent activity, the result is set on the
		            // parent, the activity its caller actually hears from.
		            if (getParent() == null) {
		                setResult(Activity.RESULT_OK, data);
		            } else {
		                getParent().setResult(Activity.RESULT_OK, data);
		            }
		    		finish();
		    	}
		    	else {
		    		Cursor cursor = null;
			    	// numbers and _phones are filled in the same loop at the same index, so the
			    	// index the dialog reports picks the matching PhoneNumber.
			    	final CharSequence[] numbers = new CharSequence[DataProvider.Numbers.count(ContactDetails.this)];		
					final ArrayList<PhoneNumber> _phones = new ArrayList<PhoneNumber>();
					try {
						cursor = DataProvider.Numbers.findAll(ContactDetails.this);
						int idx = 0;
						while (cursor.moveToNext()) {
							PhoneNumber n = DataProvider.parseNumber(cursor);
							_phones.add(n);
							numbers[idx] = String.format("%s (%s)",n.getName(), n.getNumber());
							idx++;
						}
						new AlertDialog.Builder(ContactDetails.this)
							.setTitle("With which number?")
							.setItems(numbers, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int index) {
									PhoneNumber n = _phones.get(index);
									// Dashes are stripped from the contact's number before it is
									// formatted against the country of the chosen own number.
									String _otherNumber = PhoneNumberValidator.formatPhoneNumber(
											_lvNumbers.getAdapter().getItem(position).toString().replace("-", ""), n.getCountry());
									GoTo.Contact(n, _otherNumber);
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									//Canceled.
								}
							}).show();
					}
					catch (Exception ex) {
						// Any failure while reading numbers or building the dialog is only logged,
						// and no dialog appears.
						Crittercism.logHandledException(ex);
					}
					finally {
						if (cursor != null) {
							// The cursor can be closed while the dialog is still open because
							// every row has already been copied into the two lists.
							cursor.close();
						}
					}
		    	}
		    }
		});
	}
	
	@Override
	public void onCreate(Bundle saveInstanceState)
	{
		super.onCreate(saveInstanceState);
		setContentView(R.layout.activity_contact_details);
		useCustomActionBar();
		bindControls();
		bindData();
		bindListeners();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        
        // Edit and Delete appear only outside picker mode, so picking a number cannot change the
        // contact.
        if (_isPicker == false) {
            MenuItem menuItem = menu.findItem(R.id.awnBtnEdit);
            menuItem.setVisible(true);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem arg0) {
                	GoTo.AddressBookContactEditor(_abContact, _phoneNumber);
                    return false;
                }
            });
            
            menuItem = menu.findItem(R.id.awnBtnDelete);
            menuItem.setVisible(true);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem arg0) {
                	// The contact is removed on the server first, then locally, and then the
                	// screen returns to the contact list.
                	_abContact.deleteFromServer(ContactDetails.this);
                	DataProvider.Contacts.delete(ContactDetails.this, _abContact);
                	GoTo.AddressBookContactList(_phoneNumber);
                    return false;
                }
            });
        }
        
        return true;
    }

	@Override
	public void onBackPressed() {
		if (_isPicker) {
			if (getParent() == null) {
	            setResult(Activity.RESULT_CANCELED, null);
	        } else {
	            getParent().setResult(Activity.RESULT_CANCELED, null);
	        }
			
			finish();
		}
		else {
			GoTo.AddressBookContactList(_phoneNumber);
		}
	}
}
