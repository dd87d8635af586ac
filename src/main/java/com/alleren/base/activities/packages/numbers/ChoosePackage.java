/*
 * Shows the number packages available for a chosen country and, when one is tapped, forwards the
 * buyer's choices to NumberSummary. onCreate finds the list view, then reads the country, area
 * code, number, name, offer and country list from the launching intent, builds the adapter from
 * the country and offer, and finally attaches the click listener. These values are kept in fields
 * so the click handler and back navigation can pass them on unchanged.
 */
package com.alleren.base.activities.packages.numbers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alleren.base.GoTo;
import com.alleren.base.R;
import com.alleren.base.adapters.NumberPackagesAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.AreaCode;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.Offer;

import java.io.Serializable;
import java.util.List;

public class ChoosePackage extends BaseActivity{


	// controls
	private ListView _lvPackages;

	// data
	private CountryCode _countryCode;
	private String _number;
	private String _name;
	private AreaCode _areaCode;
	private NumberPackagesAdapter _adapter;
	private Offer _offer;
	private NumberPackage _numberPackage;
	private NumberPackage _subscriptionPackage;

	private List<CountryCode> countries;
	
	/**
	 * Method: bindControls
	 */
	private void bindControls(){
		_lvPackages = (ListView) findViewById(R.id.choosePackage_lvPackages);
	}

	/**
	 * Method: bindData
	 */
	private void bindData(){

		/*******
		 * Get Bundle
		 *******/
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// Without extras nothing can be read, so the flow is sent back to its first step through
		// GoTo.
		if (bundle == null){
			Log.e(ChooseAreaCode.class.getName(), "No bundle found, cannot choose package");
			GoTo.gotoBuyNumberPackageStart();
		}else{
			_countryCode = (CountryCode)bundle.getSerializable("TX_COUNTRY_CODE");
			_number = bundle.getString("TX_NUMBER");
			_areaCode = (AreaCode)bundle.getSerializable("TX_AREA_CODE");
			// The offer is read with the untyped get and cast, so whatever is stored under
			// TX_OFFER must be an Offer or the cast throws.
			_offer = (Offer) bundle.get("TX_OFFER");
			_name = bundle.getString("TX_NAME");
			/*******
			 * Create adapter for Package
			 *******/
			_adapter = new NumberPackagesAdapter(this, _countryCode, _offer);

			_lvPackages.setAdapter(_adapter);

			/*******
			 * Data Errors
			 *******/
			if (_countryCode == null){
				Log.e(ChooseAreaCode.class.getName(), "Country not specified...");
				GoTo.gotoBuyNumberPackageStart();
			}
			
			// The country list is not used here; it is only passed along to the summary screen and
			// to the back-navigation helpers.
			countries = (List<CountryCode>)bundle.getSerializable("countries");
		}

	}

	/**
	 * Method: bindListeners
	 */
	private void bindListeners() {
		_lvPackages.setOnItemClickListener(new PackageListClickListener());
	}

	/********************************
	 * Listeners
	 *******************************/

	/**
	 * Class: PackageListClickListener
	 */
	private class PackageListClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// The package comes from the tag of the clicked row view, not from the adapter by
			// position.
			_numberPackage = (NumberPackage) v.getTag();
			
			// The adapter looks up the subscription package paired with the chosen package by its
			// subscription id. Both packages and every collected value are then sent to
			// NumberSummary with the modal flag set. NumberSummary shows its subscription checkbox
			// only when TX_SUB_PACKAGE is non-null.
			_subscriptionPackage = _adapter.getSubscriptionPackage(_numberPackage.getSubscriptionId());
			
			/*******
			 * Move to Summary
			 *******/
			startActivityForResult(new Intent(ChoosePackage.this, NumberSummary.class)
			.putExtra("TX_PACKAGE", _numberPackage)
			.putExtra("TX_SUB_PACKAGE", _subscriptionPackage)
			.putExtra("TX_COUNTRY_CODE", _countryCode)
			.putExtra("TX_AREA_CODE", _areaCode)
			.putExtra("TX_NUMBER", _number)
			.putExtra("TX_NAME", _name)
			.putExtra("TX_OFFER", _offer)
			.putExtra("countries", (Serializable)countries)
			.putExtra("XTRAS_MODAL", true), 0);
		}

	}

	/********************************
	 * Life Cycle
	 *******************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packages_numbers_choose_package);

		// The list must be found first because bindData sets the adapter on it and bindListeners
		// attaches the click listener to it.
		bindControls();
		bindData();
		bindListeners();
	}
	
	@Override
	public void onBackPressed(){
		// When isModal is set the screen just closes back to its caller. Otherwise it rebuilds the
		// previous step: the area-code chooser if the country has areas and none was picked, else
		// the number chooser, carrying the country, area code, offer and country list.
		if (isModal){
			finish();
		}else{
			if (_countryCode.isHasAreas() && _areaCode == null)
				GoTo.gotoBuyNumberPackageChooseAreaCode(null, _countryCode, null, null, null, _offer, countries);
			else
				GoTo.gotoBuyNumberPackageChooseNumber(null, _countryCode, _areaCode, null, null, _offer, countries);
		}
	}


}
