/*
 * Lists the numbers that can be extended, using an ExtendableNumbersAdapter built from this
 * activity alone, and opens ChooseExtendPackage for the tapped one.
 */
package com.alleren.base.activities.packages.numbers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alleren.base.R;
import com.alleren.base.adapters.ExtendableNumbersAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.PhoneNumber;

public class ExtendNumbers extends BaseActivity{

	private ExtendableNumbersAdapter _adapter;
	private ListView lvNumbers;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extend_numbers);
		// The list view must be found before the adapter and click listener are attached to it.
		bindControls();
		bindData();
		bindListeners();
	}
	
	private void bindControls(){
		lvNumbers = (ListView)findViewById(R.id.extendNumbers_lvNumbers);
	}
	
	private void bindData(){
		_adapter = new ExtendableNumbersAdapter(this);
		lvNumbers.setAdapter(_adapter);
	}
	
	private void bindListeners(){
		lvNumbers.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's PhoneNumber is taken from the adapter by position and sent as
				// XTRAS_NUMBER with the modal flag set, under request code 31017.
				PhoneNumber number = _adapter.getItem(position);
				startActivityForResult(new Intent(ExtendNumbers.this, ChooseExtendPackage.class)
					.putExtra("XTRAS_NUMBER", number)
					.putExtra("XTRAS_MODAL", true), 31017);
			}
			
		});
	}
	
	
}
