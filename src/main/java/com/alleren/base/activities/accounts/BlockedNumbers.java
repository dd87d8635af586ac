/*
 * Screen for listing, adding and unblocking blocked phone numbers. onCreate finds the views, then
 * loads data, then attaches listeners. The list is rebuilt from DataProvider whenever
 * onBlockedNumbersChanged fires. A dialog of calling countries sets _dialingCountryCode. That code
 * drives the flag and prefix on the country button and is the default region when a typed number
 * is parsed. Accepted numbers go to blockNumber in E.164 form, and a long press on a row offers to
 * unblock it.
 */
package com.alleren.base.activities.accounts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.crittercism.app.Crittercism;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.BlockedNumbersAdapter;
import com.alleren.base.adapters.CallingCountriesAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.listeners.TextWatcher;
import com.alleren.base.models.server.BlockedNumber;
import com.alleren.base.providers.DataProvider;

import org.holoeverywhere.widget.ListView;

public class BlockedNumbers extends BaseActivity {
	private final String TAG = BlockedNumbers.class.getName();
	private EditText _etBlockPhone;
	private RelativeLayout _loBlockNumber;
	private Button _btnCountryCode;
	private Button _btnBlock;
	private ListView _lvBlockedNumbers;
	private BlockedNumbersAdapter _adapter;
	private Dialog _countryDialingDialog;
	private org.holoeverywhere.widget.EditText _etFilter;
	private ListView _lvCountries;
	/**
	 * Held by this activity instance; the filter watcher and country click
	 * handlers read whichever adapter the latest bindData created.
	 */
	private CallingCountriesAdapter _callingCountriesAdapter;
	/**
	 * Region code such as "US". It starts from the device locale's country and is replaced by each
	 * country picked in the dialog.
	 */
	private String _dialingCountryCode;
	
