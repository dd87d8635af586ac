/*
 * Drives the contacts panel placed as the secondary menu of an AllerenSlide. The constructor sets
 * the layout, looks up its views, attaches listeners, then builds the contacts adapter on a
 * background thread. Tapping a contact row slides in a drilldown with avatar, name and numbers,
 * and the back button slides it out again. While the drilldown is visible, the list, the filter
 * field and the switch are disabled; toggleUserInteractionLevel recomputes this from the
 * drilldown's visibility after each animation. The switch and filter listeners act only once the
 * background load has set the adapter.
 */
package com.alleren.base.slides;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleren.base.BitmapLoader;
import com.alleren.base.R;
import com.alleren.base.adapters.SideMenuContactDrilldownAdapter;
import com.alleren.base.adapters.SideMenuContactsAdapter;
import com.alleren.base.components.RoundedImageView;
import com.alleren.base.listeners.TextWatcher;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.Switch;

public class ContactSlide {

	private LinearLayout _loDrilldown;
	private ImageButton _drilldownBtnBack;
	private TextView _drilldownTvName;
	private ListView _lvDrilldownNumbers;
	private RoundedImageView _drilldownAvatar;
	private Context _ctx;
	private AllerenSlide _slideMenu;
	private ImageLoader _imageLoader;
	private EditText _etFilter;
	private Switch _swContacts;
	protected ListView _lvContacts;
	protected SideMenuContactsAdapter _contactsMenuAdapter;
	
	public ContactSlide(Context ctx, AllerenSlide slideMenu) {
		_ctx = ctx;
		_slideMenu = slideMenu;
		_imageLoader = ImageLoader.getInstance();
		
		// The secondary menu must be set first, because bindControls looks up the list, switch and
		// filter inside it.
		_slideMenu.setSecondaryMenu(R.layout.slide_contacts);

		// Listeners need the looked-up views, and bindData comes last. Until its thread finishes,
		// _contactsMenuAdapter stays null, which is why the listeners check it.
		bindControls();
		bindListeners();
		bindData();
	}
	
	public boolean isDrilldownVisible() {
		return _loDrilldown.getVisibility() == View.VISIBLE;
	}
	
