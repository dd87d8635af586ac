/*
 * Holds an edited contact's name, numbers and optional image path, and is Parcelable so it can be
 * passed in Bundles or Intents.
 */
package com.alleren.base.number.contacts.details

import android.os.Parcel
import android.os.Parcelable

data class ContactEditDraft(
    val displayName: String,
    val numbers: List<String>,
    val profileImagePath: String?
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them; the non-null assertions throw
     * if the name or numbers read back as null.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.createStringArrayList()!!,
        source.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(displayName)
        writeStringList(numbers)
        writeString(profileImagePath)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ContactEditDraft> = ContactEditDraftCreator()
    }

    class ContactEditDraftCreator : Parcelable.Creator<ContactEditDraft> {

        override fun createFromParcel(source: Parcel): ContactEditDraft = ContactEditDraft(source)

        override fun newArray(size: Int): Array<ContactEditDraft?> = arrayOfNulls(size)
    }
}
