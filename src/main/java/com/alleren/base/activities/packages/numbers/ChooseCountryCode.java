/*
 * Lets the user pick a country for a new phone number, either by tapping a row in the country list
 * or by locating the device and jumping straight to numbers available nearby. onCreate runs
 * bindControls, bindData and bindListeners in that order, since the listeners need the list view
 * and adapter that the first two create. One list view serves two modes: the country adapter with
 * CountryCodeClickListener, and an available-numbers adapter with NumberClickListener that the GPS
 * button installs. restoreOriginalAdapter switches back to the country mode. A tap in either mode
 * starts the next screen with the chosen country, the offer and the full country list as extras.
 */
package com.alleren.base.activities.packages.numbers;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.crittercism.app.Crittercism;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.adapters.AvailableNumbersAdapter;
import com.alleren.base.adapters.CountryCodesAdapter;
import com.alleren.base.helpers.GPSTracker;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.AvailableNumber;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.Offer;

import java.io.Serializable;
import java.util.List;

import org.holoeverywhere.app.ProgressDialog;
import org.holoeverywhere.widget.Toast;

public class ChooseCountryCode extends BaseActivity {

    private ListView _lvCountries;
    private CountryCodesAdapter _adapter;
    private CountryCode _countryCode;
    private ImageButton _btnGPS;
    private GPSTracker _locationManager;
    private Offer _offer;
    /**
     * Set when the launching intent's XTRAS_ACTION is "NoNumber" in any letter case; it changes
     * where the back button leads.
     */
    private boolean fromNoNumber = false;
    private void bindControls()
	{
		_lvCountries = (ListView) findViewById(R.id.chooseCountryCode_lvCountries);
		_btnGPS= (ImageButton) findViewById(R.id.choose_btnGps);
		
		_locationManager = new GPSTracker(this);
		
		// Hides the GPS button when no location source is available or an offer is attached;
		// INVISIBLE keeps the button's layout space.
		if (!_locationManager.canGetLocation() || _offer != null)
		{
			_btnGPS.setVisibility(View.INVISIBLE);
		}
	}
	
	private void bindData()
	{
		// Pick up intends and store any data
		Intent intend = getIntent();
		Bundle data = intend.getExtras();
		// An offer carried in from the caller hides the GPS search and is passed to the country
		// adapter and to every screen launched from here.
		_offer = (Offer)data.get("TX_OFFER");
		if (_offer != null)
		{
			_btnGPS.setVisibility(View.INVISIBLE);
		}
		String xtras_action = (String)data.get("XTRAS_ACTION");
		if(xtras_action != null && xtras_action.equalsIgnoreCase("NoNumber")){
			fromNoNumber = true;
		}
		// The adapter receives the offer too, so the countries it lists can depend on it.
		_adapter = new CountryCodesAdapter(this, _offer);
		_lvCountries.setAdapter(_adapter);
	}
	
