/*
 * Lets the user choose a phone number in the country given by the starting intent. By default the
 * list shows area codes; for CA and US a text search swaps in matching available numbers, and the
 * GPS button reverse-geocodes the device location, finds that country in the passed-in list and
 * shows numbers near it. Tapping an area code opens ChooseNumber, and tapping a number opens
 * ChoosePackage; both get the country, area code, offer and country list and are marked modal.
 * _oldCountryCode holds the country from before a location search, so restoreOriginalAdapter can
 * return to it and to the area-code list. onCreate runs bindControls, bindData and bindListeners
 * in that order, since each uses views or data the earlier one set up.
 */
package com.alleren.base.activities.packages.numbers;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.AreaCodesAdapter;
import com.alleren.base.adapters.AvailableNumbersAdapter;
import com.alleren.base.helpers.GPSTracker;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.AreaCode;
import com.alleren.base.models.server.AvailableNumber;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.Offer;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.Toast;

public class ChooseAreaCode extends BaseActivity {

	private CountryCode _countryCode;
	/**
	 * Set when an area code is tapped and forwarded with later number picks; stays null if a
	 * number is picked from a search or location list first.
	 */
	private AreaCode _areaCode;
	private Offer _offer;
	private ListView _lvAreas;
	private EditText _etSearch;
	private ImageButton _btnClear;
	private ImageButton _btnGPS;
	/**
	 * Country in use before the first location search replaced it; null when nothing is waiting to
	 * be restored.
	 */
	private CountryCode _oldCountryCode;
	/**
	 * Area-code adapter built once in bindData and reattached on every restore.
	 */
	private AreaCodesAdapter _adapter;
	private GPSTracker _locationManager;
	/**
	 * Country list from the extras, scanned by the location lookup and forwarded to the next
	 * screens.
	 */
	private List<CountryCode> countries;

