/*
 * Collects a donor's name and postal address plus agreement to the interview's fundraiser terms,
 * and returns them to the calling screen. onCreate closes at once when no extras came in;
 * otherwise it finds the fields, shows the terms from the passed Interview and sets up the action
 * bar. The Donate menu item runs verifyInput and, only when the check passes, puts the seven field
 * values in a map under XTRAS_OBJECT, sets RESULT_OK and finishes. Back and the home icon finish
 * without setting a result.
 */
package com.alleren.base.activities.interviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alleren.base.R;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Interview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.holoeverywhere.widget.Toast;

public class InterviewFundraiser extends BaseActivity  {
	
	public static int INTERVIEW_FUNDRAISER_CODE                    = 45900;

	/**
	 * Taken from the XTRAS_OBJECT extra and used only to show the terms text.
	 */
	private Interview currentInterview;
	
	private EditText _etFirstname;
	private EditText _etLastname;
	private EditText _etAddress;
	private EditText _etCity;
	private EditText _etState;
	private EditText _etPostalcode;
	private EditText _etCountry;
	private TextView _tvTOS;
	private CheckBox _chkTOS;
	
    @Override public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interview_fundraiser);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle == null) { finish(); return; }
 
        // bindControls has to run before bindData, which writes into the terms view and the
        // checkbox that bindControls looks up.
        bindControls();  
        bindData(bundle);
        
    	// Setup the action bar
		ActionBar _actionBar = getSupportActionBar();
	    _actionBar.setTitle ("Fundraiser");    

		View vActionBar = getLayoutInflater().inflate(R.layout.actionbar_with_title, null);
		TextView tvTitle = (TextView)vActionBar.findViewById(R.id.actionBarForTitle_tvTitle);	
		tvTitle.setText("Fundraiser");
		View seperator = vActionBar.findViewById(R.id.actionBarSeperatorForTutorial);
		if (seperator != null) seperator.setVisibility(View.GONE);
	    _actionBar.setCustomView(vActionBar);
		
    }
    
    /**
     * Shows the terms and unchecks the agreement box, so every new screen starts without agreement
     * even if the layout default differs.
     */
    private void bindData(Bundle bundle) 
    {
        // The extra must hold an Interview; an object of another type fails this cast.
        currentInterview = (Interview)(bundle.get("XTRAS_OBJECT"));
        
        // Set up local values
        _tvTOS.setText(currentInterview.getFundraiserTOS());
        
        // turn off agreement
        _chkTOS.setChecked(false);
        
    }  
    
    private void bindControls()
    {
        _etFirstname = (EditText)findViewById(R.id.fundraiser_etFirstname);
        _etLastname = (EditText)findViewById(R.id.fundraiser_etLastname);
        _etAddress = (EditText)findViewById(R.id.fundraiser_etAddress);
        _etCity = (EditText)findViewById(R.id.fundraiser_etCity);
        _etState = (EditText)findViewById(R.id.fundraiser_etState);
        _etPostalcode = (EditText)findViewById(R.id.fundraiser_etPostalcode);
        _etCountry = (EditText)findViewById(R.id.fundraiser_etCountry);
        _tvTOS = (TextView)findViewById(R.id.fundraiser_tvDisclosure); 
        _chkTOS = (CheckBox)findViewById(R.id.fundraiser_chkTOS);  
    }
      
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	getSupportMenuInflater().inflate(R.menu.navigation, menu);
 	    
	    // The shared navigation menu is reused; its done item is renamed and made visible here.
	    MenuItem menuItem = menu.findItem(R.id.awnBtnDone);
		menuItem.setTitle("Donate");
	    menuItem.setVisible(true);
	    
	    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() 
	    {
            @Override
            public boolean onMenuItemClick(MenuItem item) 
            {
            	// Lets verify the input
            	if (verifyInput())
            	{
	            	
            		Intent output = new Intent();

    				// The keys are what the caller reads back; the postal code is stored under the
    				// key zip.
    				Map<String, Object> userInfo = new HashMap<String, Object>();
    				userInfo.put("firstName", InterviewFundraiser.this._etFirstname.getText().toString());
 				   	userInfo.put("lastName", InterviewFundraiser.this._etLastname.getText().toString());
 				   	userInfo.put("address", InterviewFundraiser.this._etAddress.getText().toString());
				   	userInfo.put("city", InterviewFundraiser.this._etCity.getText().toString());
 				   	userInfo.put("state", InterviewFundraiser.this._etState.getText().toString());
 				   	userInfo.put("zip", InterviewFundraiser.this._etPostalcode.getText().toString());
 				   	userInfo.put("country", InterviewFundraiser.this._etCountry.getText().toString());
 				   	
 				   	// The cast selects the Serializable overload of putExtra; a HashMap is
 				   	// serializable.
 				   	output.putExtra("XTRAS_OBJECT", (Serializable)userInfo);			
                    setResult(RESULT_OK, output);
                    finish();
            	}
                
                // Returns false whether or not the input was valid; when the check fails
                // verifyInput has already shown a toast and the screen stays open.
                return false;
            }
        });		
		
	    return true;
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast is shown: an empty
     * first name with the box unchecked reports only the name. length counts every character, so a
     * field holding only spaces passes.
     */
    private boolean verifyInput() {
    	boolean ret = false;
    	
    	if (_etFirstname.length() == 0 ||
    		_etLastname.length() == 0) {
    		
    		Toast.makeText(InterviewFundraiser.this, "Please enter your full name", Toast.LENGTH_SHORT).show();
    		
    	}
    	else if (_etAddress.length() == 0 ||
				 _etCity.length() == 0 	||
				 _etState.length() == 0 ||
				 _etPostalcode.length() == 0 ||
				 _etCountry.length() == 0) {	
    		
    		Toast.makeText(InterviewFundraiser.this, "Please enter your full address", Toast.LENGTH_SHORT).show();
    		
    	}
    	else if (!_chkTOS.isChecked()) {
    		Toast.makeText(InterviewFundraiser.this, "You need to agree to the terms and conditions", Toast.LENGTH_SHORT).show();    		
    	}
    	else {
    		ret = true;
    	}
    	
		return ret;
	}

	@Override
	public void onBackPressed() {
		// Finishing without setResult leaves the caller with a cancelled result and no data.
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
		switch (item.getItemId()) {	    
			case android.R.id.home:	        
	        	finish();
	            return true;
		}
		
	    return super.onOptionsItemSelected(item);
	
	}    
	
}
