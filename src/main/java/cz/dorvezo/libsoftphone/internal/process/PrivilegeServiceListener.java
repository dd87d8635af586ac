package cz.dorvezo.libsoftphone.internal.process;

import androidx.annotation.NonNull;

import java.util.EnumSet;

/**
 * Receives restart notifications only for the privileges in getTargetPrivileges.
 */
public interface PrivilegeServiceListener {
    /**
     * Get the privileges this listener will make use of.
     */
    EnumSet<Privilege> getTargetPrivileges();

    /**
     * Called after a privilege has been restarted.
     */
    void onRestarted(@NonNull Privilege privilege);
}
