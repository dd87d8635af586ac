/*
 * Shows a list of credit packages and hands the tapped package to the inherited Play Store
 * purchase flow. onCreate sets the layout and footer, then looks up the list, attaches its adapter
 * and attaches its click listener, in that order, since the later steps use the list found in the
 * first.
 */
package com.alleren.base.activities.packages.credits;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.alleren.base.R;
import com.alleren.base.adapters.CreditPackagesAdapter;
import com.alleren.base.layouts.PurchaseActivity;
import com.alleren.base.models.server.CreditPackage;

public class BuyCredits extends PurchaseActivity {
	

	/**
	 * Request code that CreditsSelectMethod passes to startActivityForResult when it opens this
	 * screen.
	 */
	public static int BuyCreditsCode = 13683;
	
	private ListView _lvPackages;

	private void bindControls() {
		_lvPackages = (ListView) findViewById(R.id.buyCredits_lvChoices);
	}
	
	private void bindData() {
		_lvPackages.setAdapter(new CreditPackagesAdapter(this));
	}

	private void bindListeners() {
		_lvPackages.setOnItemClickListener(new CreditPackageListClickListener());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_credits);
		setFooterView(R.layout.activity_buy_credits_footer);
		// Must run first: bindData and bindListeners both dereference the list view found here.
		bindControls();
		bindData();
		bindListeners();
	}

	private class CreditPackageListClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			// The package is read from the clicked row view's tag, not looked up by position.
			buyCreditPackageFromPlayStore((CreditPackage) view.getTag());
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// The action bar's home button closes the screen; every other item goes to the parent
		// class.
		if (item.getItemId() == android.R.id.home) {
			finish();
			handled = true;
		} else
			handled = super.onOptionsItemSelected(item);

		return handled;
	}

	@Override
	public void onBackPressed() {
		// Back only finishes this activity rather than running the superclass behaviour.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
