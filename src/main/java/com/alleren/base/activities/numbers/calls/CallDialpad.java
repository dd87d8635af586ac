/*
 * Runs a dialpad screen where the user enters, formats and checks a phone number and then places a
 * call to it. onCreate binds the views, reads the screen's own PhoneNumber and action from the
 * launching intent, and attaches one shared DialpadListener that appends keys, plays DTMF tones
 * and watches the entry field. Each edit is reformatted with libphonenumber against the current
 * dialing country and validated into an E.164 string in _otherNumber. The contact index is
 * searched on a worker thread to show a matching name or an add-to-contacts prompt. Country
 * choice, contact pickers and contact creation all feed back into the same field and country
 * state.
 */
package com.alleren.base.activities.numbers.calls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.Constants;
import com.alleren.base.ContactsIdx;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.Validating;
import com.alleren.base.activities.contacts.ContactEditor;
import com.alleren.base.activities.contacts.ContactList;
import com.alleren.base.activities.packages.numbers.ChooseExtendPackage;
import com.alleren.base.adapters.CallingCountriesAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.listeners.TextWatcher;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.PhoneNumber;

import java.util.ArrayList;

import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.EditText;
import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.TextView;
import org.holoeverywhere.widget.Toast;

public class CallDialpad extends BaseActivity implements Validating {
	private static final String TAG = CallDialpad.class.getName();
	
	/**
	 * Request code for the system contact picker; its result is read from the contacts provider in
	 * onActivityResult.
	 */
	private static final int RESULT_CODE_PICK_CONTACT = 1;
	/**
	 * Request code for the in-app contact list picker; its result carries the number in the
	 * XTRAS_NUMBER extra.
	 */
	private static final int RESULT_CODE_PICK_CONTACT_FROM_APP = 2;
	
	// globals
	private CallingCountriesAdapter _callingCountriesAdapter;
	/**
	 * Read by onItemSelected, which indexes it by the selected row id.
	 */
	private final ArrayList<Contact> _contacts = new ArrayList<Contact>();
	/**
	 * Chosen in bindData from the XTRAS_ACTION extra and used to label the action button and
	 * branch its click; stays CALL when the extra is absent.
	 */
	private Constants.ACTIONS _action = Constants.ACTIONS.CALL;
	
	// sub-controls
	private Button _btn0;
	private Button _btn1;
	private Button _btn2;
	private Button _btn3;
	private Button _btn4;
	private Button _btn5;
	private Button _btn6;
	private Button _btn7;
	private Button _btn8;
	private Button _btn9;
	
	private Button _btnStar;
	private Button _btnPound;
	private Button _btnBackslash;
	private Button _btnCountrySelect;
	private Button _btnContacts;
	
	private Button _btnAction;
	
	private TextView _tvAutopopulateName;
	
	private EditText _etContact;
	
	private EditText _etFilter;
	
	private ListView _lvCountries;
	private Dialog _countryDialingDialog;
	
	// listeners
	private DialpadListener _dialpadListener;
	/**
	 * ISO region code used for every parse and format on this screen. It starts as the screen
	 * number's country and is replaced by picks from the country list; "UK" is rewritten to "GB"
	 * before parsing.
	 */
	private String _dialingCountryCode;
	
	// user entered string
	private String _otherNumber;
	
