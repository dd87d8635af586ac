/*
 * Because every method has a body, the interface can be implemented with no overrides at all. The
 * callbacks carry no arguments and return nothing, so a host must take any detail it needs from
 * its own state.
 */
package app.contentcards;

/**
 * Callbacks from the screens to the activity that hosts them: screen changes of the fragment
 * container, the contacts list and contact details coming and going, the menu being asked for.
 * Every callback does nothing unless the host overrides it.
 */
public interface ContactVisibilityListener {
    default void onSessionStarted() {
    }

    default void onSessionEnded() {
    }

    default void onTerminate() {
    }

    default void onScreenCleared() {
    }

    default void onBackPressedHandled() {
    }

    default void onScreenShown() {
    }

    default void openMenu() {
    }

    default void showContacts() {
    }

    default void openContacts() {
    }

    default void onContactsHidden() {
    }

    default void onNumberDeleted() {
    }

    default void onVisible() {
    }

    default void onHidden() {
    }

    default void onContactDetailShown() {
    }

    default void onContactDetailHidden() {
    }
}
