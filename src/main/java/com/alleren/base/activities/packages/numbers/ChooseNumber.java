/*
 * Lists phone numbers available in a chosen country and optional area, with a text search for US
 * and Canadian numbers and a GPS search for numbers near the device. All three sources share one
 * list view. The adapter built from the intent extras is the default; the search and GPS paths
 * replace it with new adapters, and restoreOriginalAdapter puts the default back. A GPS search can
 * switch to the country the device is in, saving the original in _oldCountryCode so that restoring
 * brings it back. Tapping a number opens the package screen with the country, area, number and
 * country list.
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
import com.alleren.base.adapters.AvailableNumbersAdapter;
import com.alleren.base.helpers.GPSTracker;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.AreaCode;
import com.alleren.base.models.server.AvailableNumber;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.Offer;

import java.io.Serializable;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.Toast;

public class ChooseNumber extends BaseActivity {

	private AvailableNumbersAdapter _adapter;
	private CountryCode _countryCode;
	/**
	 * Country in use before the first GPS switch, or null when no switch is pending;
	 * restoreOriginalAdapter restores it and then clears it.
	 */
	private CountryCode _oldCountryCode;
	private AreaCode _areaCode;
	private ListView _lvNumbers;
	private EditText _etSearch;
	private ImageButton _btnClear;
	private ImageButton _btnGPS;
	private GPSTracker _locationManager;
	private String _number;
	private Offer _offer;
	/**
	 * Full country list from the intent's "countries" extra; it is used to resolve the GPS country
	 * and is passed on to later screens.
	 */
	private List<CountryCode> countries;
	
	private void bindControls()
	{
		_lvNumbers = (ListView) findViewById(R.id.chooseNumber_lvNumbers);
		_etSearch = (EditText)findViewById(R.id.chooseAreaCode_etSearch);
		_btnClear = (ImageButton)findViewById(R.id.chooseArea_btnClear);
		_btnGPS = (ImageButton)findViewById(R.id.choose_btnGps);

		_locationManager = new GPSTracker(this);
		
		// Hides the GPS button when no location is available or an offer is attached, keeping its
		// layout space.
		if (!_locationManager.canGetLocation() || _offer != null)
		{
			_btnGPS.setVisibility(View.INVISIBLE);
		}
		
		_btnGPS.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Check if GPS enabled
				if(_locationManager.canGetLocation()) {		        
					// Create progress dialog
					final ProgressDialog progressDialog = ProgressDialog.show(ChooseNumber.this, "Searching Available Numbers", "Please wait while we're searching for available numbers near you.", true, false);
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Clears the text query so the field does not show a search that no
							// longer matches the list.
							_etSearch.setText("");
							try{
								Location loc = _locationManager.getLocation();                        	                      
								Geocoder geocoder = new Geocoder(ChooseNumber.this);
								List<Address> addresses = null;					
								addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
								
								if(addresses.size() == 0){
									Log.e(ChooseCountryCode.class.getName(), "Couldn't find address");
								}
																
								Address address = addresses.get(0);
								
								// Example: the country is US and the device is in Canada. The
								// first search saves US here, previousCode is US, and the loop
								// picks CA; a later restore returns to US. If the device's country
								// is not in the list, _countryCode goes back to US, which equals
								// the saved code, so the save is dropped. On a second search while
								// showing CA, US stays saved and an unmatched result leaves CA in
								// place.
								if(_oldCountryCode == null){
									_oldCountryCode = _countryCode;
								}
								CountryCode previousCode = _countryCode;
								_countryCode = null;
								
								// Compares ISO codes ignoring case and skips null entries; the
								// first match wins.
								for(CountryCode code : countries){
									if(code != null && code.getCode().equalsIgnoreCase(address.getCountryCode())){
										_countryCode = code;
										break;	
									}
								}
								
								if(_countryCode == null){
									AllerenApp.dismissDialog(progressDialog);
									Toast.makeText(ChooseNumber.this, "We do not offer numbers in your country!", Toast.LENGTH_LONG).show();
									_countryCode = previousCode;
									if(_countryCode == _oldCountryCode){
										_oldCountryCode = null;
									}
									return;
								}
									
								// The dialog is handed to the new adapter rather than being
								// dismissed here.
								_lvNumbers.setAdapter(new AvailableNumbersAdapter(ChooseNumber.this, _countryCode, loc.getLatitude(), loc.getLongitude(), progressDialog));
								_lvNumbers.setOnItemClickListener(new NumberListClickListener());
							}catch(Exception ex){
								// Any failure, including a geocoder exception, hides the dialog,
								// returns to the original country and list, and logs the exception
								// as handled.
								AllerenApp.dismissDialog(progressDialog);
								restoreOriginalAdapter();
								Crittercism.logHandledException(ex);
							}
							finally{
								
								// Runs on every exit from the try block, including the
								// unsupported-country return, so tracking stops after each search
								// attempt.
								_locationManager.stopUsingGPS();
							}								                                                
						}							
					}, 500);		            
				}
			}			
		});
	}	
	private void bindData()
	{
		// Pick up intends and store any data
		Intent intend = getIntent();
		Bundle data = intend.getExtras();
		
		if(data == null)
		{
			Log.e(ChooseAreaCode.class.getName(), "No bundle found, cannot choose number");
			GoTo.gotoBuyNumberPackageStart();
		}
		else
		{
			_countryCode = (CountryCode)data.getSerializable("TX_COUNTRY_CODE");
			_areaCode = (AreaCode)data.getSerializable("TX_AREA_CODE");
			_offer = (Offer)data.get("TX_OFFER");
			if(_offer != null)
			{
				_btnGPS.setVisibility(View.INVISIBLE);
			}
			// Default list for the country and area from the extras; restoreOriginalAdapter
			// returns to this adapter.
			_adapter = new AvailableNumbersAdapter(this, _countryCode, _areaCode);
			if(_adapter == null)
			{
				Log.e(ChooseAreaCode.class.getName(), "Failed to create numbers adapter");
				GoTo.gotoBuyNumberPackageStart();
			}
			_lvNumbers.setAdapter(_adapter);
			
			// Text search is offered only for the "CA" and "US" country codes; elsewhere the field
			// and clear button are hidden but keep their space.
			boolean isSearchVisible = (_countryCode.getCode().equals("CA") || _countryCode.getCode().equals("US"));
			
			_etSearch.setVisibility((isSearchVisible) ? View.VISIBLE : View.INVISIBLE);
			_btnClear.setVisibility((isSearchVisible) ? View.VISIBLE : View.INVISIBLE);			
			countries = (List<CountryCode>)data.getSerializable("countries");
		}
	}
	
	public void restoreOriginalAdapter()
	{
		// Reverts a pending GPS country switch before showing the default list again.
		if(_oldCountryCode != null){
			_countryCode = _oldCountryCode;
			_oldCountryCode = null;
		}
		
		_lvNumbers.setAdapter(_adapter);		
		_adapter.notifyDataSetChanged();
	}
	
	private void bindListeners()
	{
		_lvNumbers.setOnItemClickListener(new NumberListClickListener());
		
		_btnClear.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard before clearing the query and returning to the default list.
				imm.hideSoftInputFromWindow(_etSearch.getWindowToken(), 0);
				_etSearch.setText("");			
				restoreOriginalAdapter();
			}
		});
		
		_etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == 233 || actionId == EditorInfo.IME_ACTION_NEXT){
					
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(_etSearch.getWindowToken(), 0);
					
					// A non-empty query builds a search adapter for the current country, and an
					// empty one falls back to the default list. The click listener stays
					// NumberListClickListener in both cases.
					if(_etSearch.length() > 0){
						_lvNumbers.setAdapter(new AvailableNumbersAdapter(ChooseNumber.this, _countryCode, _etSearch.getText().toString()));
					}else
					{
						restoreOriginalAdapter();
					}
					
					// Returning true marks the editor action as handled.
					return true;
				}
				
				return false;
			}
		});
	}

	//------------------------------------------
	///
	///	ANDROID STUFF
	///
	//-------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_packages_numbers_choose_number);
		
		// Keeps the keyboard closed on entry even though the screen has a text field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		bindControls();
		bindData();
		bindListeners();
	}
	@Override
	public void onPause() {
		super.onPause();
		
		if(_locationManager != null)
		{
			_locationManager.stopUsingGPS();
		}
			
	}
	@Override
	public void onBackPressed() {
		// isModal comes from BaseActivity. As a modal the screen just finishes; otherwise it
		// navigates back to area choice or country choice, depending on whether the current
		// country has areas.
		if(isModal)
			finish();
		else
		{
			if(_countryCode.isHasAreas()){
				GoTo.gotoBuyNumberPackageChooseAreaCode(null, _countryCode, null, null, null, _offer, countries);
			}
			else{
				GoTo.gotoBuyNumberPackageChooseCountry(null, null, null, null, null, _offer);
			}
		}    	
	}
	//------------------------------------------
	///
	///	EVENT LISTENERS
	///
	//-------------------------------------------
	private class NumberListClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// The row tag carries the number string, and the adapter item supplies the location
			// name.
			_number = (String)v.getTag();		
			
			AvailableNumber _avail = (AvailableNumber)a.getItemAtPosition(position);
			
			// TX_NAME falls back to the current country's name when the item at that position is
			// null; the current country may be one picked by a GPS search.
			startActivityForResult(new Intent(ChooseNumber.this, ChoosePackage.class)
				.putExtra("TX_COUNTRY_CODE", ChooseNumber.this._countryCode)
				.putExtra("TX_AREA_CODE", ChooseNumber.this._areaCode)
				.putExtra("TX_NUMBER", ChooseNumber.this._number)
				.putExtra("TX_NAME", (_avail!=null) ? _avail.getLocation() : ChooseNumber.this._countryCode.getName())
				.putExtra("TX_OFFER", ChooseNumber.this._offer)
				.putExtra("countries", (Serializable)countries)
			    .putExtra("XTRAS_MODAL", true), 0);
		}
		
	}
}
