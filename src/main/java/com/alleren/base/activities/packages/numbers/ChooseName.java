/*
 * Shows a text field for naming a new number, prefilled from the name passed in or else from the
 * country's name. onCreate reads the intent extras before the field is filled, because
 * setDefaultName uses the name and country code they supply. A text watcher keeps _name in step
 * with the field. Focus handling clears the field for typing while keeping the last name, then
 * restores the default if the user leaves it empty.
 */
package com.alleren.base.activities.packages.numbers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alleren.base.GoTo;
import com.alleren.base.R;
import com.alleren.base.Validating;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.listeners.TextWatcher;
import com.alleren.base.models.server.AreaCode;
import com.alleren.base.models.server.CountryCode;
import com.alleren.base.models.server.NumberPackage;
import com.alleren.base.models.server.Offer;

public class ChooseName extends BaseActivity implements Validating {
	
	private NumberPackage _numberPackage;
	private CountryCode _countryCode;
	private AreaCode _areaCode;
	private Offer _offer;
	private String _number;
	private String _name;
	private Button _btnNext;
	private EditText _etName;

	private void bindControls()
	{
		_btnNext = (Button) findViewById(R.id.chooseName_btnNext);
		_etName = (EditText) findViewById(R.id.chooseName_etName);
	}
	
	private void bindData()
	{
		// Pick up intends and store any data
		Intent intend = getIntent();
		Bundle data = intend.getExtras();
		
		// A missing bundle leads back to the start; setDefaultName then finds no country code and
		// leaves the field empty.
		if(data == null)
		{
			Log.e(ChooseAreaCode.class.getName(), "No bundle found, cannot set name");
			GoTo.gotoBuyNumberPackageStart();
		}
		else
		{
			_numberPackage = (NumberPackage)data.getSerializable("TX_PACKAGE");
			_countryCode = (CountryCode)data.getSerializable("TX_COUNTRY_CODE");
			_areaCode = (AreaCode)data.getSerializable("TX_AREA_CODE");
			_number = data.getString("TX_NUMBER");
			_offer = (Offer)data.get("TX_OFFER");
			// TX_NAME is the location name picked on the number screen; when it is absent, the
			// country name is used instead.
			_name = data.getString("TX_NAME");
		}
	}
	
	private void setDefaultName()
	{
		// Shows the first value available: the passed name, then the country's name, then an empty
		// string.
		_etName.setText(String.format("%s", ((_name!=null) ? _name : ((_countryCode!=null) ? _countryCode.getName() : "")), _number));
	}
	
	private void bindListeners()
	{
		_etName.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				_name = s.toString();
			}
		});
		
		_etName.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// Clearing the field fires the text watcher, which would set _name to an empty
					// string, so the value is saved first and put back.
					String name = _name;
					_etName.setText("");
					_name = name;
				}
				
				// Example: with _name "London", focusing clears the field, and leaving it
				// untouched refills "London". If the user types and then deletes everything, the
				// watcher has set _name to "" (not null), so the field stays empty.
				if(!hasFocus && _etName.getText().length() == 0){
					setDefaultName();
				}
			}
		});
		
		_btnNext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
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
		
		setContentView(R.layout.activity_packages_numbers_choose_name);
		bindControls();
		bindData();
		bindListeners();
		
		setDefaultName();
	}

	//------------------------------------------
	///
	///	EVENT LISTENERS
	///
	//-------------------------------------------
    @Override
    public void onBackPressed() {
        // Do nothing.
    }

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void validate() {
		if(isValid())
		{
		}
	}

}
