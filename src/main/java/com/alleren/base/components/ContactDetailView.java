/*
 * Abstract base for a contact detail screen that shows a contact's names, phone numbers and photo,
 * and switches between viewing and editing. Subclasses bind the protected view fields in init and
 * supply updateLayout, updateNumbers and blockedNumbersUpdated. setContact and newContact store
 * the contact, leave or enter edit mode, and then have the subclass refresh its layout and
 * numbers. setEditMode keeps the header button text, the edit-only views, the name fields'
 * focusability and every number row in step with isEditing. It uses headerButtonRight and
 * editOptions without null checks, so init must assign both before any setContact or newContact
 * call. Call and text requests go to the ContactDetailInterface listener when one is set.
 */
package com.alleren.base.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PhoneHelper;
import com.alleren.base.interfaces.ContactDetailInterface;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.client.PhoneContact;
import com.alleren.base.models.server.AddressBookContact;
import com.alleren.base.models.server.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

public abstract class ContactDetailView extends RelativeLayout {
    /**
     * Data type codes given to setContact, stored in currentDatatype before updateLayout runs.
     */
    public static final int ALLEREN = 0;
    public static final int PHONE = 1;
    public static final int REQUEST_CODE_CROP_IMAGE = 69;
    public static final int REQUEST_CODE_GALLERY = 14341;
    public static final int REQUEST_CODE_TAKE_PICTURE = 56752;
    public static final int REQUEST_CODE_TAKE_VIDEO = 56753;
    protected CustomFontButton headerButtonRight;
    protected ImageView ivPhoto;
    protected View editProfileImage;
    protected View addProfileImage;
    protected EditText firstNameText;
    protected EditText lastNameText;
    protected View addNumberView;
    protected ViewGroup numbersContainer;
    protected View deleteContactView;
    protected View editOptions;
    protected View sharedMedia;
    protected ContactDetailInterface listener;
    protected boolean isEditing;
    /**
     * Written by updateLayoutForDataType just before it calls updateLayout.
     */
    protected int currentDatatype;
    protected ProgressDialogOverlayInterface pbOverlay;
    protected InitialAvatarView avatarView;
    protected AddressBookContact contact;
    protected Conversation conversation;
    /**
     * Set to true only by setProfilePicture, after the bitmap has been written; no method here
     * sets it back.
     */
    protected boolean didChangePicture = false;
    /**
     * True when the contact had no id or came from newContact. It shows the add-photo view and
     * makes the header button read done.
     */
    protected boolean isNewContact = false;

    public ContactDetailView(Context context) {
        super(context);
        init(context);
    }

