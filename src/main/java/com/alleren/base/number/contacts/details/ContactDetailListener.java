/*
 * Callbacks a host such as ContactDetailFragment implements for its detail view.
 */
package com.alleren.base.number.contacts.details;

public interface ContactDetailListener {
    void onNumberEntered(String number);

    void hideKeyboard();

    void onConversationRequested(String number);

    void confirmClose();
}