	private void bindListeners()
	{
		_lvCountries.setOnItemClickListener(new CountryCodeClickListener());
		
		
		_btnGPS.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Check if GPS enabled
				if(_locationManager.canGetLocation()) {		        
					// Create progress dialog
					final ProgressDialog progressDialog = ProgressDialog.show(ChooseCountryCode.this, "Searching Available Numbers", "Please wait while we're searching for available numbers near you.", true, false);
					Handler handler = new Handler();
					// The Handler is created on the UI thread, so the lookup below runs there 500
					// ms after the progress dialog is shown.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							try{
								Location loc = _locationManager.getLocation();                        	                      
								Geocoder geocoder = new Geocoder(ChooseCountryCode.this);
								List<Address> addresses = null;					
								// Asks for at most one address for the current fix. The geocoder
								// can throw, and any exception here lands in the catch block,
								// which hides the dialog and returns the list to country mode.
								addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
								
								if(addresses.size() == 0){
									Log.e(ChooseCountryCode.class.getName(), "Couldn't find address");
								}
																
								Address address = addresses.get(0);
																
								// Matches the device's ISO country code against the adapter's
								// countries; null means that country is not in the list.
								_countryCode = _adapter.getCountry(address.getCountryCode());
								
								if(_countryCode == null){
									AllerenApp.dismissDialog(progressDialog);
									Toast.makeText(ChooseCountryCode.this, "We do not offer numbers in your country!", Toast.LENGTH_LONG).show();
									                              
									return;
								}
									
								// Switches the list to numbers near the current coordinates and
								// swaps the click listener to match. The progress dialog is handed
								// to the new adapter instead of being dismissed here.
								_lvCountries.setAdapter(new AvailableNumbersAdapter(ChooseCountryCode.this, _countryCode, loc.getLatitude(), loc.getLongitude(), progressDialog));
								_lvCountries.setOnItemClickListener(new NumberClickListener());									                        
							}catch(Exception ex){
								AllerenApp.dismissDialog(progressDialog);
								restoreOriginalAdapter();
								Crittercism.logHandledException(ex);
							}
							finally{
								
								// Runs on success, on the unsupported-country return and on
								// failure, so location tracking stops after every search attempt.
								_locationManager.stopUsingGPS();
							}								                                                
						}							
					}, 500);		            
				}
			}
		});
	}
	/**
	 * Undoes the GPS mode. Both the adapter and the listener must be restored, otherwise a tap on
	 * a country row would be handled as a number pick.
	 */
	public void restoreOriginalAdapter()
	{
		_lvCountries.setAdapter(_adapter);
		_lvCountries.setOnItemClickListener(new CountryCodeClickListener());	
		_adapter.notifyDataSetChanged();
	}

	//------------------------------------------
	///
	///	ANDROID STUFF
	///
	//-------------------------------------------
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_packages_numbers_choose_country_code);

		bindControls();
		bindData();
		bindListeners();
	}
	@Override
	public void onPause() {
		super.onPause();
		
		if(_locationManager != null)
		{
			// Stops location tracking whenever the screen leaves the foreground, in addition to
			// the stop after each GPS search.
			_locationManager.stopUsingGPS();
		}
			
	}
    @Override
    public void onBackPressed() {
    	// When opened from the no-number path, back jumps to the buy-PIN package screen instead of
    	// the previous activity.
    	if(fromNoNumber){
            GoTo.gotoBuyNumberPackageSelectBuyPin();    		
    	}else{
    		super.onBackPressed();    		
    	}
        
    }
	//------------------------------------------
	///
	///	EVENT LISTENERS
	///
	//-------------------------------------------
	private class CountryCodeClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// The row view's tag carries the CountryCode for that row.
			_countryCode = (CountryCode)v.getTag();					
			
			// Countries with areas go through area selection first, and the others go straight to
			// number selection. Both receive the same extras, with XTRAS_MODAL set and request
			// code 0.
			if(_countryCode.isHasAreas()){
				startActivityForResult(new Intent(ChooseCountryCode.this, ChooseAreaCode.class)
                    .putExtra("TX_COUNTRY_CODE",ChooseCountryCode.this._countryCode)
                    .putExtra("TX_OFFER", _offer)
                    .putExtra("countries", (Serializable)_adapter.getCountries())
                    .putExtra("XTRAS_MODAL", true), 0);	
			}
			else{
				startActivityForResult(new Intent(ChooseCountryCode.this, ChooseNumber.class)
                    .putExtra("TX_COUNTRY_CODE", ChooseCountryCode.this._countryCode)
                    .putExtra("TX_OFFER", _offer)
                    .putExtra("countries", (Serializable)_adapter.getCountries())
                    .putExtra("XTRAS_MODAL", true), 0);	
			}		
		}		
	}

	private class NumberClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			// Number rows carry the number string as their view tag, while the adapter item
			// supplies the location used as the display name.
			String _number = (String)v.getTag();	
			
			AvailableNumber _avail = (AvailableNumber)a.getItemAtPosition(position);
			
			// The name falls back to the country's name when the adapter has no item at that
			// position. No area code is sent, since this path skips area selection.
			startActivityForResult(new Intent(ChooseCountryCode.this, ChoosePackage.class)
			.putExtra("TX_COUNTRY_CODE", ChooseCountryCode.this._countryCode)
			.putExtra("TX_NUMBER", _number)
			.putExtra("TX_NAME", (_avail!=null) ? _avail.getLocation() : ChooseCountryCode.this._countryCode.getName())
			.putExtra("TX_OFFER", ChooseCountryCode.this._offer)
			.putExtra("countries", (Serializable)ChooseCountryCode.this._adapter.getCountries())
			.putExtra("XTRAS_MODAL", true), 0);
		}
	}
	
}
