/*
 * Shows the contact list for the phone number held in SharedData, inside the header and footer
 * frame that NumberBaseFragment's onCreateView supplies. ContactListView reports user actions back
 * through the ContactDetailInterface methods. Those methods either push a contact detail or
 * message fragment onto the container, with slide animations and a back stack entry, or check the
 * number and balances before handing a call to MainActivity. Event bus handlers reload the list
 * when contacts change, and refresh the unread icons and expiry bar when the number changes. The
 * contact and camera permission dialogs answer through the listener callbacks, which reload the
 * list or retry the photo capture.
 */
package com.alleren.base.fragments.number;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.components.ContactListView;
import com.alleren.base.components.bottomBanners.ExpiryBarView;
import com.alleren.base.components.messaging.NumberMessageDetailFragment;
import com.alleren.base.eventBus.db.ContactUpdatedEvent;
import com.alleren.base.eventBus.db.ContactsAllRefreshedEvent;
import com.alleren.base.eventBus.db.ContactsUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.contacts.ContactDetailFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.interfaces.BackButtonHandler;
import com.alleren.base.interfaces.ContactDetailInterface;
import com.alleren.base.interfaces.DrawerInterface;
import com.alleren.base.interfaces.PermissionCameraGrantedListener;
import com.alleren.base.interfaces.PermissionContactGrantedListener;
import com.alleren.base.interfaces.SideMenuFragmentInterface;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.factories.ConversationFactory;
import com.alleren.base.models.server.PhoneNumber;

