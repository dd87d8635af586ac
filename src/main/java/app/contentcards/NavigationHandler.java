/*
 * Unlike ContactVisibilityListener, every method here is abstract, so each host must implement all
 * eight.
 */
package app.contentcards;

import app.contacts.ContactFilterType;

import com.alleren.base.repository.database.entities.PhoneNumber;

/**
 * Navigation requests of the number screens, handled by the activity that hosts them.
 */
public interface NavigationHandler {
    void onHostReady();

    void openCompose(PhoneNumber number);

    /**
     * Passes the number, the list filter in use (ALLEREN, PHONE or COMBINED) and a contact name to
     * the editor.
     */
    void openContactEditor(PhoneNumber number, ContactFilterType filterType, String contactName);

    void openRestore();

    void openNumberDetails();

    void openChangePlan(PhoneNumber number);

    void openNumberSettings(PhoneNumber number);

    void showInsufficientBalance();
}