    public ContactDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside this superclass's constructor, before the subclass's field initialisers. A
     * subclass field with an initialiser is assigned after init returns and replaces whatever init
     * stored there.
     */
    protected abstract void init(Context context);

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Locks the side menu while visible and unlocks it only on INVISIBLE; a change to GONE
        // does neither.
        if (visibility == VISIBLE) {
            if(getContext() instanceof SideMenuInterface) ((SideMenuInterface)getContext()).lockMenu();
        }
        if (visibility == INVISIBLE) {
            if(getContext() instanceof SideMenuInterface) ((SideMenuInterface)getContext()).unlockMenu();
        }
    }

    public void setListener(ContactDetailInterface contactDetailInterface) {
        this.listener = contactDetailInterface;
    }

    public void setContact(AddressBookContact contact, int datatype) {
        // A contact without an id counts as new. This must be set before updateLayoutForDataType,
        // because setEditMode reads the flag there.
        isNewContact = contact.getId() == null;
        this.contact = contact;
        // Leaves edit mode and lets the subclass lay out before the name fields are filled.
        updateLayoutForDataType(datatype);

        if (firstNameText != null) {
            firstNameText.setText(contact.getFirstName());
        }
        if (lastNameText != null) {
            lastNameText.setText(contact.getLastName());
        }
        updateNumbers();
    }


    /**
     * Only clears the new-contact flag and refreshes the layout; the phone contact itself is not
     * stored or shown by this method.
     */
    public void setContact(PhoneContact contact, int datatype) {
        isNewContact = false;
        updateLayoutForDataType(datatype);
    }

    protected abstract void updateNumbers();

    public void newContact() {
        // setContact sees a null id, marks the contact new and leaves edit mode. The id is
        // generated only afterwards, and edit mode is then turned back on, so the header ends up
        // reading done.
        setContact(new AddressBookContact(), ALLEREN);
        isNewContact = true;
        contact.generateId();
        setEditMode(true);
    }

    public void newContact(String pin) {
        AddressBookContact addressBookContact = new AddressBookContact();
        // A null pin gives a new contact with no numbers.
        if (pin != null) {
            addressBookContact.addNumber(pin);
        }
        setContact(addressBookContact, ALLEREN);
        isNewContact = true;
        contact.generateId();
        setEditMode(true);

    }

    protected abstract void updateLayout();

    /**
     * Example: an existing contact with b true shows save; with b false it shows edit; a new
     * contact shows done either way.
     */
    protected void setEditMode(boolean b) {
        isEditing = b;
        if (b == false) {
            headerButtonRight.setSelected(false);
            editOptions.setVisibility(View.GONE);
            if (editProfileImage != null) {
                editProfileImage.setVisibility(View.GONE);
            }
            headerButtonRight.setText(getResources().getString(R.string.edit));
        }
        else {
            headerButtonRight.setSelected(true);
            headerButtonRight.setText(getResources().getString(R.string.save));
            if (editProfileImage != null) {
                editProfileImage.setVisibility(View.VISIBLE);
            }
            editOptions.setVisibility(View.VISIBLE);
        }
        // Runs after the edit branch, so a new contact's header text is overwritten with done and
        // the edit-photo view is shown even when b is false.
        if (isNewContact) {
            headerButtonRight.setText(getResources().getString(R.string.done));
            if (addProfileImage != null) {
                addProfileImage.setVisibility(View.VISIBLE);
            }
            if (editProfileImage != null) {
                editProfileImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (addProfileImage != null) {
                addProfileImage.setVisibility(View.GONE);
            }
        }
        // The names can take focus or a long-click menu only while editing.
        if (firstNameText != null) {
            firstNameText.setFocusable(b);
            firstNameText.setFocusableInTouchMode(b);
            firstNameText.setLongClickable(b);
        }
        if (lastNameText != null) {
            lastNameText.setFocusable(b);
            lastNameText.setFocusableInTouchMode(b);
            lastNameText.setLongClickable(b);
        }

        if (ivPhoto != null) {
            // The photo responds to clicks only outside edit mode.
            ivPhoto.setClickable(!b);
        }
        if (numbersContainer != null) {
            for (int i = 0; i < numbersContainer.getChildCount(); i++) {
                // Each child of numbersContainer must be a ContactDetailNumberView, or this cast
                // throws.
                ContactDetailNumberView contactDetailNumberView = (ContactDetailNumberView) numbersContainer.getChildAt(i);
                contactDetailNumberView.isEditMode(b);
            }
        }
    }

    public void deleteNumber(final String pin) {
    }

    /**
     * Numbers that are not pins are normalised in place to the default locale's country. Any
     * non-pin number that fails to parse makes the result false. Any
     * exception makes the result false. An absent container counts as valid.
     */
    protected boolean validateNumbers() {
        if (numbersContainer == null) {
            return true;
        }
        boolean returnValue = true;
        try {
            for (int i = 0; i < numbersContainer.getChildCount(); i++) {
                ContactDetailNumberView numberView = (ContactDetailNumberView) numbersContainer.getChildAt(i);
                String number = numberView.getNumber();
                if (!PhoneHelper.isNumberPinNumber(number)) {
                    // The region comes from the default locale's country code, for example "US"
                    // for an English (United States) locale.
                    String parsedNumber = PhoneHelper.parse(number, Locale.getDefault().getCountry());
                    // Once false it stays false, but the loop goes on, so later numbers that do
                    // parse are still normalised.
                    returnValue = returnValue && parsedNumber != null;
                    if (parsedNumber != null) {
                        numberView.setNumber(parsedNumber);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error parsing number");
            returnValue = false;
        }
        return returnValue;
    }

    public void setProfilePicture(File outputImage, Bitmap photo) {
        // A null file leaves the picture, the tag and didChangePicture untouched.
        if (outputImage == null) {
            return;
        }

        try {
            FileOutputStream fOut = new FileOutputStream(outputImage);
            // Writes the bitmap as a JPEG at quality 90 and keeps the file's absolute path as the
            // image view's tag.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            ivPhoto.setTag(outputImage.getAbsolutePath());
            ivPhoto.setImageBitmap(photo);
            // For a new contact, the add-photo view gives way to the edit-photo view once a
            // picture exists.
            if (isNewContact) {
                if (addProfileImage != null) {
                    addProfileImage.setVisibility(View.GONE);
                }
                if (editProfileImage != null) {
                    editProfileImage.setVisibility(View.VISIBLE);
                }
            }
            didChangePicture = true;
        } catch (Exception e) {
            // On any failure the exception is logged and didChangePicture keeps its old value.
            LoggingHelper.logException(e);
        }
    }

    public void makeCall(String number) {
        // With no listener set, the request is dropped.
        if (listener != null) {
            listener.makeCall(number);
        }
    }

    public void sendText(String number) {
        if (listener != null) {
            listener.sendText(number);
        }
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        updateSharedMedia();
    }

    protected void updateSharedMedia() {
        // Shared media shows when a conversation is set or the contact has a non-empty pin.
        // sharedMedia is used without a null check, so it must be bound.
        boolean hasSharedMediaAndLinks = conversation != null || (contact != null && TextUtils.isEmpty(contact.getPin()) == false);
        sharedMedia.setVisibility(hasSharedMediaAndLinks ? View.VISIBLE : View.GONE);
    }

    public abstract void blockedNumbersUpdated();

    /**
     * Stores the type, leaves edit mode, and only then lets the subclass lay out for that type.
     */
    private void updateLayoutForDataType(int datatype) {
        currentDatatype = datatype;
        setEditMode(false);
        updateLayout();
    }
}
