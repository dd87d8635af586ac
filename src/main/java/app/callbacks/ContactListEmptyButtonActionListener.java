/*
 * An empty contact list forwards its two button clicks to the implementer, one method per button.
 */
package app.callbacks;

/**
 * The contact lists' empty-state buttons: add an Alleren contact, and allow contacts access.
 */
public interface ContactListEmptyButtonActionListener {

    void onAddAllerenContactClick();

    void onEnablePermissionClick();

}
