/*
 * Base activity that adds app-lock behaviour and fragment bookkeeping to screens built on it.
 * Whenever the back stack changes, it looks at the fragment in R.id.container, hides the keyboard
 * if that fragment asks for it, signals that the fragment resumed, and locks or unlocks the side
 * menu. On resume it either sends the user to the lock screen or resets the lock countdown, and on
 * pause it starts that countdown. The side menu methods do nothing here, so subclasses with a menu
 * override them.
 */
package com.alleren.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.activities.calls.CallActivity;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.interfaces.BackStackChangeHandler;
import com.alleren.base.interfaces.KeyboardVisibilityInterface;
import com.alleren.base.interfaces.SideMenuFragmentInterface;
import com.alleren.base.interfaces.SideMenuInterface;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

public class BaseSecurityActivity extends AppCompatActivity implements SideMenuInterface {

    private Unregistrar keyboardUnregistrar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and the recents preview; it is
        // set only when the lock screen feature is on.
        if (AllerenApp.instance.isLockScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        final BaseSecurityActivity activity = this;

        // Runs after every push or pop; when the container is empty nothing happens, so the menu
        // keeps its previous lock state.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                if (fragment instanceof AllerenFragment && ((AllerenFragment) fragment).shouldHideKeyboardOnLoad()) {
                    ((AllerenFragment) fragment).hideKeyboard();
                }
                if (fragment instanceof BackStackChangeHandler) {
                    ((BackStackChangeHandler) fragment).onFragmentResume();
                }
                // Only fragments marked with SideMenuFragmentInterface allow the menu; any other
                // fragment locks it.
                if (fragment instanceof SideMenuFragmentInterface) {
                    activity.unlockMenu();
                } else {
                    activity.lockMenu();
                }
            }
        });
    }

    @Nullable
    protected Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            return fm.findFragmentById(R.id.container);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // needsToLock chooses between opening the lock screen, with a MainActivity intent, and
        // restarting the countdown that onPause started.
        if (AllerenApp.instance.needsToLock()) {
            AllerenApp.goToLockScreen(new Intent(this, MainActivity.class), true, this);
        } else {
            AllerenApp.resetLockscreenCountdown();
        }

        // MainActivity is left out of screen tracking here; every other subclass reports
        // getScreenName(), whose default is the simple class name.
        if (this.getClass() != MainActivity.class) {
            EventTracker.trackScreenView(getScreenName());
        }

        // The listener is registered once per instance; if registration throws a
        // NullPointerException the field stays null and the next onResume tries again.
        if (keyboardUnregistrar == null) {
            try {
                keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        Fragment fragment = getCurrentFragment();
                        if (fragment != null && fragment instanceof KeyboardVisibilityInterface) {
                            if (isOpen) {
                                ((KeyboardVisibilityInterface) fragment).onKeyboardShown();
                            } else {
                                ((KeyboardVisibilityInterface) fragment).onKeyboardHidden();
                            }
                        }
                    }
                });
            } catch (NullPointerException e) {
                // ignored
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is skipped on a call screen and while the app is locked; when a related
        // external activity was launched, the app is prepared for the return instead.
        if (!(this instanceof CallActivity) && AllerenApp.getUnlocked()) {
            if (AllerenApp.isRelatedActivityLaunched()) {
                AllerenApp.prepareForReturnFromRelatedExternalActivity();
            } else {
                AllerenApp.instance.startLockscreenCountdown();
            }
        }
    }

    /**
     * Used for screen view tracking.
     * SubClass of this Activity should override this method and return screen name.
     */
    public String getScreenName() {
        Log.w(this.getClass().getName(), "Default screen name used, getScreenName() should be overwritten in " + this.getClass().getSimpleName());
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void lockMenuOpen() {
    }

    @Override
    public void lockMenu() {
    }

    @Override
    public void openMenu() {
    }

    @Override
    public void closeMenu() {
    }

    @Override
    public void unlockMenu() {
    }

    @Override
    public void refreshMenu() {
    }
}