	public void closeDrilldown() {
		// Animates the drilldown right by the full menu width over 150 ms, moving it out of view.
		ObjectAnimator mSlidOut = ObjectAnimator.ofFloat(_loDrilldown, "translationX", _slideMenu.getSecondaryMenu().getWidth());
		mSlidOut.setDuration(150);
		mSlidOut.start();
		
		// The 150 ms delay matches the animation. The view becomes GONE before the toggle runs, so
		// the toggle re-enables the controls.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				_loDrilldown.setVisibility(View.GONE);
				toggleUserInteractionLevel();
			}
		}, 150);
	}
	
	protected void createDrilldownContactMenu(SideMenuContactsAdapter.SideMenuContact contact) {
		View menu = _slideMenu.getSecondaryMenu();
		
		// A null photo URI or a failed load both fall back to the default avatar. A successful
		// load replaces the avatar asynchronously.
		if(contact.photoUri != null) {
			_imageLoader.loadImage(BitmapLoader.getImageLoaderProperContactPhotoURI(contact.photoUri), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String contactPhotoUri, View view) {}
				
				@Override
				public void onLoadingCancelled(String contactPhotoUri, View view) {}
				
				@Override
				public void onLoadingFailed(String contactPhotoUri, View view, FailReason failReason) {
					_drilldownAvatar.setImageResource(R.drawable.default_avatar);
				}
				
				@Override
				public void onLoadingComplete(String contactPhotoUri, View view, Bitmap image) {
					_drilldownAvatar.setImageBitmap(image);
				}
			});
		} else {
			_drilldownAvatar.setImageResource(R.drawable.default_avatar);
		}
		
		_drilldownTvName.setText(contact.name);
		_lvDrilldownNumbers.setAdapter(new SideMenuContactDrilldownAdapter(_ctx, contact));
		
		// Jumps off-screen instantly (duration 0) before becoming visible, so the slide-in starts
		// from the right edge instead of showing at its final place.
		ObjectAnimator mSlidOut = ObjectAnimator.ofFloat(_loDrilldown, "translationX", menu.getWidth());
		mSlidOut.setDuration(0);
		mSlidOut.start();
		
		_loDrilldown.setVisibility(View.VISIBLE);
		ObjectAnimator mSlidInAnimator = ObjectAnimator.ofFloat(_loDrilldown, "translationX", 0);
		mSlidInAnimator.setDuration(300);
		mSlidInAnimator.start();
		
		// Runs after the 300 ms slide-in, when the drilldown is visible, so the toggle disables
		// the controls. Until then, the visibility check in the item-click listener blocks a
		// second drilldown.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				toggleUserInteractionLevel();
			}
		}, 300);
	}
	
	private void toggleUserInteractionLevel() {
		// Controls are enabled exactly when the drilldown is not visible.
		boolean isEnabled = isDrilldownVisible() ? false : true;
		
		_lvContacts.setEnabled(isEnabled);
		_etFilter.setEnabled(isEnabled);
		_swContacts.setEnabled(isEnabled);
	}

	private void bindData() {
		// The adapter is built off the UI thread and handed to the list on the UI thread. The cast
		// requires the context to be an Activity.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final SideMenuContactsAdapter adapter = new SideMenuContactsAdapter(_ctx);
				
				((Activity)_ctx).runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						_contactsMenuAdapter = adapter;
						_lvContacts.setAdapter(_contactsMenuAdapter);
					}
				});
			}
		}).start();
	}

	private void bindControls() {
		_lvContacts = (ListView)_slideMenu.getSecondaryMenu()
				.findViewById(R.id.lvSlideContacts);
		
		View header = View.inflate(_ctx, R.layout.view_slide_contact_header, null);
		// The header occupies list position 0, so every contact row is one position past its
		// adapter index.
		_lvContacts.addHeaderView(header);
		
		_lvContacts.setFastScrollEnabled(true);
		_lvContacts.setScrollingCacheEnabled(true);
		
		_swContacts = (Switch)_slideMenu.getSecondaryMenu()
				.findViewById(R.id.slide_contact_btnToggle);
		
		_etFilter = (EditText)_slideMenu.getSecondaryMenu()
				.findViewById(R.id.slide_contact_etFilter);
		
		// The drilldown is searched in the whole slide menu, not only in the secondary menu.
		_loDrilldown = (LinearLayout)_slideMenu.findViewById(R.id.lo_contactDrilldown);
		_drilldownBtnBack = (ImageButton)_loDrilldown
				.findViewById(R.id.contactDrilldown_btnBack);

		_drilldownTvName =(TextView)_loDrilldown.findViewById(R.id.tvHeaderName);
		_lvDrilldownNumbers = (ListView)_loDrilldown.findViewById(R.id.contactDrilldown_lvNumbers);
		_drilldownAvatar = (RoundedImageView)_loDrilldown.findViewById(R.id.ivHeaderAvatar);
	}

	private void bindListeners() {
		_swContacts.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Reloads from scratch: Alleren contacts always, phone contacts only when the
				// switch is off, then re-sorts.
				if (_contactsMenuAdapter != null) {
					_contactsMenuAdapter.clearContacts();
					_contactsMenuAdapter.loadAllerenContacts();

					if (isChecked == false)
						_contactsMenuAdapter.loadPhoneContacts();

					_contactsMenuAdapter.sortContacts();
					_contactsMenuAdapter.notifyDataSetChanged();
				}
			}
		});

		_etFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence currentInput, int start,
					int before, int count) {
				// The switch is enabled only while the filter text is empty.
				_swContacts.setEnabled(currentInput.length() == 0);

				if (_contactsMenuAdapter != null) {
					_contactsMenuAdapter.filter(currentInput.toString());
				}
			}
		});
		
		_lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the header, and taps are ignored while a drilldown is already
				// showing.
				if(position != 0 && _loDrilldown.getVisibility() != View.VISIBLE) {
					// close and hide keyboard
					InputMethodManager imm = (InputMethodManager)_ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(_etFilter.getWindowToken(), 0);
					
					// Subtracts one for the header: tapping position 3 opens adapter item 2.
					SideMenuContactsAdapter.SideMenuContact contact = _contactsMenuAdapter.getItem(position - 1);
					createDrilldownContactMenu(contact);
				}
			}
		});
		
		_drilldownBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeDrilldown();
			}
		});
	}

}
