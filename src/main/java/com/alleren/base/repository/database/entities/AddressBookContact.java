/*
 * Carries one address book contact for an account and adapts it to the BaseContact interface for
 * display. Setting the name splits it into first and last names. Setting the numbers moves the
 * first PIN out of the list into pin. The full constructor does neither and stores every argument
 * as given. getPhoto turns a stored photo reference into a media URL when FileRepository can map
 * it, and the interface methods read through getPhoto and getName.
 */
package com.alleren.base.repository.database.entities;

import android.util.Log;

import androidx.annotation.NonNull;

import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.contacts.ContactName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import app.analytics4.ErrorLogger;

import app.contacts2.BaseContact;

/**
 * Serializable address book entry; pin holds the first in-app contact PIN among the numbers, which
 * is kept apart from the numbers list.
 */
public class AddressBookContact implements BaseContact, Serializable {

    private static final long serialVersionUID = 4233362120937789132L;

    private String id;
    private String acc;
    private List<String> numbers;
    private String name;
    private String photo;
    private String emails;
    private String pin;
    private boolean isV4;
    private String firstName;
    private String lastName;

    public AddressBookContact() {
    }

    /**
     * Unlike the setters, this keeps numbers, pin and the first and last names exactly as passed.
     * A PIN inside numbers stays there, and the name parts are not re-derived from name.
     */
    public AddressBookContact(String id, String acc, List<String> numbers, String name, String photo,
                              String emails, String pin, boolean isV4, String firstName, String lastName) {
        this.id = id;
        this.acc = acc;
        this.numbers = numbers;
        this.name = name;
        this.photo = photo;
        this.emails = emails;
        this.pin = pin;
        this.isV4 = isV4;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    //region Getters and Setters

    public String getAcc() {
        return acc;
    }

    public String getEmails() {
        return emails;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    /**
     * Builds a fresh ContactName from name on each call and returns its initials, which may be
     * null.
     */
    @Override
    @Nullable
    public String getInitials() {
        return getContactName().getInitials();
    }

    public boolean getIsV4() {
        return isV4;
    }

    private ContactName getContactName() {
        return new ContactName(getName());
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the contact name, or an empty string if there is none
     */
    @Override
    @NonNull
    public String getNormalizedName() {
        return name != null ? name : "";
    }

    public List<String> getNumbers() {
        return numbers;
    }

    /**
     * When FileRepository maps the photo reference to a media path, returns that path under the
     * fixed media host. Otherwise it returns the stored value unchanged, including null.
     */
    public String getPhoto() {
        if (photo != null) {
            String mediaUriPath = FileRepository.Companion.getMediaUriPath(photo);
            if (mediaUriPath != null) {
                return "https://media.production.example/" + mediaUriPath;
            }
        }
        return photo;
    }

    public String getPin() {
        return pin;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsV4(boolean isV4) {
        this.isV4 = isV4;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Splits on the first space only: "Ann Lee Ray" gives first "Ann" and last "Lee Ray", and
     * "Ann" gives a null last name. A null name sets both parts to empty strings.
     */
    public void setName(String name) {
        this.name = name;
        if (name == null) {
            this.firstName = "";
            this.lastName = "";
            return;
        }
        String[] names = name.split(" ", 2);
        this.firstName = names[0];
        this.lastName = names.length >= 2 ? names[1] : null;
    }

    /**
     * Picks the first PIN as pin and then removes it from the list, so the list passed in
     * is changed in place. A null list is replaced by an empty one, with pin left null.
     */
    public void setNumbers(List<String> numbers) {
        // Keeps the caller's list rather than a copy, so the removal below is visible to the
        // caller. pin is reset first, so a list with no PIN leaves it null.
        this.numbers = numbers;
        this.pin = null;
        // determine pin number
        if (this.numbers != null) {
            for (int i = 0; i < this.numbers.size(); i++) {
                try {
                    String contactNumber = this.numbers.get(i);
                    if (PhoneNumberUtils.isPin(contactNumber)) {
                        this.pin = contactNumber;
                        break;
                    }
                } catch (NullPointerException e) {
                    // An exception from one entry is logged to both the error logger and logcat,
                    // and the scan continues with the next entry.
                    ErrorLogger.logThrowable(e);
                    Log.e(AddressBookContact.class.getName(), "Null value in contact number list", e);
                }
            }
            // Removes only the first occurrence; when no PIN was found this removes a
            // null entry, if one is present.
            this.numbers.remove(pin);
        } else  {
            this.numbers = new ArrayList<>();
        }
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    //endregion

    public void addNumber(String number) {
        // Appends without the PIN check that setNumbers does, so a PIN added here stays in the
        // list and pin is not updated.
        if (numbers == null) {
            numbers = new ArrayList<>();
        }
        this.numbers.add(number);
    }

    /**
     * Replaces any existing id with a random UUID string.
     */
    public void generateId() {
        id = UUID.randomUUID().toString();
    }

    //region Contact Interface

    @Override
    public String getAvatarPhotoUrlString() {
        // Returns the result of getPhoto, so the same media-URL mapping applies: a mapped URL, the
        // raw value, or null.
        if (getPhoto() != null) {
            return getPhoto();
        }
        return null;
    }

    /**
     * Returns the raw name, which may be null, unlike getNormalizedName.
     */
    @Override
    public String getDisplayName() {
        return getName();
    }

    //endregion

}
