/*
 * Keeps the highlight on the two contact tabs in step with the pager. When a page is selected, the
 * shared pill drawable moves from one tab to the other on the given search bar.
 */
package com.alleren.base.number.contacts;

import androidx.viewpager.widget.ViewPager;

public final class ContactTabPageListener extends ViewPager.SimpleOnPageChangeListener {

	final ContactSearchBar searchBar;

	ContactTabPageListener(ContactSearchBar searchBar) {
		this.searchBar = searchBar;
	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 highlights the Alleren tab and any other page highlights the device tab.
		if (position == 0) {
			searchBar.getDeviceTab().setBackground(null);
			searchBar.getAllerenTab().setBackground(searchBar.getPillDrawable());
		} else {
			searchBar.getAllerenTab().setBackground(null);
			searchBar.getDeviceTab().setBackground(searchBar.getPillDrawable());
		}
	}
}
