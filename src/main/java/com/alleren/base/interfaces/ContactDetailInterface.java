package com.alleren.base.interfaces;

/**
 * Seven void callbacks for a contact-detail screen: exit, open by contact ID, call or text a phone
 * number, search state, and keyboard show and hide.
 */
public interface ContactDetailInterface {
    void exitContactDetail();

    void gotoContactDetail(String contactId);

    void makeCall(String phoneNumber);

    void sendText(String phoneNumber);
    
    void onSearchActive(boolean isActive);

    void hideKeyboard();

    void showKeyboard();
}