import dagger.android.support.AndroidSupportInjection;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NumberContactsFragment extends NumberBaseFragment implements BackButtonHandler, ContactDetailInterface, SideMenuFragmentInterface,
		DrawerInterface, PermissionCameraGrantedListener, PermissionContactGrantedListener {

	/**
	 * File name for the camera output inside the app working directory; mFileTemp is built from it
	 * and passed to the camera as a FileProvider URI.
	 */
	public final static String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * Set during onAttach and read only by makeCall for the account balance.
	 */
	@Inject
	protected AccountManager accountManager;

	private ContactListView contactListView;
	private ExpiryBarView expiryBarView;
	/**
	 * Null until onCreateView runs, so takePicture needs the view to have been created first.
	 */
	private File mFileTemp;

	@Override
	public String getScreenName() {
		return AllerenApp.getContext().getString(R.string.PHONE_CONTACTS);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Runs here so accountManager is set before any view callback, such as makeCall, can run.
		AndroidSupportInjection.inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Inflates into contentView from super.onCreateView, so the super call must come first;
		// the lookups below search the returned root view.
		inflater.inflate(R.layout.number_contacts_fragment, contentView);

		headerButtonRight.setImageResource(R.drawable.ionicon_plus_empty);
		headerButtonRightText.setVisibility(View.GONE);

		// Marks this tab as the current one and makes it unclickable, so it cannot be selected
		// again from here.
		footerContactsButton.setSelected(true);
		footerContactsButton.setClickable(false);

		contactListView = (ContactListView) view.findViewById(R.id.contactsView);
		contactListView.setListener(this);
		// The empty-list button opens the same new-contact screen as the header plus button.
		contactListView.setEmptyViewButtonOnClick(v -> goToCreateContact());

		expiryBarView = (ExpiryBarView) view.findViewById(R.id.expiryBarView);

		mFileTemp = new File(AllerenApp.getWorkingDirectory(), NumberContactsFragment.TEMP_PHOTO_FILE_NAME);

		// Asks again each time the view is created without access; onContactsGranted then reloads
		// the list.
		if (!PermissionHelper.hasContactAccess(getActivity()))
			PermissionHelper.showContactPermissionDialog(getActivity(), this);

		return view;
	}

	private void goToCreateContact() {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		setCustomAnimation(transaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
		// Same transaction as gotoContactDetail but with a null id; the back stack entry lets back
		// return to this list, and commitAllowingStateLoss still commits after state has been
		// saved.
		transaction.replace(R.id.container, ContactDetailFragment.newInstance(null, null, 0)).addToBackStack(null).commitAllowingStateLoss();
	}

	@Override
	public void onDestroy() {
		// Null when onCreateView never ran.
		if (contactListView != null)
			contactListView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void headerButtonLeftPressed() {
		// The press is ignored unless the host activity implements SideMenuInterface.
		if (getActivity() instanceof SideMenuInterface)
			((SideMenuInterface) getActivity()).openMenu();
	}

	@Override
	protected void headerButtonRightPressed() {
		goToCreateContact();
	}

	@Override
	public void onDrawerOpened() {
		contactListView.onDrawerOpened();
	}

	private void onAddressBookContactsChanged() {
		// Refresh failures are logged, not thrown, because every caller is an event bus handler.
		try {
			contactListView.refreshData();
		} catch (Exception e) {
			LoggingHelper.logException(e);
		}
	}

	@Override
	public void gotoContactDetail(String itemId) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		setCustomAnimation(transaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
		transaction.replace(R.id.container, ContactDetailFragment.newInstance(itemId, null, 0)).addToBackStack(null).commitAllowingStateLoss();
	}

	@Override
	public void exitContactDetail() {
		// Skips the pop when the fragment is detached; popBackStackImmediate throws
		// IllegalStateException once state is saved, and that is logged.
		if (isAdded() && getFragmentManager() != null) {
			try {
				getFragmentManager().popBackStackImmediate();
			} catch (IllegalStateException e) {
				LoggingHelper.logException(e);
			}
		}
	}

	@Override
	public void hideKeyboard() {
		// Acts on whichever view has focus in the activity; with no focused view nothing happens.
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			try {
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow((null == view ? null : view.getWindowToken()), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				LoggingHelper.logException(e);
			}
		}
	}

	@Override
	public void showKeyboard() {
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			try {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			} catch (Exception e) {
				LoggingHelper.logException(e);
			}
		}
	}

	public void takePicture() {
		// Without camera access it shows the permission dialog and stops; onCameraGranted calls
		// back into this method, so the capture is retried once access is granted.
		if (!PermissionHelper.hasCameraAccess(getActivity())) {
			PermissionHelper.showCameraPermissionDialog(getActivity(), this);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			// The camera app writes the photo into mFileTemp through a content URI; because the
			// activity starts it, the result goes to the activity's onActivityResult, not this
			// fragment's.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AllerenApp.getContext(), "com.alleren.release.provider", mFileTemp));
			intent.putExtra("return-data", true);
			getActivity().startActivityForResult(intent, 56752);
		} catch (ActivityNotFoundException e) {
			// Logged at debug level only, so when no camera app is installed the tap silently does
			// nothing.
			Log.d(getClass().getName(), "cannot take picture", e);
		}
	}

	@Override
	public void makeCall(String toNumber) {
		// Needs an account, a selected number and a target; if any is missing, only the generic
		// error toast is shown.
		if (accountManager.getAccount() != null && SharedData.getInstance().getNumber() != null && toNumber != null) {
			PhoneNumber number = SharedData.getInstance().getNumber();
			if (number.isExpired()) {
				Toast.makeText(getActivity(), R.string.expiredNumberCannotMakeCalls, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!number.hasVoice()) {
				Toast.makeText(getActivity(), R.string.numberCannotMakeCall, Toast.LENGTH_SHORT).show();
				return;
			}
			// Adds the account and number balances: account 2 and number -3 give -1, so the
			// warning shows unless the number is unlimited, and a sum of exactly 0 warns too.
			if (accountManager.getAccount().getBalance() + number.getBalance() <= 0 && !number.isUnlimited()) {
				showCreditWarning();
				return;
			}
			((MainActivity) getActivity()).makeCall(SharedData.getInstance().getNumber(), toNumber);
		} else {
			Toast.makeText(getActivity(), R.string.errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void sendText(String toNumber) {
		// Messaging needs a selected number with text capability; otherwise a toast explains and
		// nothing opens.
		if (SharedData.getInstance().getNumber() == null) {
			Toast.makeText(getActivity(), R.string.errorOccured, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!SharedData.getInstance().getNumber().hasText()) {
			Toast.makeText(getActivity(), R.string.numberCannotSendSMS, Toast.LENGTH_SHORT).show();
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		setCustomAnimation(transaction, R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right);
		// Opens a message screen for a new SMS conversation between the selected number and
		// toNumber, built by ConversationFactory.
		transaction.replace(R.id.container, NumberMessageDetailFragment.newInstance(SharedData.getInstance().getNumber(),
				ConversationFactory.getInstance().createSMSConversation(SharedData.getInstance().getNumber(), toNumber)))
				.addToBackStack(null).commitAllowingStateLoss();
	}

	/**
	 * Offers a route to purchasing credits through MainActivity; the negative button only closes
	 * the dialog.
	 */
	private void showCreditWarning() {
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.lowFunds)
				.setMessage(R.string.accounthasIssufficientFundsAskForMore)
				.setPositiveButton(R.string.yesTakeMeThere, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((MainActivity) getActivity()).gotoPurchaseCredits();
					}

				})
				.setNegativeButton(R.string.noIWillDoItLater, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	@Override
	public void onCameraGranted() {
		takePicture();
	}

	@Override
	public void onCameraDenied() {
		// After a denial, offers the system app details page for this package, where camera access
		// can be changed.
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.permissionErrorTitle)
				.setMessage(R.string.permissionNoCamera)
				.setPositiveButton("Change", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i = new Intent();
						i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
						startActivity(i);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	@Override
	public void onContactsGranted() {
		// contactListView is already set here, because the dialog is only shown from onCreateView
		// after the lookup.
		contactListView.refreshData();
	}

	@Override
	public void onContactsDenied() {

	}

	@Override
	public void onSearchActive(boolean isActive) {

	}

	/**
	 * Runs on the main thread because it touches views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPhoneNumberUpdateEvent(PhoneNumberUpdatedEvent event) {
		updateUnreadIcons();
		expiryBarView.updateNumberStatus();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onContactUpdateEvent(ContactUpdatedEvent event) {
		// All three contact events share one guarded refresh path.
		onAddressBookContactsChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onContactsUpdateEvent(ContactsUpdatedEvent event) {
		onAddressBookContactsChanged();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onContactAllRefreshedEvent(ContactsAllRefreshedEvent event) {
		onAddressBookContactsChanged();
	}

	@Override
	public boolean handleBackButton() {
		return false;
	}
}
