/*
 * Callback contract that hands a chosen ContactFilterType to onResult.
 */
package app.callbacks;

import app.contacts.ContactFilterType;

public interface ResultListener {

    void onResult(ContactFilterType filter);

}
