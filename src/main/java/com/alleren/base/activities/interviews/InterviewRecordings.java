/*
 * Lists the recordings of the Interview passed under XTRAS_OBJECT through
 * InterviewRecordingsAdapter. onCreate closes at once when there are no extras; otherwise it sets
 * the action bar title and fills the list. Back and the home icon both call the adapter's
 * onScreenExit before finishing, so the adapter is told the screen is closing before it goes away.
 */
package com.alleren.base.activities.interviews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.alleren.base.R;
import com.alleren.base.adapters.InterviewRecordingsAdapter;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Interview;

public class InterviewRecordings extends BaseActivity
{
	public static int INTERVIEW_RECORDINGS_CODE        = 44900;

	private Interview currentInterview;
	private ListView lvRecordings;
	private InterviewRecordingsAdapter _adapter;
	
    @Override public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interview_recordings);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle == null) { finish(); return; }
        
    	// Setup the action bar
		ActionBar _actionBar = getSupportActionBar();
	    _actionBar.setTitle ("Recordings");    

		View vActionBar = getLayoutInflater().inflate(R.layout.actionbar_with_title, null);
		TextView tvTitle = (TextView)vActionBar.findViewById(R.id.actionBarForTitle_tvTitle);	
		tvTitle.setText("Recordings");
		View seperator = vActionBar.findViewById(R.id.actionBarSeperatorForTutorial);
		if (seperator != null) seperator.setVisibility(View.GONE);
	    _actionBar.setCustomView(vActionBar);
	    
	    // Get the information out		
        currentInterview = (Interview)(bundle.get("XTRAS_OBJECT"));
		lvRecordings = (ListView)findViewById(R.id.interview_lvRecordings);
		
		// Load into adapter
		_adapter = new InterviewRecordingsAdapter(this, currentInterview.getRecordings());
		lvRecordings.setAdapter(_adapter);	

    }
    
	@Override
	public void onBackPressed() {
		// onScreenExit comes before finish on both exit paths handled here, and any new exit path
		// should call it in the same order.
		_adapter.onScreenExit();
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
		switch (item.getItemId()) {	    
			// Same order as Back: tell the adapter first, then finish.
			case android.R.id.home:	
				_adapter.onScreenExit();				
	        	finish();
	            return true;
		}
		
	    return super.onOptionsItemSelected(item);
	
	}    
  
}
