/*
 * Base view for a contact's detail screen that switches between a read-only profile and an edit
 * form. Binding a contact stores it, resets the view to viewing and fills both name fields, then
 * lets the subclass refresh its contact info. setEditMode swaps which name field shows, toggles
 * editing of the name and every number row, and animates the change. Before saving,
 * validateNumbers normalizes each number row in place and records blank rows for clearEmptyNumbers
 * to remove. Call history is drawn from the events given to setCallGroup, and number choices,
 * conversation requests and visibility changes are passed out to listeners and the host context.
 */
package com.alleren.base.number.contacts.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.core.util.TimeAgoFormatter;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.number.contacts.FadeInOutImageSwitcher;
import com.alleren.base.number.contacts.SharedMediaFragment;
import com.alleren.base.repository.ConversationFactory;
import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.Event;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.widgets.InitialAvatarView;
import com.alleren.base.widgets.customFont.CustomFontEditText;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.AnimatableLinearLayout;
import com.alleren.release.R;

import app.ui.text.EmojiText;
import app.ui.text.PhoneNumbers;
import app.ui.text.StringUtils;

import app.contentcards.ContactVisibilityListener;

import app.contacts2.ContactInfo;

import navigation.FragmentNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class ContactDetailView extends ConstraintLayout {
	/**
	 * Set by bindNewContact and cleared by bindNumberContact. While true, bindContact gives the
	 * contact a fresh id, the editable name stays visible and delete stays hidden.
	 */
	protected boolean newContact = false;

	public interface ContactEditListener {

		void onContactSaved(AddressBookContact contact, Bitmap profileImage);

		void onContactRemoved(AddressBookContact contact);
	}

	/**
	 * A raw list that holds Event items; setCallGroup replaces its contents and updateCallHistory
	 * casts them back.
	 */
	protected List callEvents = new ArrayList<Event>();
	protected boolean editMode;
	/**
	 * Stored by applyMode before refreshViews runs.
	 */
	protected int mode;
	protected PhoneNumber phoneNumber;
	protected ContactDetailListener listener;
	protected ContactEditListener contactDetailListener;
	/**
	 * Indexes of blank number rows, recorded by validateNumbers and then consumed and cleared by
	 * clearEmptyNumbers.
	 */
	private List emptyNumberIndexes = new ArrayList<>();

	@BindView(R.id.tvProfileName)
    protected CustomFontTextView tvProfileName;

	@BindView(R.id.numberListContainer)
    protected AnimatableLinearLayout numbersContainer;
	@BindView(R.id.callHistoryContainer)
    protected LinearLayout callHistoryContainer;
	@BindView(R.id.tvCallHistoryHeaderTime)
    protected CustomFontTextView tvCallHistoryHeaderTime;
	@BindView(R.id.tvCallHistoryHeaderNumber)
    protected CustomFontTextView tvCallHistoryHeaderNumber;

	@BindView(R.id.etProfileName)
    protected CustomFontEditText etProfileName;

	@BindDrawable(R.drawable.large_profile_edit_bg_circle)
    Drawable profileEditCircleBackground;
	@BindView(R.id.headerButtonRight)
    protected FadeInOutImageSwitcher headerButtonRight;
	@BindView(R.id.headerButtonRightWrapper)
    protected View headerButtonRightWrapper;
	@BindView(R.id.profileImageViewEdit)
    protected View editProfileImage;

	@BindView(R.id.editOptions)
    protected ViewGroup editOptions;
	@BindView(R.id.contact_avatar_view)
    protected InitialAvatarView initialsProfilePicture;
	@BindView(R.id.addPhoneToContact)
    protected View addNumberView;
	@BindView(R.id.ivNameCompose)
    protected View ivNameCompose;
	@BindView(R.id.nameComposeContainer)
    protected ViewGroup nameComposeContainer;
	@BindView(R.id.deleteContact)
    protected View deleteContactView;

	@BindString(R.string.outgoingCall)
    String outgoingCall;
	@BindString(R.string.incomingCall)
    String incomingCall;
	@BindString(R.string.today)
    String today;
	@BindString(R.string.yesterday)
    String yesterday;

    protected AddressBookContact contact;
	@BindView(R.id.rootView)
    protected ViewGroup rootView;
	@BindView(R.id.profileImageFrame)
    protected ViewGroup profileImageFrame;

	/**
	 * initView is called from this super constructor, so it runs before any subclass field
	 * initializers.
	 */
	public ContactDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	protected abstract void initView(Context context);

	protected abstract void refreshContactInfo();

	public abstract void setDeleteEnabled(boolean enabled);

	public abstract boolean hasChanges();

	public abstract void saveContact();

	public abstract void showAddNumber();

	public abstract void enterEditMode();

	public abstract void hideLoading();

	public abstract void showLoading();

	public abstract void setContactData(ContactEditDraft contactData);

	public abstract ContactEditDraft getContactData();

	public abstract void setProfileImage(File file, Bitmap bitmap);

	public abstract void showName(String displayName);

	/**
	 * Every mode change starts from viewing, not editing, and then lets the subclass redraw.
	 */
	private void applyMode(int mode) {
		this.mode = mode;
		setEditMode(false);
		refreshViews();
	}

	protected abstract void refreshViews();

	public void notifyConversationRequested(String number) {
		if (listener != null) {
			listener.onConversationRequested(number);
		}
	}

	public void bindContact(AddressBookContact contact, int mode) {
		this.contact = contact;
		// Only new contacts get an id here; the id of an existing contact is left untouched.
		if (newContact) {
			contact.generateId();
		}
		applyMode(mode);
		// Both name views get the name, so the edit field and the label agree whichever one is
		// shown.
		EmojiText.setEmojiText(etProfileName, contact.getDisplayName());
		EmojiText.setEmojiText(tvProfileName, contact.getDisplayName());

		// Runs last, once mode and name are in place.
		refreshContactInfo();
	}

	public void bindNumberContact(ContactInfo contactInfo, int mode) {
		// Only the mode is applied here; the stored contact and the name fields are left as they
		// were.
		newContact = false;
		applyMode(mode);
	}

	public void focusNameField() {
		// Focus fails while the field is not focusable, which setEditMode arranges outside edit
		// mode, so the keyboard only appears while editing.
		if (etProfileName.requestFocus()) {
			ViewUtils.setKeyboardVisible(etProfileName, true);
		}
	}

	public void openConversationMedia(String number) {
		// phoneNumber must already be set through setPhoneNumber, and the context must be an
		// AppCompatActivity for the cast below.
		Conversation conversation = ConversationFactory.getInstance().createSMSConversation(phoneNumber.getId(), number);

		SharedMediaFragment sharedMediaFragment = SharedMediaFragment.newInstance(conversation);
		FragmentNavigator.showFragment(((AppCompatActivity) getContext()).getSupportFragmentManager(), sharedMediaFragment, AnimationPresets.detailScreenAnimation(), false, true);
	}

	/**
	 * Returns true when every filled row is either an emergency number, kept as typed, or
	 * normalizes for the default locale's country; each normalized value is written back into its
	 * row. Blank rows are skipped and their index is recorded. For example, with rows "555 0100"
	 * and "", the first row is replaced by what normalize returns and index 1 is recorded. A null
	 * normalization or any exception gives false.
	 */
	protected boolean validateNumbers() {
		if (numbersContainer == null) {
			return true;
		}
		// Stops at the first number that cannot be formatted
		boolean success = true;
		try {
			for (int i = 0; i < numbersContainer.getChildCount() && success; i++) {
				ContactNumberView numberView = (ContactNumberView) numbersContainer.getChildAt(i);
				String number = numberView.getNumber();

				if (!TextUtils.isEmpty(number)) {
					if (PhoneNumbers.isEmergencyNumber(number)) {
						numberView.setNumber(number);
					} else {
						// A null result means the number could not be parsed for that region.
						number = PhoneNumberUtils.normalize(number, Locale.getDefault().getCountry());
						success = number != null;
						if (success) {
							numberView.setNumber(number);
						}
					}
				} else if (TextUtils.isEmpty(number)) {
					emptyNumberIndexes.add(i);
				}
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), "Error parsing number");
			success = false;
		}
		// Example: three blank rows record indexes 0, 1 and 2; the size 3 equals the child count,
		// so the result is true although no number was checked.
		if (emptyNumberIndexes.size() != 0 && emptyNumberIndexes.size() == numbersContainer.getChildCount()) {
			success = true;
		}
		return success;
	}

	/**
	 * Removes the row at each recorded index, then empties the record. Does nothing if
	 * validateNumbers found no blank rows.
	 */
	protected void clearEmptyNumbers() {
		if (emptyNumberIndexes.size() != 0) {
			for (int i = 0; i < emptyNumberIndexes.size(); i++) {
				ContactNumberView numberView = ((ContactNumberView) numbersContainer.getChildAt((Integer) emptyNumberIndexes.get(i)));
				numberView.removeFromParent();
			}
			emptyNumberIndexes.clear();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Only VISIBLE and INVISIBLE are reported, and only to a host context that implements
		// ContactVisibilityListener; GONE is not reported.
		if (visibility == View.VISIBLE && getContext() instanceof ContactVisibilityListener) {
			((ContactVisibilityListener) getContext()).onContactDetailShown();
		}
		if (visibility == View.INVISIBLE && getContext() instanceof ContactVisibilityListener) {
			((ContactVisibilityListener) getContext()).onContactDetailHidden();
		}
	}

	public boolean isEditMode() {
		return editMode;
	}

	protected void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Both transitions start before any change below, so the visibility changes inside these
		// groups animate.
		TransitionManager.beginDelayedTransition(profileImageFrame);
		TransitionManager.beginDelayedTransition(editOptions);
		if (editMode) {
			headerButtonRight.setSelected(true);
			headerButtonRight.setImageResource(R.drawable.ic_save);
			editProfileImage.setVisibility(VISIBLE);
			editOptions.setVisibility(VISIBLE);
			ivNameCompose.setVisibility(VISIBLE);
			// Entering edit mode copies the shown name into the edit field; leaving it copies the
			// edited text back to the label.
			EmojiText.setEmojiText(etProfileName, tvProfileName.getText().toString());
			etProfileName.setVisibility(VISIBLE);
			tvProfileName.setVisibility(View.INVISIBLE);
		} else {
			headerButtonRight.setSelected(false);
			editProfileImage.setVisibility(View.INVISIBLE);
			headerButtonRight.setImageResource(R.drawable.ic_edit_dots);
			editOptions.setVisibility(View.INVISIBLE);
			ivNameCompose.setVisibility(GONE);
			tvProfileName.setText(etProfileName.getText());
			EmojiText.setEmojiText(tvProfileName, etProfileName.getText().toString());
			tvProfileName.setVisibility(VISIBLE);
			etProfileName.setVisibility(View.INVISIBLE);
		}
		// A new contact keeps its name field visible in both modes.
		if (newContact) {
			etProfileName.setVisibility(View.VISIBLE);
		}
		numbersContainer.setLastItemSeparatorVisibility(newContact || editMode);
		// Delete shows only while an existing contact is being edited; new contacts and view mode
		// hide it.
		deleteContactView.setVisibility((newContact || !editMode) ? View.INVISIBLE : View.VISIBLE);
		etProfileName.setFocusable(editMode);
		etProfileName.setFocusableInTouchMode(editMode);
		etProfileName.setLongClickable(editMode);
		// The avatar is clickable only outside edit mode.
		initialsProfilePicture.setClickable(!editMode);
		if (numbersContainer != null) {
			for (int i = 0; i < numbersContainer.getChildCount(); i++) {
				ContactNumberView phoneView = (ContactNumberView) numbersContainer.getChildAt(i);
				phoneView.setEditable(editMode);
			}
		}
	}

	/**
	 * Replaces the stored events, rather than appending to them, before redrawing.
	 */
	public void setCallGroup(List<Event> list) {
		callEvents.clear();
		callEvents.addAll(list);
		updateCallHistory();
	}

	protected void updateCallHistory() {
		callHistoryContainer.setVisibility(callEvents.isEmpty() ? View.GONE : View.VISIBLE);

		if (!callEvents.isEmpty()) {
			// The header shows the date and the other party of the first event.
			Event listHeaderEvent = (Event) callEvents.get(0);
			String date = listHeaderEvent.getTimestampAsDate();
			// These two fixed labels are swapped for the localized today and yesterday strings;
			// any other date is shown as returned.
			if (date.equals("Today")) {
				date = today;
			} else if (date.equals("Yesterday")) {
				date = yesterday;
			}
			tvCallHistoryHeaderTime.setText(date);
			tvCallHistoryHeaderNumber.setText(StringUtils.encode(listHeaderEvent.getOtherNumber()));
		}

		LayoutInflater inflater = LayoutInflater.from(ViewUtils.contextOf(this));
		TimeAgoFormatter formatter = new TimeAgoFormatter();

		for (Event event : (List<Event>) callEvents) {
			// The pattern "h:mm a" renders an event at 15:05 as 3:05 PM.
			CharSequence time = DateFormat.format("h:mm a", new Date(event.getTimestamp()));

			// Each row shows time, direction and duration. Any direction other than Outgoing is
			// labelled as incoming.
			View callHistoryItem = inflater.inflate(R.layout.profile_call_history_cell, callHistoryContainer, false);
			((TextView) callHistoryItem.findViewById(R.id.tvCallTime)).setText(time);
			((TextView) callHistoryItem.findViewById(R.id.tvCallType)).setText(event.getDirection() == Event.Direction.Outgoing ? outgoingCall : incomingCall);
			((TextView) callHistoryItem.findViewById(R.id.tvCallDuration)).setText(formatter.formatDuration((event.getDuration())));

			callHistoryContainer.addView((callHistoryItem));
		}
	}

	public void setContactDetailViewListener(ContactEditListener listener) {
		contactDetailListener = listener;
	}

	public void setListener(ContactDetailListener listener) {
		this.listener = listener;
	}

	public void setPhoneNumber(PhoneNumber phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void notifyNumberSelected(String callNumber) {
		if (listener != null) {
			listener.onNumberEntered(callNumber);
		}
	}

	/**
	 * Binds an empty contact in mode 0, adding number only when it is not null.
	 */
	public void bindNewContact(String number, boolean editMode) {
		AddressBookContact contact = new AddressBookContact();
		newContact = true;
		if (number != null) {
			contact.addNumber(number);
		}
		bindContact(contact, 0);
		// setEditMode receives the negated flag: passing false leaves the view editing, and
		// passing true leaves it in view mode.
		setEditMode(!editMode);
	}

}
