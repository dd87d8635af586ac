/*
 * Keeps badge counts in memory in one LiveData-held map keyed by BadgeAddress, with no native
 * calls. Each mutator takes the current map, changes it in place and posts the same map back. Both
 * getBadgeCount and the LiveData getters read that one map, so there is no separate cache or
 * refresh step. Channels and sub-channels are not grouped; each address is its own independent
 * key.
 */
package cz.dorvezo.libsoftphone.badge;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.ali.belts.Fallbacks;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.ali.sm.SupplierUtil;
import cz.dorvezo.commons.livedata.FluentLiveData;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * In-memory implementation of {@link BadgeService} for test purposes.
 */
public class BadgeServiceMock extends ServiceImpl<SDKServices.Service> implements BadgeService {
    private final MutableLiveData<Map<BadgeAddress, Integer>> mBadgeCounts = new MutableLiveData<>(new HashMap<>());

    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {
        // nothing to acquire
    }

    /**
     * The initial value is a non-null empty map, so the fallback applies only if the value is ever
     * null. A fallback map is stored only when a mutator posts it.
     */
    private Map<BadgeAddress, Integer> getBadgeCounts() {
        return SupplierUtil.coalesce(mBadgeCounts.getValue(), HashMap::new);
    }

    @Override
    public int getBadgeCount(@NonNull BadgeAddress badgeAddress) {
        return Fallbacks.orDefault(getBadgeCounts().get(badgeAddress), 0);
    }

    @Override
    public LiveData<Integer> getBadgeCountLiveData(@NonNull BadgeAddress badgeAddress) {
        // There is no distinctUntilChanged, so observers receive a value on every post even when
        // this address did not change.
        return FluentLiveData.of(mBadgeCounts)
                .map(badgeCounts -> Fallbacks.orDefault(badgeCounts.get(badgeAddress), 0))
                .get();
    }

    @Override
    public LiveData<Integer> getBadgeCountsLiveData(@NonNull Set<BadgeAddress> badgeAddresses) {
        // Addresses with no entry add nothing, so an empty set or all-unknown addresses give 0.
        return FluentLiveData.of(mBadgeCounts).map(badgeCounts -> {
            // The sum starts at 0.
            int ret = 0;
            for (BadgeAddress badgeAddress : badgeAddresses) {
                Integer number = badgeCounts.get(badgeAddress);
                if (number != null) {
                    ret += number;
                }
            }
            return ret;
        }).get();
    }

    @Override
    public void setBadgeCount(@NonNull BadgeAddress badgeAddress, int count) {
        Map<BadgeAddress, Integer> counts = getBadgeCounts();
        // The stored map is mutated before posting, so getBadgeCount sees the new count at once,
        // before the post is delivered.
        counts.put(badgeAddress, count);
        mBadgeCounts.postValue(counts);
    }

    @Override
    public void increment(@NonNull BadgeAddress badgeAddress) {
        Map<BadgeAddress, Integer> counts = getBadgeCounts();
        Integer old = counts.get(badgeAddress);
        // An address with no entry is left untouched, so setBadgeCount must create it first.
        // Example: 2 becomes 3.
        if (old != null) {
            counts.put(badgeAddress, old + 1);
            mBadgeCounts.postValue(counts);
        }
    }

    @Override
    public void decrement(@NonNull BadgeAddress badgeAddress) {
        Map<BadgeAddress, Integer> counts = getBadgeCounts();
        Integer old = counts.get(badgeAddress);
        if (old != null) {
            // Clamped at zero: 1 becomes 0 and 0 stays 0.
            counts.put(badgeAddress, Math.max(old - 1, 0));
            mBadgeCounts.postValue(counts);
        }
    }

    @Override
    public void clearCount(@NonNull BadgeAddress badgeAddress) {
        Map<BadgeAddress, Integer> counts = getBadgeCounts();
        // Removes the entry entirely. Getters then return 0, and increment or decrement are
        // ignored until the count is set again.
        counts.remove(badgeAddress);
        mBadgeCounts.postValue(counts);
    }
}