	private void bindControls() {
		_lvAreas = (ListView) findViewById(R.id.chooseAreaCode_lvAreaCodes);
		_etSearch = (EditText) findViewById(R.id.chooseAreaCode_etSearch);
		_btnClear = (ImageButton) findViewById(R.id.chooseArea_btnClear);
		_btnGPS = (ImageButton) findViewById(R.id.choose_btnGps);
		_locationManager = new GPSTracker(this);

		// bindControls runs before bindData, so _offer is still null here and only location
		// availability matters; bindData hides the button again when an offer is present.
		if (!_locationManager.canGetLocation() || _offer != null)
			_btnGPS.setVisibility(View.INVISIBLE);

		_btnGPS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked again at tap time, since location access can change after the button was
				// shown.
				if (_locationManager.canGetLocation()) {
					// The progress dialog is indeterminate and cannot be cancelled, so it stays
					// until code dismisses it.
					final ProgressDialog progressDialog = ProgressDialog.show(ChooseAreaCode.this, "Searching Available Numbers",
							"Please wait while we're searching for available numbers near you.", true, false);
					// The search text is cleared because the list is about to show location
					// results instead.
					_etSearch.setText("");

					// The lookup is posted to this thread's looper with a 500 ms delay, so the
					// dialog can appear before the geocoder call runs.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							try {
								Location loc = _locationManager.getLocation();
								Geocoder gcd = new Geocoder(ChooseAreaCode.this);
								// Asks the geocoder for at most one address.
								List<Address> addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
								// An empty result is only logged; get(0) below then throws, and
								// the catch block dismisses the dialog and restores the area-code
								// list.
								if (addresses.size() == 0) {
									Log.e(ChooseCountryCode.class.getName(), "Couldn't find address");
								}
								Address addr = addresses.get(0);

								// The current country is kept so a failed lookup can bring it
								// back, and the one from before the first search stays for
								// restoreOriginalAdapter.
								if (_oldCountryCode == null)
									_oldCountryCode = _countryCode;
								CountryCode previousCode = _countryCode;
								_countryCode = null;

								// the first offered country matching the current location wins
								for(CountryCode cc : countries){
									if(cc != null){
										if(cc.getCode().equalsIgnoreCase(addr.getCountryCode())) {
											_countryCode = cc;
											break;
										}
									}
								}

								// When no offered country matches, the previous country comes
								// back; if it is the one saved by this search, _oldCountryCode is
								// cleared. Example: a first search from CA saves CA, finds nothing
								// and resets the saved value to null; after a successful switch to
								// US, a failed second search returns to US and keeps CA saved.
								if (_countryCode == null) {
									AllerenApp.dismissDialog(progressDialog);
									Toast.makeText(ChooseAreaCode.this, "We do not offer numbers in your country!", Toast.LENGTH_LONG).show();
									_countryCode = previousCode;
									if (_countryCode == _oldCountryCode)
										_oldCountryCode = null;
								} else {
									// The progress dialog is handed to the adapter instead of
									// being dismissed here.
									_lvAreas.setAdapter(new AvailableNumbersAdapter(ChooseAreaCode.this, _countryCode, loc.getLatitude(), loc
											.getLongitude(), progressDialog));
									_lvAreas.setOnItemClickListener(new NumberClickListener());
								}
							} catch (Exception ex) {
								AllerenApp.dismissDialog(progressDialog);
								restoreOriginalAdapter();
								Crittercism.logHandledException(ex);
							} finally {
								// GPS is stopped whether the lookup succeeds, finds nothing or
								// throws.
								_locationManager.stopUsingGPS();
							}
						}
					}, 500);
				}
			}
		});
	}

	private void bindData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the screen logs and navigates away, leaving the country, adapter and
		// country list null.
		if (bundle == null) {
			Log.e(ChooseAreaCode.class.getName(), "Country code is not set, cannot choose area code");
			GoTo.gotoBuyNumberPackageStart();
		} else {
			_countryCode = (CountryCode) bundle.getSerializable("TX_COUNTRY_CODE");
			_offer = (Offer) bundle.get("TX_OFFER");
			if (_offer != null)
				_btnGPS.setVisibility(View.INVISIBLE);
			// Unchecked cast of the serialized list sent by the previous screen.
			countries = (List<CountryCode>) bundle.getSerializable("countries");
			_adapter = new AreaCodesAdapter(this, _countryCode);
			_lvAreas.setAdapter(_adapter);
			// Search is offered only when the country code is exactly "CA" or "US"; any other
			// country shows only the area-code list.
			boolean isSearchVisible = (_countryCode.getCode().equals("CA") || _countryCode.getCode().equals("US"));
			_etSearch.setVisibility(isSearchVisible ? View.VISIBLE : View.INVISIBLE);
			_btnClear.setVisibility(isSearchVisible ? View.VISIBLE : View.INVISIBLE);
			_lvAreas.setFastScrollEnabled(true);
		}
	}

	/**
	 * Brings back the country from before a location search, if one was saved, and reattaches the
	 * area-code adapter and its click listener.
	 */
	public void restoreOriginalAdapter() {
		if (_oldCountryCode != null) {
			_countryCode = _oldCountryCode;
			_oldCountryCode = null;
		}
		_lvAreas.setAdapter(_adapter);
		_lvAreas.setOnItemClickListener(new AreaCodeClickListener());
		_adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		_lvAreas.setOnItemClickListener(new AreaCodeClickListener());

		_btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(_etSearch.getWindowToken(), 0);
				_etSearch.setText("");
				restoreOriginalAdapter();
			}
		});

		_etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;

				// Only these two editor actions start a search; any other action is left unhandled
				// and returns false.
				if ((actionId == 233 || actionId == EditorInfo.IME_ACTION_NEXT)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(_etSearch.getWindowToken(), 0);

					// Empty text does not search but returns to the area-code list.
					if (_etSearch.length() > 0) {
						// The search uses the current country, which may be the one switched to by
						// a location search.
						_lvAreas.setAdapter(new AvailableNumbersAdapter(ChooseAreaCode.this, _countryCode, _etSearch.getText().toString()));
						_lvAreas.setOnItemClickListener(new NumberClickListener());
					} else
						restoreOriginalAdapter();
					handled = true;
				}

				return handled;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packages_numbers_choose_area_code);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		bindControls();
		bindData();
		bindListeners();
	}

	@Override
	public void onPause() {
		super.onPause();

		// The tracker is stopped on every pause so location updates do not continue while the
		// screen is hidden.
		if (_locationManager != null)
			_locationManager.stopUsingGPS();
	}

	@Override
	public void onBackPressed() {
		// isModal is inherited; a modal screen just closes, otherwise the country chooser opens
		// again with the current offer.
		if (isModal) {
			finish();
		} else {
			GoTo.gotoBuyNumberPackageChooseCountry(null, null, null, null, null, _offer);
		}
	}

	private class AreaCodeClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			// The area code is read from the row's tag and remembered so later number picks
			// forward it too.
			_areaCode = (AreaCode) view.getTag();
			startActivityForResult(
					new Intent(ChooseAreaCode.this, ChooseNumber.class).putExtra("TX_COUNTRY_CODE", _countryCode)
							.putExtra("TX_AREA_CODE", _areaCode).putExtra("TX_OFFER", _offer)
							.putExtra("countries", (Serializable)countries).putExtra("XTRAS_MODAL", true), 0);
		}

	}

	private class NumberClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			// The number comes from the row's tag, while the AvailableNumber at this position
			// supplies the location label; if that item is null, the country name is used instead.
			String _number = (String) view.getTag();
			AvailableNumber _avail = (AvailableNumber) parent.getItemAtPosition(position);
			startActivityForResult(
					new Intent(ChooseAreaCode.this, ChoosePackage.class).putExtra("TX_COUNTRY_CODE", _countryCode)
							.putExtra("TX_AREA_CODE", _areaCode).putExtra("TX_NUMBER", _number)
							.putExtra("TX_NAME", (_avail != null ? _avail.getLocation() : _countryCode.getName()))
							.putExtra("TX_OFFER", _offer).putExtra("countries", (Serializable)countries)
							.putExtra("XTRAS_MODAL", true), 0);
		}
	}

}
