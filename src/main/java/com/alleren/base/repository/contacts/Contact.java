/*
 * Holds one contact as a mutable value built with chained setters, each of which returns this, and
 * exposes it through the BaseContact interface. The type field takes one of the CONTACT_TYPE
 * constants. Display helpers fall back from the name to the phone number and then to a localized
 * unknown-source string. Initials come from the explicit value when it is set, and are otherwise
 * derived from the name through ContactName.
 */
package com.alleren.base.repository.contacts;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.contacts2.BaseContact;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.PhoneNumberUtils;
import com.alleren.release.R;

import org.jetbrains.annotations.NotNull;

import app.ui.text.StringUtils;

@SuppressWarnings("WeakerAccess")
public class Contact implements BaseContact {

    /**
     * Values for the type field; ContactsManager treats alleren and pin entries as app contacts
     * and drops them on sign-out.
     */
    public static final String CONTACT_TYPE_ALLEREN = "alleren";
    public static final String CONTACT_TYPE_PHONE = "phone";
    public static final String CONTACT_TYPE_PIN = "pin";
    public static final String CONTACT_TYPE_NONE = "none";

    private String type;

    private String id;
    private String name;
    private String number;
    private Uri photo;

    private String initials;
    private boolean isV4;


    public Contact() {

    }

    private ContactName getContactName() {
        return new ContactName(getName());
    }

    /**
     * A null contact gives the unknown string. A null or empty name gives the encoded number,
     * except for a pin number, which goes through getNameOrUnknown: there an empty name yields the
     * unknown string and a null name yields the encoded number from getDisplayName.
     */
    public static String getNameOrFormattedPhoneNumberOrUnknown(Contact contact) {
        if (contact == null) {
            return AllerenApp.getInstance().getResources().getString(R.string.contactSourceUnknown);
        } else {
            String name = contact.getName();
            if (TextUtils.isEmpty(name)) {
                if (PhoneNumberUtils.isPin(contact.getNumber())) {
                    return getNameOrUnknown(contact);
                } else {
                    return StringUtils.encode(contact.getNumber());
                }
            } else {
                return name;
            }
        }
    }

    private static String getNameOrUnknown(BaseContact contact) {
        String authorName = contact != null ? contact.getDisplayName() : "";
        if (authorName == null || authorName.length() == 0) {
            return AllerenApp.getInstance().getResources().getString(R.string.contactSourceUnknown);
        } else {
            return authorName;
        }
    }

    /**
     * The photo URL is reported only when a type is set, so a contact with a photo but no type
     * returns null.
     */
    @Override
    public String getAvatarPhotoUrlString() {
        if (getType() != null && getPhoto() != null) {
            return getPhoto().toString();
        }

        return null;
    }

    /**
     * Only a null name falls back to the encoded number; an empty name is returned as it is.
     */
    @Override
    public String getDisplayName() {
        if (getName() != null) {
            return getName();
        } else {
            return StringUtils.encode(number);
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Explicit initials, such as those copied from a device contact, take precedence over initials
     * derived from the name.
     */
    @NotNull
    @Override
    public String getInitials() {
        if (initials != null) {
            return initials;
        } else {
            return getContactName().getInitials();
        }
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String getNormalizedName() {
        if (name != null) {
            return name;
        }

        return "";
    }

    public String getNumber() {
        return number;
    }

    public Uri getPhoto() {
        return photo;
    }

    public String getType() {
        return type;
    }

    public boolean isV4() {
        return isV4;
    }

    public Contact setId(String id) {
        this.id = id;
        return this;
    }

    public Contact setInitials(String initials) {
        this.initials = initials;
        return this;
    }

    public Contact setIsV4(boolean v4) {
        isV4 = v4;
        return this;
    }

    public Contact setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * With format true, the number goes through PhoneNumberUtils.format with a null second
     * argument; ContactsManager passes false so that getNumber equals the key it caches under.
     */
    public Contact setNumber(String number, boolean format) {
        this.number = format ? PhoneNumberUtils.format(number, null) : number;
        return this;
    }

    public Contact setPhoto(Uri photo) {
        this.photo = photo;
        return this;
    }

    /**
     * A null string leaves any earlier photo in place instead of clearing it.
     */
    public Contact setPhoto(String photo) {
        if (photo != null) {
            this.photo = Uri.parse(photo);
        }
        return this;
    }

    public Contact setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Copies field by field, so a field added to Contact must also be added here or copies will
     * lose it; the photo Uri reference is shared by both objects.
     */
    public Contact(Contact other) {
        type = other.type;
        isV4 = other.isV4;
        id = other.id;
        name = other.name;
        number = other.number;
        photo = other.photo;
        initials = other.initials;
    }
}
