package cz.dorvezo.libsoftphone.badge;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.Set;

/**
 * Badge count API.
 */
public interface BadgeService extends SDKServices.Service {
    /**
     * Get badge count for the given badge counter address.
     */
    int getBadgeCount(@NonNull BadgeAddress badgeAddress);

    /**
     * Get badge count {@link LiveData}.
     */
    LiveData<Integer> getBadgeCountLiveData(@NonNull BadgeAddress badgeAddress);

    /**
     * Get sum of badge count {@link LiveData} for the given badge addresses.
     */
    LiveData<Integer> getBadgeCountsLiveData(@NonNull Set<BadgeAddress> badgeAddresses);

    /**
     * Set new badge count for the given badge counter address.
     */
    void setBadgeCount(@NonNull BadgeAddress badgeAddress, int count);

    /**
     * Increment badge count for the given badge counter address.
     */
    void increment(@NonNull BadgeAddress badgeAddress);

    /**
     * Decrement badge count for the given badge counter address.
     */
    void decrement(@NonNull BadgeAddress badgeAddress);

    /**
     * Clears badge count for the given badge counter address.
     */
    void clearCount(@NonNull BadgeAddress badgeAddress);
}
