/*
 * Shows the packages that can extend an existing phone number and sends the chosen one to the
 * summary screen as an "extend" action. bindData reads the number from XTRAS_NUMBER, stores it
 * through the inherited setNumber, and builds the package list for the number's country. A tap
 * pairs the chosen package with its subscription package. It also builds a minimal CountryCode
 * from the number's country, so the summary screen gets the same extras as in the purchase flow.
 */
package com.alleren.base.activities.packages.numbers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alleren.base.GoTo;
import com.alleren.base.R;
import com.alleren.base.adapters.ExtendPackagesAdapter;
import com.alleren.base.layouts.PurchaseActivity;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.PhoneNumber;

public class ChooseExtendPackage extends PurchaseActivity {

	public static final int ChoosePackageCode = 31017;
	
	private ListView _lvPackages;
	private ExtendPackagesAdapter _adapter;
	private NumberPackage _numberPackage;
	private NumberPackage _subscriptionPackage;
	private PhoneNumber _number;
	
	private void bindControls()
	{
		_lvPackages = (ListView) findViewById(R.id.chooseExtendPackage_lvPackages);
	}
	
	private void bindData()
	{
		// Pick up intends and store any data
		Intent intend = getIntent();
		Bundle data = intend.getExtras();
		
		setNumber((PhoneNumber)data.getSerializable("XTRAS_NUMBER"));
		_number = getNumber();
		
		// Without a number there is no country to list packages for, so the user is sent home and
		// no adapter is created.
		if(_number == null){
			GoTo.Home();
		}
		else{
			// "UK" is rewritten to the ISO code "GB" on the number object itself, so the adapter
			// and the CountryCode built on a tap both see "GB".
			if(_number.getCountry().equalsIgnoreCase("UK")){
				_number.setCountry("GB");
			}
			
			_adapter = new ExtendPackagesAdapter(this, _number.getCountry(), null);			
			_lvPackages.setAdapter(_adapter);
		}

	}
	
	private void bindListeners()
	{
		_lvPackages.setOnItemClickListener(new PackageListClickListener());

	}

	//------------------------------------------
	///
	///	ANDROID STUFF
	///
	//-------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_choose_extend_package);

		bindControls();
		bindData();
		bindListeners();
		useCustomActionBar();
	}

	//------------------------------------------
	///
	///	EVENT LISTENERS
	///
	//-------------------------------------------
	private class PackageListClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> a, View v, int position, long id) {
			_numberPackage = (NumberPackage)v.getTag();
			// Each package names its subscription by id, and the adapter resolves that id to the
			// matching package object.
			_subscriptionPackage = _adapter.getSubscriptionPackage(_numberPackage.getSubscriptionId());
			
			CountryCode ccode = new CountryCode();
			ccode.setCode(_number.getCountry());
			// Terms-of-service confirmation is switched off for this CountryCode, which only
			// carries the code of a number the user already has.
			ccode.setConfirmTermsOfService(false);
			
			startActivity(new Intent(ChooseExtendPackage.this, NumberSummary.class)
			.putExtra("TX_PACKAGE", _numberPackage)
			.putExtra("TX_SUB_PACKAGE", _subscriptionPackage)
			.putExtra("TX_NUMBER", _number)
			.putExtra("TX_COUNTRY_CODE", ccode)
			.putExtra("XTRAS_ACTION", "extend")
			.putExtra("XTRAS_MODAL", true));
		}
	}
}