	private void bindControls() {
		_lvBlockedNumbers = (ListView)findViewById(R.id.lvBlockedNumbers);
		_loBlockNumber = (RelativeLayout)findViewById(R.id.blocked_loAddNumber);
		_btnCountryCode = (Button)findViewById(R.id.blocked_btnCountryCode);
		_btnBlock = (Button)findViewById(R.id.blocked_btnBlock);
		_etBlockPhone = (EditText)findViewById(R.id.blocked_etNumber);
		
		// The country dialog is built once and reused. Its list and filter live in the dialog's
		// own layout, so they are looked up through the dialog, not the activity.
		_countryDialingDialog = new Dialog(this);
		_countryDialingDialog.setContentView(R.layout.dialog_dialing_country);
		_lvCountries = (ListView)_countryDialingDialog.findViewById(R.id.dialpadCountryDialog_lvCountries);
		_etFilter = (org.holoeverywhere.widget.EditText)_countryDialingDialog.findViewById(R.id.dialpadCountryDialog_etFilter);
		_etFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				_callingCountriesAdapter.filterCountries(String.valueOf(cs));
			}
		});
	}
	
	private void bindData() {
		_adapter = new BlockedNumbersAdapter(this, DataProvider.BlockedNumbers.findAll(this));
		_lvBlockedNumbers.setAdapter(_adapter);
		
		_callingCountriesAdapter = new CallingCountriesAdapter(this);
		_lvCountries.setAdapter(_callingCountriesAdapter);
		
		_dialingCountryCode = getResources().getConfiguration().locale.getCountry();
		// loadCountrySelect reads _btnCountryCode and _callingCountriesAdapter, so it only runs
		// after both are set up.
		loadCountrySelect();
	}
	
	private void bindListeners() {
		_btnCountryCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (_callingCountriesAdapter != null) {
					// Clearing the filter makes the watcher refilter with an empty string, so text
					// typed on an earlier opening does not carry over.
					_etFilter.setText(null);
					_countryDialingDialog.setTitle("Choose Dialing Country");
					_countryDialingDialog.show();
				}
			}
		});
		_lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int selectedId, long arg3) {
				// The tapped item is the region code string; loadCountrySelect then refreshes the
				// button's flag and prefix to match.
				_dialingCountryCode = (String)_callingCountriesAdapter.getItem(selectedId);
				AllerenApp.dismissDialog(_countryDialingDialog);
				loadCountrySelect();
			}
		});
		_etBlockPhone.addTextChangedListener(new CustomTextWatcher(_etBlockPhone));
		_btnBlock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
				try {
					// The selected region is the default when the text has no leading "+". For
					// example, with "US" a ten-digit national number is formatted as "+1" followed
					// by those ten digits.
					Phonenumber.PhoneNumber tmp = pU.parse(_etBlockPhone.getText().toString(), _dialingCountryCode);
					if (pU.isValidNumber(tmp) == false) {
						// Throwing here sends invalid numbers into the same catch as parse
						// failures, so every rejection ends in the same toast.
						throw new Exception("Number Invalid");
					}
					else {
						blockNumber(pU.format(tmp , PhoneNumberUtil.PhoneNumberFormat.E164));
						_etBlockPhone.setText("");
						//close keyboard
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					    // The keyboard is hidden only after a successful block, so it stays up
					    // while the user corrects a rejected number.
					    imm.hideSoftInputFromWindow(_etBlockPhone.getWindowToken(),0);
					}
				}
				catch (Exception e) {
					Toast.makeText(BlockedNumbers.this, "Number entered is invalid", Toast.LENGTH_LONG).show();
				}
			}
		});
		_lvBlockedNumbers.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
				// Captured as final so the Yes handler, which runs later, unblocks the row that
				// was pressed.
				final BlockedNumber bn = _adapter.get(index);
				new AlertDialog.Builder(BlockedNumbers.this)
				.setTitle("Unblock Number?")
				.setMessage("Do you want to unblock this number?")
				.setPositiveButton("Yes.", new DialogInterface.OnClickListener()
				{ @Override
					public void onClick(DialogInterface dialog,
							int which) {
						unblockNumber(bn.getNumber());
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
						@Override
						public void onClick(DialogInterface dialog, int which) {}
				})
				.show();
				// Returning true consumes the long press.
				return true;
			}
		});
	}

	private void loadCountrySelect() {
		try {
			// The flag is looked up by name; region "GB" gives "flags_gb". With no such resource
			// getIdentifier yields 0, getDrawable throws, and the catch logs the error and clears
			// the icon.
			Drawable flag = getResources().getDrawable(getResources().getIdentifier("flags_" + _dialingCountryCode.toLowerCase(), "drawable", getPackageName()));
		    // setCompoundDrawables uses the drawable's bounds as they stand, so they are set first
		    // or the flag would not be drawn.
		    flag.setBounds(0, 0, 48, 32);
		    _btnCountryCode.setCompoundDrawables(flag, null, null, null);
		}
		catch (Exception ex) {
			Crittercism.logHandledException(ex);
			_btnCountryCode.setCompoundDrawables(null, null, null, null);
		}
		
		PhoneNumberUtil pU = PhoneNumberUtil.getInstance();
		try {
			// "US" gives calling code 1, so the button reads "+1". Any exception here or in the
			// selection below is only logged.
			_btnCountryCode.setText("+" + pU.getCountryCodeForRegion(_dialingCountryCode));
			_lvCountries.setSelection(_callingCountriesAdapter.getItemPosition(getNumber().getCountry()));
		}
		catch (Exception e) { logError("Error parsing phone for country"); }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blocked_numbers);
		
		// bindData needs the views found by bindControls, and bindListeners attaches to both the
		// views and the adapters.
		bindControls();
		bindData();
		bindListeners();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.navigation, menu);
		MenuItem menuItem = menu.findItem(R.id.awnBtnAdd);
		menuItem.setVisible(true);
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				// Each press toggles the add-number row; returning false leaves the event
				// unconsumed.
				if (_loBlockNumber.getVisibility() == View.VISIBLE) {
					_loBlockNumber.setVisibility(View.GONE);
				}
				else {
					_loBlockNumber.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		return true;
	}
	
	@Override
	public void onBackPressed() {
		GoTo.Settings();
	}
	
	@Override
	protected void onBlockedNumbersChanged() {
		// A new adapter is built from a fresh findAll query, not patched, so the list matches what
		// is stored now.
		_adapter = new BlockedNumbersAdapter(this, DataProvider.BlockedNumbers.findAll(this));
		_lvBlockedNumbers.setAdapter(_adapter);
		_adapter.notifyDataSetChanged();
	}
	
	/*
	 * Custom Objects
	 */
	private class CustomTextWatcher extends TextWatcher {
	    private EditText etNumber;

	    public CustomTextWatcher(EditText et) {
	        etNumber = et;
	    }
		@Override
		public void afterTextChanged(Editable s) { }
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String formated =  PhoneNumberUtils.formatNumber(s.toString());

            // setText fires onTextChanged again, so the watcher is removed around it to stop
            // endless recursion.
            etNumber.removeTextChangedListener(this);
            etNumber.setText(formated);
            etNumber.addTextChangedListener(this);
            // After replacing the text, the cursor is moved to the end so typing continues after
            // the last digit.
            etNumber.setSelection(etNumber.getText().length());

		}
	}
}
