/*
 * Shows and edits one contact: a display name, an avatar and a list of ContactNumberView rows held
 * in numbersContainer. Data arrives through bindContact, bindNumberContact or setContactData, is
 * drawn as rows, and is read back by collectNumbers, both to compare with the originalProfile
 * snapshot and to write into contact. The right header button leads to setDeleteEnabled, which
 * either toggles edit mode or validates the form, stores the contact through the database
 * transaction and then passes it to contactDetailListener or resets editing. resetEditing rebuilds
 * originalProfile from the form, so hasChanges measures edits made since the last reset.
 */
package com.alleren.base.number.contacts.details;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.account.AppVersionManager;
import com.alleren.base.repository.database.entities.AddressBookContact;
import com.alleren.release.R;

import app.analytics4.ErrorLogger;
import app.attachments.OnActionListener;
import app.contacts2.ContactInfo;
import app.contacts2.ContactNumber;
import app.ui.text.EmojiText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhoneContactDetailView extends ContactDetailView
{
	// Avatar shown for the built-in Alleren contact
	private static final String defaultAvatarUri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AllerenApp.getInstance().getPackageName() + "/2131231306";

	private ProgressDialog progressDialog;
	private OnActionListener attachmentListener;
	/**
	 * Numbers handed to showNumbers whose rows have not been built yet; getContactData returns
	 * them while the container is still empty.
	 */
	private List<String> pendingNumbers;
	/**
	 * A photo chosen in this session; any non-null value counts as a change in hasChanges and is
	 * passed along when the contact is saved.
	 */
	private Bitmap photoBitmap;
	private String photoPath;
	/**
	 * Baseline for hasChanges; while it is null, hasChanges always returns false.
	 */
	private AllerenContactUIState originalProfile;
	private boolean contactSyncEnabled;
	private AppVersionManager appVersionManager;
	/**
	 * Read by showAddNumber to decide whether to close the screen after a save; cleared by
	 * resetEditing.
	 */
	private boolean saveRequested;

	public PhoneContactDetailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Read only once, so a later change to the setting does not affect an existing view.
		contactSyncEnabled = AllerenApp.getInstance().getSettings().isContactSyncEnabled();
	}

	@Override
	protected void initView(Context context)
	{
		inflate(context, R.layout.phone_contact_detail_view, this);

		setBackgroundColor(getResources().getColor(R.color.bright_background));

		// Must run after inflate, or the bound ids would not be found in the hierarchy.
		ButterKnife.bind(this);

	}

	@OnClick(R.id.addPhoneToContact) public void addNumberViewClicked()
	{
		ContactNumberView numberView = new ContactNumberView(getContext());
		numberView.setPhoneNumber(phoneNumber);
		numberView.setParentDetailView(this);
		// The row is marked as new and added with an animation, unlike the rows built by
		// addAllerenNumbers.
		numberView.setIsNewNumber(true);
		numberView.setNumberType(getContext().getString(R.string.contactListAllerenContacts));
		numbersContainer.addViewAnimated(numberView);
	}

	@OnClick(R.id.deleteContact) public void deleteContactClicked()
	{
		new AlertDialog.Builder(getContext()).setTitle(R.string.deleteContactTitle).setMessage(R.string.deleteContactDescription).setPositiveButton(R.string.yes, (dialog, which) -> confirmDelete(dialog, which)).setNegativeButton(R.string.no, (dialog, which) -> {
		}).show();
	}

	@OnClick(R.id.profileImageFrame) public void profileImageFrameClicked()
	{
		// Taps on the avatar do nothing outside edit mode or before a listener is set.
		if (editMode && attachmentListener != null)
		{
			attachmentListener.onAction();
		}
	}

	@OnClick(R.id.headerButtonLeft) public void backButtonClicked()
	{
		if (listener != null)
		{
			listener.hideKeyboard();
			listener.confirmClose();
		}
	}

	@OnClick(R.id.headerButtonRightWrapper) public void saveButtonClicked()
	{
		// Passes false as saveRequested, so after this save showAddNumber closes the screen only
		// for a new contact.
		setDeleteEnabled(false);
	}

	@Override
	public void showName(String name)
	{
		AllerenApp.dismissDialog(progressDialog);
		Toast.makeText(getContext(), name, Toast.LENGTH_LONG).show();
	}

	public void setAppVersionManager(AppVersionManager appVersionManager)
	{
		this.appVersionManager = appVersionManager;
	}

	@Override
	public void showLoading()
	{
		// Indeterminate and not cancelable; it is dismissed through showName or resetEditing.
		progressDialog = ProgressDialog.show(getContext(), getResources().getText(R.string.saving), null, true, false);
	}

	@Override
	public void hideLoading()
	{
		photoBitmap = null;
		photoPath = null;
	}

	public void setOnAddAttachmentClickListener(OnActionListener onAddAttachmentClickListener)
	{
		attachmentListener = onAddAttachmentClickListener;
	}

	@Override
	public void enterEditMode()
	{
		originalProfile = null;
		if (listener != null)
		{
			listener.confirmClose();
		}
		resetEditing();
	}

	@Override
	public void saveContact()
	{
	}

	@Override
	public ContactEditDraft getContactData()
	{
		AllerenContactUIState draft = buildProfileFromForm();
		// Example: right after setContactData with ["123"], the posted rows do not exist yet, so
		// ["123"] comes from pendingNumbers and not from the empty form.
		List<String> numbers = pendingNumbers != null ? pendingNumbers : draft.getNumbers();
		return new ContactEditDraft(draft.getDisplayName(), numbers, photoPath);
	}

	@Override
	public void setContactData(ContactEditDraft draft)
	{
		EmojiText.setEmojiText(etProfileName, draft.getDisplayName());
		EmojiText.setEmojiText(tvProfileName, draft.getDisplayName());
		if (draft.getProfileImagePath() != null)
		{
			// If the file cannot be decoded, the photo fields and avatar are left unchanged.
			Bitmap bitmap = BitmapFactory.decodeFile(draft.getProfileImagePath());
			if (bitmap != null)
			{
				photoBitmap = bitmap;
				photoPath = draft.getProfileImagePath();
				initialsProfilePicture.setAvatar("", draft.getProfileImagePath());
			}
		}
		setEditMode(true);
		showNumbers(draft.getNumbers());
	}

	@Override
	public boolean hasChanges()
	{
		String name = etProfileName.getText() != null ? etProfileName.getText().toString().trim() : "";
		AllerenContactUIState current = new AllerenContactUIState(name, collectNumbers());
		// A chosen photo counts as a change even when the name and numbers match; otherwise the
		// result rests on AllerenContactUIState.equals over the trimmed name and the non-empty
		// numbers.
		return originalProfile != null && (photoBitmap != null || !originalProfile.equals(current));
	}

	@Override
	protected void refreshViews()
	{
		// Mode 0 shows the header button and the add-number row; any other mode hides both.
		headerButtonRightWrapper.setVisibility(mode == 0 ? VISIBLE : GONE);
		headerButtonRight.setImageResource(R.drawable.ic_edit_dots);
		addNumberView.setVisibility(mode == 0 ? VISIBLE : GONE);
	}

	@Override
	public void setDeleteEnabled(boolean saveRequested)
	{
		this.saveRequested = saveRequested;
		// A deprecated version blocks both saving and toggling edit mode, showing only a dialog.
		if (appVersionManager.isVersionDeprecated())
		{
			new AlertDialog.Builder(getContext()).setTitle(R.string.app_force_update_title).setMessage(R.string.app_force_update_required_description).setPositiveButton(R.string.ok, (dialog, which) -> {
			}).show();
		}
		else if (headerButtonRight.isSelected())
		{
			String name = etProfileName.getText().toString();
			// Emptiness is checked on the untrimmed text; trimming happens only when the name is
			// stored.
			if (TextUtils.isEmpty(name))
			{
				new AlertDialog.Builder(getContext()).setTitle(R.string.error).setMessage(R.string.contactsErrorNoName).setPositiveButton(R.string.ok, (dialog, which) -> {
				}).show();
				return;
			}

			if (!validateNumbers())
			{
				new AlertDialog.Builder(getContext()).setTitle(R.string.error).setMessage(R.string.numberPhoneInvalidNumber).setPositiveButton(R.string.ok, (dialog, which) -> {
				}).show();
				return;
			}

			// Empty rows are skipped by collectNumbers, so only filled-in numbers reach the
			// contact.
			contact.setNumbers(collectNumbers());
			contact.setName(name.trim());
			contact.setAcc(AllerenApp.getAccountId());
			clearEmptyNumbers();

			saveAndClose();
		}
		else
		{
			setEditMode(!headerButtonRight.isSelected());
		}
	}

	private List<String> collectNumbers()
	{
		List<String> numbers = new ArrayList<>();
		for (int i = 0; i < numbersContainer.getChildCount(); i++)
		{
			// The cast requires every child of the container to be a ContactNumberView.
			ContactNumberView numberView = (ContactNumberView) numbersContainer.getChildAt(i);
			if (!TextUtils.isEmpty(numberView.getNumber()))
			{
				numbers.add(numberView.getNumber());
			}
		}
		return numbers;
	}

	private void saveAndClose()
	{
		if (listener != null)
		{
			listener.hideKeyboard();
		}
		// The contact is stored before hasChanges runs, and hasChanges still compares against the
		// snapshot taken before editing.
		AllerenApp.getInstance().getComponent().getContactsDbTransaction().save(contact, true);
		// With sync off or nothing changed, the listener is not notified and showAddNumber resets
		// editing locally.
		if (contactSyncEnabled && hasChanges())
		{
			contactDetailListener.onContactSaved(contact, photoBitmap);
		}
		else
		{
			showAddNumber();
		}
	}

	private void confirmDelete(DialogInterface dialog, int which)
	{
		contactDetailListener.onContactRemoved(contact);

	}

	@Override
	public void bindContact(AddressBookContact contact, int screenMode)
	{
		super.bindContact(contact, screenMode);
		// Taken after the superclass binds the contact, so it reflects the data just bound.
		originalProfile = AllerenContactUIState.fromContact(contact);
		// A contact without an id gets blank initials and an empty avatar URL.
		initialsProfilePicture.setAvatar(contact.getId() != null ? contact.getInitials() : "", contact.getId() != null ? contact.getAvatarPhotoUrlString() : "");
	}

	@Override
	protected void refreshContactInfo()
	{
		showNumbers(contact.getNumbers());
	}

	@Override
	public void bindNumberContact(ContactInfo contactInfo, int screenMode)
	{
		super.bindNumberContact(contactInfo, screenMode);
		EmojiText.setEmojiText(etProfileName, contactInfo.getDisplayName());
		EmojiText.setEmojiText(tvProfileName, contactInfo.getDisplayName());

		if (numbersContainer != null)
		{
			// Old rows are removed at once; new rows are added on a later pass of the UI thread
			// through post.
			numbersContainer.removeAllViews();

			final List<ContactNumber> numbers = contactInfo.getNumbers();
			numbersContainer.post(() -> addNumbers(numbers));
		}

		// Two fixed ids get special avatars: the first uses the bundled resource, the second none
		// at all.
		if ("alleren6137770646".equals(contactInfo.getId()))
		{
			initialsProfilePicture.setAvatar("", defaultAvatarUri);
		}
		else if ("anonymous266696687".equals(contactInfo.getId()))
		{
			initialsProfilePicture.setAvatar("", null);
		}
		else
		{
			initialsProfilePicture.setAvatar(contactInfo.getId() != null ? contactInfo.getInitials() : "", contactInfo.getId() != null ? contactInfo.getAvatarPhotoUrlString() : "");
		}
	}

	@Override
	public void setProfileImage(final File file, final Bitmap bitmap)
	{
		// A null file is ignored; only the file is checked here, not the bitmap.
		if (file == null)
		{
			return;
		}

		// Writes a JPEG at quality 90 on a background thread; onPostExecute runs on the main
		// thread, so the photo fields are updated there.
		new AsyncTask<Void, Void, Boolean>()
		{
			@Override protected Boolean doInBackground(Void... voids)
			{
				try
				{
					FileOutputStream fileOutputStream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
				}
				catch (Exception e)
				{
					ErrorLogger.logException(e);
					return false;
				}
				return true;
			}

			@Override protected void onPostExecute(Boolean saved)
			{
				onImageSaved(saved, file, bitmap);
			}
		}.execute();
	}

	private void onImageSaved(boolean saved, File file, Bitmap bitmap)
	{
		// On failure the exception has already been logged and the previous photo state stays.
		if (saved)
		{
			photoBitmap = bitmap;
			photoPath = file.getAbsolutePath();
			initialsProfilePicture.setAvatar("", file.getAbsolutePath());
		}
	}

	private void showNumbers(List<String> numbers)
	{
		pendingNumbers = numbers;
		numbersContainer.removeAllViews();
		// Rows are built on a later pass of the UI thread; until then pendingNumbers stands in for
		// them.
		numbersContainer.post(() -> addAllerenNumbers(numbers));
	}

	private void addAllerenNumbers(List<String> numbers)
	{
		// Cleared again because rows may have been added between the post and this run.
		numbersContainer.removeAllViews();
		// Compared by identity, so a list set by a newer showNumbers call stays pending until its
		// own posted run.
		if (pendingNumbers == numbers)
		{
			pendingNumbers = null;
		}
		if (numbers == null)
		{
			return;
		}
		int size = numbers.size();
		for (int i = 0; i < size; i++)
		{
			String number = numbers.get(i);
			ContactNumberView numberView = new ContactNumberView(getContext());
			numberView.setPhoneNumber(phoneNumber);
			numberView.setNumber(number);
			numberView.setNumberType(getResources().getString(R.string.contactListAllerenContacts));
			numberView.setParentDetailView(this);
			// Rows follow the edit mode in force when they are built, not when showNumbers was
			// called.
			numberView.setEditable(editMode);
			numbersContainer.addView(numberView);
		}
	}

	private void addNumbers(final List<ContactNumber> numbers)
	{
		// The list must not be null; these rows keep the number type from ContactNumber and are
		// not set editable here.
		int size = numbers.size();
		for (int i = 0; i < size; i++)
		{
			ContactNumber contactNumber = numbers.get(i);
			ContactNumberView numberView = new ContactNumberView(getContext());
			numberView.setPhoneNumber(phoneNumber);
			numberView.setNumber(contactNumber.getNumber());
			numberView.setNumberType(contactNumber.getType());
			numberView.setParentDetailView(this);
			numbersContainer.addView(numberView);
		}
	}

	private AllerenContactUIState buildProfileFromForm()
	{
		String name = etProfileName.getText() != null ? etProfileName.getText().toString().trim() : "";
		return new AllerenContactUIState(name, collectNumbers());
	}

	private void resetEditing()
	{
		saveRequested = false;
		photoPath = null;
		// Rebuilt from the current form, so hasChanges returns false right after a reset until the
		// user edits again.
		originalProfile = buildProfileFromForm();
		setEditMode(!headerButtonRight.isSelected());
		AllerenApp.dismissDialog(progressDialog);
	}

	@Override
	public void showAddNumber()
	{
		originalProfile = null;
		// Closes only for a new contact or when a save was requested; either way editing is reset
		// afterwards.
		if (listener != null && (newContact || saveRequested))
		{
			listener.confirmClose();
		}
		resetEditing();
	}
}