	/**
	 * Request 3111 clears the entry and name label. Request 11 comes back from the two add-contact
	 * flows and runs regardless of resultCode, so the label is refreshed whether or not a contact
	 * was saved. The picker codes are handled only on RESULT_OK; any other code, such as 31017
	 * from the Extend menu, matches no case and is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		if (requestCode == 3111){
			_etContact.setText("");
			_tvAutopopulateName.setText("");
			
		}else if (requestCode == 11){

			String currentString = _etContact.getText().toString();
			// Keeps only digits, so "(202) 555-0123" is looked up as "2025550123"; a leading "+"
			// is dropped as well.
			currentString = currentString.replaceAll("[^0-9]", "");
			
			final Contact c = ContactsIdx.getInstance(CallDialpad.this).findContact(currentString);
			
			// The index answers with a contact named by the contactsUnknown_name string when
			// nothing matches, so that name means the number has no contact yet.
			if (!c.getName().equalsIgnoreCase(getResources().getString(R.string.contactsUnknown_name))){
				fadeInLabelWithText(c.getName());
			}else{
				fadeInLabelWithText("+ Add To Contacts");
			}
			
		}else{

			if (resultCode == RESULT_OK) {
		
				String number = "";
				Cursor phones = null;
				switch (requestCode) {
					case RESULT_CODE_PICK_CONTACT:
						Uri contactData = data.getData();
						
						try{
							Cursor c = getContentResolver().query(contactData, null,null,null,null);
							
							try{
								// The first row of the picked contact gives its _ID, which is
								// appended to the phone content URI to fetch that contact's phone
								// rows.
								if (c.moveToFirst()){
									String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
									
									try{
										phones = getContentResolver().query(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, id), null, null, null, null);
										
										// Only the first phone row is used. Setting the text fires
										// the field's watcher, which reformats, validates and
										// looks up the name.
										if (phones.moveToFirst()) {
											number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
											_etContact.setText(number);
										}
									}catch (Exception xe){													
										Crittercism.logHandledException(xe);
									}finally{										
										// Each cursor is closed in its own finally block, so a
										// failure in the inner query still releases the outer
										// cursor.
										if (phones != null) {
											phones.close();
										}
									}
								}
							}catch(Exception ex){
								Crittercism.logHandledException(ex);
							}finally{
								if (c != null) {
									c.close();
								}
							}
						}catch(Exception ex){
							Crittercism.logHandledException(ex);
						}
					    
					    break;
					    
					case RESULT_CODE_PICK_CONTACT_FROM_APP:
						final Bundle bundle = data.getExtras();
						
						if (bundle != null) {
							// A null bundle or a missing number leaves the entry field unchanged.
							String n = bundle.getString("XTRAS_NUMBER");
							
							if (n != null) {
								_etContact.setText(n);
							}
						}
						
						break;
				}
			}
		
		}
	}
	
	/**
	 * Fades the name label to transparent over 330 ms. fillAfter keeps it invisible when the
	 * animation ends, and the text is cleared only at the end so it stays readable while fading.
	 */
	private void fadeOutNameLabel(){
		Animation fadeOut = new AlphaAnimation(1,0);
		fadeOut.setDuration(330);
		fadeOut.setFillAfter(true);
		_tvAutopopulateName.startAnimation(fadeOut);
		
		fadeOut.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {}
	
			@Override
			public void onAnimationRepeat(Animation animation) {}
	
			@Override
			public void onAnimationEnd(Animation animation) {
				_tvAutopopulateName.setText("");	
			}

		});
	}
	
	/**
	 * Sets the text before starting the animation so the new name fades in from transparent;
	 * fillAfter keeps it fully visible afterwards.
	 */
	private void fadeInLabelWithText(String text){
		Animation fadeIn = new AlphaAnimation(0,1);
		fadeIn.setDuration(330);
		fadeIn.setFillAfter(true);
		_tvAutopopulateName.setText(text);
		_tvAutopopulateName.startAnimation(fadeIn);
		
	}
	
	/**
	 * Looks up every view and builds the country dialog once. It must run before bindData and
	 * bindListeners, which use these fields.
	 */
	private void bindControls(){		
		_btn0 = (Button)findViewById(R.id.callDialpad_btn0);
		_btn1 = (Button)findViewById(R.id.callDialpad_btn1);
		_btn2 = (Button)findViewById(R.id.callDialpad_btn2);
		_btn3 = (Button)findViewById(R.id.callDialpad_btn3);
		_btn4 = (Button)findViewById(R.id.callDialpad_btn4);
		_btn5 = (Button)findViewById(R.id.callDialpad_btn5);
		_btn6 = (Button)findViewById(R.id.callDialpad_btn6);
		_btn7 = (Button)findViewById(R.id.callDialpad_btn7);
		_btn8 = (Button)findViewById(R.id.callDialpad_btn8);
		_btn9 = (Button)findViewById(R.id.callDialpad_btn9);
		
		_btnStar = (Button)findViewById(R.id.callDialpad_btnStar);
		_btnPound = (Button)findViewById(R.id.callDialpad_btnPound);
		
		_btnContacts = (Button)findViewById(R.id.callDialpad_btnContacts);
		_btnAction = (Button)findViewById(R.id.callDialpad_btnAction);
		_btnBackslash = (Button)findViewById(R.id.callDialpad_btnBackslash);
		
		_tvAutopopulateName = (TextView)findViewById(R.id.callDialpad_nameAutoComplete);
		
		_etContact = (EditText)findViewById(R.id.callDialpad_etContact);
		// The dialpad buttons are meant to be the input path, so the soft keyboard is kept from
		// opening for this field.
		disableSoftInputFromAppearing(_etContact);
		
		// The dialog is created here but its list adapter is attached later in bindData.
		_countryDialingDialog = new Dialog(this);
		_countryDialingDialog.setContentView(R.layout.dialog_dialing_country);
		
		_lvCountries = (ListView)_countryDialingDialog.findViewById(R.id.dialpadCountryDialog_lvCountries);
		
		_etFilter = (EditText)_countryDialingDialog.findViewById(R.id.dialpadCountryDialog_etFilter);
		_etFilter.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence currentInput, int start, int before, int count) {
				// Forwards each change of the filter text to the adapter so the country list
				// narrows as the user types.
				_callingCountriesAdapter.filterCountries(String.valueOf(currentInput));
			}
		});
		
		_btnCountrySelect = (Button)findViewById(R.id.callDialpad_btnCountry);
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		final Drawable mDrawable = getResources().getDrawable(R.drawable.backspace_icon);		
		final int adjustableWidth = (int) ((_btnBackslash.getWidth() / 2) - (mDrawable.getIntrinsicWidth() * .8) / 2);
		mDrawable.setBounds(adjustableWidth, 0, (int)(mDrawable.getIntrinsicWidth() * .8) + adjustableWidth, (int)(mDrawable.getIntrinsicHeight() * .8));

		final ScaleDrawable sd = new ScaleDrawable(mDrawable,Gravity.CENTER,_btnBackslash.getHeight(), _btnBackslash.getHeight());
		// getDrawable returns the wrapped drawable, so the bounds set above decide the icon's size
		// and position.
		_btnBackslash.setCompoundDrawables(sd.getDrawable(), null, null, null);
		
		final Drawable mContactDrawable = getResources().getDrawable(R.drawable.contact_icon);		
		final int contactadjustableWidth = (int) ((_btnContacts.getWidth() / 2) - (mContactDrawable.getIntrinsicWidth() * .8) / 2);
		mContactDrawable.setBounds(contactadjustableWidth, 0, (int)(mContactDrawable.getIntrinsicWidth() * .8) + contactadjustableWidth, (int)(mContactDrawable.getIntrinsicHeight() * .8));

		final ScaleDrawable csd = new ScaleDrawable(mContactDrawable,Gravity.CENTER,_btnContacts.getHeight(), _btnContacts.getHeight());
		_btnContacts.setCompoundDrawables(csd.getDrawable(), null, null, null);
	}
	
	/**
	 * Reads the screen's PhoneNumber from XTRAS_NUMBER. Without it, handleError is called and
	 * nothing else is set up, so the action text, adapter and country button stay at their
	 * defaults.
	 */
	private void bindData(){
		// get resources
		final Resources res = getResources();
		
		// get intent
		final Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
	
		if (bundle == null) {			
			AllerenApp.handleError("XXX", "Phone-number not set.", this);
		}else{			
			final PhoneNumber phoneNumber = (PhoneNumber)bundle.getSerializable("XTRAS_NUMBER");
			
			if (phoneNumber == null) {				
				AllerenApp.handleError("XXX", "Phone-number not set.", this);
			}else{	
			
				setNumber(phoneNumber);
				_dialingCountryCode = phoneNumber.getCountry();				
				
				final String sAction = bundle.getString("XTRAS_ACTION");
				
				// valueOf throws IllegalArgumentException for a name that is not a constant of
				// Constants.ACTIONS.
				_action = (sAction == null) ? Constants.ACTIONS.CALL : Constants.ACTIONS.valueOf(sAction);
				
				switch(_action){
					case CALL:{
						_btnAction.setText(res.getString(R.string.callDialpad_btnCall));						
						break;
					}
					case SMS:{
						_btnAction.setText(res.getString(R.string.callDialpad_btnText));						
						break;
					}
				}
				
				// The adapter belongs to this screen instance, so it does not keep an earlier,
				// destroyed screen alive.
				if (_callingCountriesAdapter == null) {
					_callingCountriesAdapter = new CallingCountriesAdapter(this);
				}
				_lvCountries.setAdapter(_callingCountriesAdapter);
				
				// Needs _dialingCountryCode and the adapter set just above.
				loadDefaultCountrySelect();
				
				final Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue.ttf");		
				_btnAction.setTypeface(tf);
			}
		}
		
	}
	
	/**
	 * Shows the flag for _dialingCountryCode, for example "US" loading the drawable flags_us. A
	 * missing resource makes getDrawable throw, and the catch then removes any flag. On 120 dpi
	 * screens the flag is drawn at 24x16, otherwise at 48x32.
	 */
	private void loadDefaultCountrySelect(){
		try{

			final Drawable d = getResources().getDrawable(getResources().getIdentifier("flags_" + _dialingCountryCode.toLowerCase(), "drawable", getPackageName()));
			
			if (getApplicationContext().getResources().getDisplayMetrics().densityDpi == 120) {
				d.setBounds(0, 0, 24, 16);
			}else{
				d.setBounds(0, 0, 48, 32);
			}
			
			_btnCountrySelect.setCompoundDrawables(d, null, null, null);
		}catch (Exception ex){
			Crittercism.logHandledException(ex);
			_btnCountrySelect.setCompoundDrawables(null, null, null, null);
		}
		
		// The country prefix is filled only when the button has no text yet. For example, a valid
		// number from "US" gives "+1", and "GB" gives "+44".
		if (_btnCountrySelect.getText().length() == 0){
			final PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
			
			try {
				final Phonenumber.PhoneNumber tmp = pU.parse(getNumber().getNumber().trim(), getNumber().getCountry());
				
				if (pU.isValidNumber(tmp)){
					_btnCountrySelect.setText("+" + String.valueOf(tmp.getCountryCode()));
					
				}
				
				// Also scrolls the country list to the screen number's country so it is visible
				// when the dialog opens.
				_lvCountries.setSelection(_callingCountriesAdapter.getItemPosition(getNumber().getCountry()));
				
			} catch (Exception e) {
				logError("Error parsing phone for country");
			}
		}
	}
	
	/**
	 * Attaches one shared DialpadListener to every key, the action and contact buttons, the
	 * country button and the entry field. The field watcher is added last, after bindData, so
	 * setting up the screen does not trigger reformatting.
	 */
	private void bindListeners(){
		_dialpadListener = new DialpadListener();
		
		_btn0.setOnClickListener(_dialpadListener);
		_btn1.setOnClickListener(_dialpadListener);
		_btn2.setOnClickListener(_dialpadListener);
		_btn3.setOnClickListener(_dialpadListener);
		_btn4.setOnClickListener(_dialpadListener);
		_btn5.setOnClickListener(_dialpadListener);
		_btn6.setOnClickListener(_dialpadListener);
		_btn7.setOnClickListener(_dialpadListener);
		_btn8.setOnClickListener(_dialpadListener);
		_btn9.setOnClickListener(_dialpadListener);
		
		_btnStar.setOnClickListener(_dialpadListener);
		_btnPound.setOnClickListener(_dialpadListener);
		_btnBackslash.setOnClickListener(_dialpadListener);
		// A long press on backspace clears the whole field; a short press deletes one character.
		_btnBackslash.setOnLongClickListener(_dialpadListener);
		
		_btnAction.setOnClickListener(_dialpadListener);
		
		_btnContacts.setOnClickListener(_dialpadListener);
		
		_etContact.addTextChangedListener(_dialpadListener);
		
		_lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> arg0, final View v, final int pos, final long id) {
				// A null code from the adapter still dismisses the dialog and revalidates, but
				// keeps the previous country.
				final String countryCode = (String)_callingCountriesAdapter.getItem(pos);
				
				if (countryCode != null) {
					_dialingCountryCode = countryCode;
					
					try{
						final Drawable d = getResources().getDrawable(getResources().getIdentifier("flags_" + _dialingCountryCode.toLowerCase(), "drawable", getPackageName()));
						
						if (getApplicationContext().getResources().getDisplayMetrics().densityDpi == 120) {
							d.setBounds(0, 0, 24, 16);
						}else{
							d.setBounds(0, 0, 48, 32);
						}
						
						_btnCountrySelect.setCompoundDrawables(d, null, null, null);
					}catch (Exception ex){
						Crittercism.logHandledException(ex);
						_btnCountrySelect.setCompoundDrawables(null, null, null, null);
					}
					
					PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
					
					// Shows the calling code of the chosen region, for example "+44" for "GB".
					_btnCountrySelect.setText("+" + String.valueOf(pU.getCountryCodeForRegion(_dialingCountryCode)));
					
				} 

				AllerenApp.dismissDialog(_countryDialingDialog);

				// Revalidates because the same digits can be valid under one country and invalid
				// under another.
				validate();
				
			}
		});
		
		_btnCountrySelect.setOnClickListener(_dialpadListener);
		
		_tvAutopopulateName.setOnClickListener(new View.OnClickListener(){	
			@Override
			public void onClick(View arg0) {
				
				// Acts only while the label shows the add prompt set by fadeInLabelWithText, not
				// when it shows a contact name.
				if (_tvAutopopulateName.getText().toString().equalsIgnoreCase("+ Add To Contacts")){
					
				    final CharSequence[] items = {"Phone Address Book", getResources().getString(R.string.numberSettings_tvAddressBook) };

					new AlertDialog.Builder(CallDialpad.this).setTitle("Add To").setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which){
							// Index 0 is the phone address book and index 1 is the app's own
							// address book, matching the order of items.
							if (which == 0){
								addContactToPhone();
								
							}else if (which == 1){
								addContactToApp();
								
							}
						}
					}).show();
					
				}
			}
		});
							
	}
	
	/**
	 * Opens the platform insert-or-edit contact screen with the entry converted to E.164, for
	 * example "+12025550123". The finishActivityOnSaveCompleted extra asks that screen to return
	 * after saving, and request code 11 then makes onActivityResult refresh the name label. When
	 * the entry does not parse, no screen opens.
	 */
	private void addContactToPhone(){
		try{
			Intent i = new Intent(Intent.ACTION_INSERT_OR_EDIT);
	   
			PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
	
			try {
				Phonenumber.PhoneNumber tmp = pU.parse(_etContact.getText().toString(), _dialingCountryCode);
				
				i.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
				i.putExtra("finishActivityOnSaveCompleted", true);
				i.putExtra(ContactsContract.Intents.Insert.PHONE, pU.format(tmp, PhoneNumberUtil.PhoneNumberFormat.E164));
				
				startActivityForResult(i, 11);	
				
			} catch (NumberParseException e) {
				
			}
			
		}catch(ActivityNotFoundException anf){
			Crittercism.logHandledException(anf);			
		}
		
	}
	
	/**
	 * Opens the in-app ContactEditor as a modal with the E.164 number in XTRAS_OTHER_NUMBER. It
	 * uses request code 11 so the name label is refreshed on return, and does nothing when the
	 * entry does not parse.
	 */
	private void addContactToApp(){	
		Intent i = new Intent(this, ContactEditor.class);
		
		i.putExtra("XTRAS_MODAL", true);
		
		PhoneNumberUtil pU = PhoneNumberUtil.getInstance();

		try {
			Phonenumber.PhoneNumber tmp = pU.parse(_etContact.getText().toString(), _dialingCountryCode);
			
			i.putExtra("XTRAS_OTHER_NUMBER", pU.format(tmp, PhoneNumberUtil.PhoneNumberFormat.E164));
			
			startActivityForResult(i, 11);
			
		} catch (NumberParseException e) {
			
		}
	}
	
	@Override
	public boolean isValid() {
		
		boolean valid = false;
		
		final String tContacts = _etContact.getText().toString().trim();
		
		if (tContacts.length() != 0){
			
			final PhoneNumberUtil pU = PhoneNumberUtil.getInstance();

			try {
				// Rewrites "UK" to "GB", the region code libphonenumber uses; the rewrite persists
				// in the field.
				if (_dialingCountryCode.equalsIgnoreCase("UK")){
					_dialingCountryCode = "GB";
				}
				
				Phonenumber.PhoneNumber tmp = pU.parse(tContacts, _dialingCountryCode);

				if (pU.isValidNumber(tmp)) {
					
					_otherNumber = pU.format(tmp, PhoneNumberUtil.PhoneNumberFormat.E164);
					
					return true;
				}

			} catch (Exception e) {
				logDebug(String.format("Parsing %s country-specific format (%s) failed.", 
						tContacts,
						getNumber().getCountry()
				), e);
				
			}			
					
			_otherNumber = null;		
		}
		
		return valid;
	}

	@Override
	public void validate() {
		final boolean valid = isValid();
				
		_btnAction.setEnabled(valid);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_dialpad);
		
		bindControls();
		bindData();				
		bindListeners();
		
		useCustomActionBar();
	}
	
	/**
	 * On API 11 and later the field stays a text field whose text is selectable. Earlier versions
	 * get input type TYPE_NULL, which gives no keyboard, but the field stays focusable.
	 */
	public static void disableSoftInputFromAppearing (EditText editText)
    {
        if (Build.VERSION.SDK_INT >= 11) {
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            editText.setTextIsSelectable(true);
        } else {
            editText.setRawInputType(InputType.TYPE_NULL);
            editText.setFocusable(true);
        }

    }
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		getSupportMenuInflater().inflate(R.menu.navigation, menu);

		// set buy credits and extend package from navigation menu
		{
			final Account acc = getAccount();

			if (acc != null) {
				// Buy Credits
				{
					final MenuItem menuItem = menu.findItem(R.id.awnBtnAddCredit);
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

					menuItem.setVisible(true);
					menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(final MenuItem item) {
							GoTo.CreditsSelectMethod();

							return false;
						}
					});
				}

				//  Extend
				final PhoneNumber number = getNumber();
				// Extend is offered only for non-subscription numbers and is visible only while
				// the number is active.
				if (number != null && !number.isSubscription()) {
					final MenuItem menuItem = menu.findItem(R.id.awnBtnExtend);
					menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

					menuItem.setVisible(number.isActive());
					menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(final MenuItem item) {
							if (number != null) {

								if (!number.getStatus()) {                                                     // Number is not active
									Toast.makeText(CallDialpad.this, "Number is no longer active.", Toast.LENGTH_SHORT).show();

								} else if (number.getExpiresAt() - System.currentTimeMillis() <= 0) {         // Number has already expired
									Toast.makeText(CallDialpad.this, "Number has already expired.", Toast.LENGTH_SHORT).show();

								} else {                                                                 // Number is good
									// Request code 31017 is handled by no specific branch of
									// onActivityResult.
									startActivityForResult(
											new Intent(CallDialpad.this, ChooseExtendPackage.class)
													.putExtra("XTRAS_NUMBER", number)
													.putExtra("XTRAS_MODAL", true),
											31017);
								}
							}

							return false;
						}
					});
				}

			}
		}
		
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Handles every dialpad button click and long click, and watches the entry field for text
	 * changes. It also implements item selection over _contacts.
	 */
	private class DialpadListener extends TextWatcher implements View.OnClickListener, View.OnLongClickListener, org.holoeverywhere.widget.AdapterView.OnItemSelectedListener {

		private static final int DTMF_DURATION = 200;
		/**
		 * Created when the listener is constructed in bindListeners. A null value means tones are
		 * skipped while key presses still append characters.
		 */
		private final ToneGenerator _toneGenerator = getToneGeneratorOrNull();
		public ToneGenerator getToneGeneratorOrNull(){
			ToneGenerator generator;
			
			try{
			    // Volume 100 on the DTMF stream; the constructor throws RuntimeException when the
			    // tone generator cannot be created.
			    generator = new ToneGenerator(AudioManager.STREAM_DTMF, 100); 
			    
			}catch (RuntimeException e){
				Crittercism.logHandledException(e);
			    generator = null;
			}
			
			return generator;
		}
		
		public DialpadListener() {
			super();
		}
		
		@Override
		public boolean onLongClick(final View v) {
			boolean done = false;
			
			if (v.getId() ==  R.id.callDialpad_btn0) {
				addStroke("+");
				done = true;
				
			} else if (v.getId() ==  R.id.callDialpad_btnBackslash) {
				remAll();
				done = true;
				
			}
			
			return done;
		}
		
		public void addStroke(final String value) { 
			_etContact.append(value);
		}
		
		public void remStroke() {
			// Sends a delete key press, so the field removes the character before the cursor, as a
			// keyboard backspace would.
			_etContact.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		}
		
		public void remAll() {
			_etContact.setText("");
			// Places the cursor at the end, here position 0, so later key presses append.
			_etContact.setSelection(_etContact.getText().length());
		}
		
		@Override
		public void onClick(final View v) {
			
			if (v.getId() ==  R.id.callDialpad_btnCountry) {
				
				if (_callingCountriesAdapter != null) {
					// Clears any previous filter so the dialog opens with the full country list;
					// the dialog opens only once bindData has created the adapter.
					_etFilter.setText(null);
					_countryDialingDialog.setTitle("Choose Dialing Country");
					_countryDialingDialog.show();
				}
				
			}
			
			if (v.getId() ==  R.id.callDialpad_btnAction) {
				switch (_action) {
					case CALL:{
						// Calls isValid again instead of relying on the button state, so
						// _otherNumber is fresh before makeCall uses it.
						if (isValid()){
							makeCall(_otherNumber);
							
						}else{
							Toast.makeText(CallDialpad.this, "Number is invalid", Toast.LENGTH_SHORT).show();
							
						}
						
						break;
					}
					case SMS:{
						
						break;
					}
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btnContacts) {
				// Index 0 opens the in-app contact list and index 1 the system picker, and each
				// result returns through onActivityResult under its own request code.
				final CharSequence[] items = {getResources().getString(R.string.callDialpad_appAddressBook), "Phone Address Book"};
				
				new AlertDialog.Builder(CallDialpad.this).setTitle("Select Contact From").setItems(items, new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        if (which == 0) {
		                    Intent i = new Intent(CallDialpad.this, ContactList.class);

		                    i.putExtra("XTRAS_ACTION", "picker");
		                    i.putExtra("XTRAS_MODAL", true);

		                    startActivityForResult(i, RESULT_CODE_PICK_CONTACT_FROM_APP);
		 
				        } else if (which == 1) {
				            
				        	try{
				        		// Limits the system picker to contacts with phone numbers; a
				        		// failure to launch it is only reported.
				        		Intent picker = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					            startActivityForResult(picker, RESULT_CODE_PICK_CONTACT);

				            }catch(Exception ex){
				            	Crittercism.logHandledException(ex);

				            }
				        	
				        }
				    }
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				}).show();

			} else if (v.getId() ==  R.id.callDialpad_btn0) {
				addStroke("0");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn1) {
				addStroke("1");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_1, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn2) {
				addStroke("2");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_2, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn3) {
				addStroke("3");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_3, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn4) {
				addStroke("4");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_4, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn5) {
				addStroke("5");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_5, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn6) {
				addStroke("6");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_6, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn7) {
				addStroke("7");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_7, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn8) {
				addStroke("8");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_8, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btn9) {
				addStroke("9");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_9, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btnStar) {
				addStroke("*");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btnPound) {
				addStroke("#");
				
				if (_toneGenerator != null) {
					_toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, DTMF_DURATION);
				}
				
			} else if (v.getId() ==  R.id.callDialpad_btnBackslash) {
				remStroke();
			}
		}
		@Override
		public void onItemSelected(final org.holoeverywhere.widget.AdapterView<?> adapter, final View v, final int pos, final long id) {
			// The selected row id, converted to int, is used as an index into _contacts; virtual
			// contacts are not copied into the field.
			final Contact oContact = _contacts.get(new Long(id).intValue());
			
			if (oContact != null && !oContact.isVirtual()) {
				_etContact.setText(oContact.getNumber());
			}
		}
		
		@Override
		public void onNothingSelected(final org.holoeverywhere.widget.AdapterView<?> arg0) { /* nothing for now */ }
		
		@Override
		public void onTextChanged(CharSequence currentInput, int start, int before, int count) {
			if (currentInput.length() < 6 ){
				fadeOutNameLabel();
			}else{
				
				// Non-digits are removed, so a number typed with "+" is parsed as national digits
				// of the dialing country.
				String currentString = currentInput.toString().replaceAll("[^0-9]", "");
				
		        final String currentString1 = currentString;
		        
		        new Thread(new Runnable(){
		    		public void run(){	
		    			PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
		    			try {
		    				
		    				if (_dialingCountryCode.equalsIgnoreCase("UK")){
		    					_dialingCountryCode = "GB";
		    				}
		    				
		    				Phonenumber.PhoneNumber tmp = pU.parse(currentString1, _dialingCountryCode);
		    				
		    				// A valid number shows the matching contact name, or the add prompt
		    				// when the index reports the unknown name. Invalid or unparsable input
		    				// fades the label out.
		    				if (pU.isValidNumber(tmp)){
		    					
								final Contact c = ContactsIdx.getInstance(CallDialpad.this).findContact(currentString1);
		    					
		    					if (!c.getName().equalsIgnoreCase(getResources().getString(R.string.contactsUnknown_name))){
		    						runOnUiThread(new Runnable(){
		    							public void run(){
		    								fadeInLabelWithText(c.getName());
		    								
		    							}
		    						});
		    						
		    					}else{
		    						runOnUiThread(new Runnable(){
		    							public void run(){
		    								fadeInLabelWithText("+ Add To Contacts");
		    								
		    							}
		    						});
		    						
		    					}	
		    					
		    				}else{
		    					runOnUiThread(new Runnable(){
		    						public void run(){
		    							fadeOutNameLabel();
		    							
		    						}
		    					});
		    					
		    				}
		    				
		    			} catch (Exception e) {
		    				runOnUiThread(new Runnable(){
		    					public void run(){
		    						fadeOutNameLabel();
		    						
		    					}
		    				});
		    				
		    			}
		    			
		    		}
		    	}).start();
				
				// Runs on the UI thread right away, without waiting for the name lookup.
				validate();			 
				
			}
		}

		@Override
		public void afterTextChanged(Editable currentInput) {
			// The watcher is detached while the field is rewritten so the setText below does not
			// re-enter this method or onTextChanged. It is always reattached at the end, even when
			// parsing fails.
			_etContact.removeTextChangedListener(this);
			
			PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
			
			try {
				// Reparses the whole field on every edit and rewrites it in national format (or in
				// international format when its country code differs from the dialing country), then
				// moves the cursor to the end. If parsing fails, the text is left as typed and the
				// exception is only logged.
				Phonenumber.PhoneNumber tmp = pU.parse(currentInput.toString(), _dialingCountryCode);
				
				// Compares the parsed calling code with the dialing country's. For example,
				// "2025550123" under "US" shares code 1 and is shown as "(202) 555-0123".
				final boolean sameCountry = tmp.getCountryCode() == pU.getCountryCodeForRegion(_dialingCountryCode);
				_etContact.setText(pU.format(tmp, sameCountry ? PhoneNumberUtil.PhoneNumberFormat.NATIONAL : PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
				_etContact.setSelection(_etContact.getText().length());
				
			} catch (Exception ex) {
				Crittercism.logHandledException(ex);
			}
			_etContact.addTextChangedListener(this);
		}
		
	}
}
