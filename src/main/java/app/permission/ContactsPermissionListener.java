/*
 * Contacts callbacks: a grant, or a check result with its flag.
 */
package app.permission;

public interface ContactsPermissionListener extends PermissionListener {
    void onContactsGranted();

    void onContactsChecked(boolean permanentlyDenied);
}
