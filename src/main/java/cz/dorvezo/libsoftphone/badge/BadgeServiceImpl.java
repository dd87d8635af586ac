/*
 * Serves badge counts stored by NativeBadgeManager. Single-count reads and all writes go straight
 * to the native side. The LiveData getters read a cached map from channel name to BadgeInfo
 * instead. That cache is rebuilt only by notifyDatasetChanged, which also runs once in
 * onServiceStarted. None of the setters here refresh the cache themselves, so LiveData values
 * reflect a write only after the next notifyDatasetChanged.
 */
package cz.dorvezo.libsoftphone.badge;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.belts.Fallbacks;
import cz.dorvezo.ali.sm.ServiceImpl;
import cz.dorvezo.ali.sm.ServiceResolver;
import cz.dorvezo.commons.livedata.FluentLiveData;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * {@link BadgeService} implementation backed by the native badge manager.
 * <p>
 * {@link #notifyDatasetChanged()} reloads the cached badge counts.
 */
public class BadgeServiceImpl extends ServiceImpl<SDKServices.Service> implements BadgeService, MutableBadgeService {
    private static final Log LOG = new Log(BadgeServiceImpl.class);

    // cache for all known badge infos mapped to channel names.
    private final MutableLiveData<Map<String, BadgeInfo>> mBadgeInfo = new MutableLiveData<>(new HashMap<>());

    @Override
    public void acquireDependencies(ServiceResolver<SDKServices.Service> resolver) {
        // No dependencies.
    }

    /**
     * Fills the cache once at start, so LiveData observers get counts before any change
     * notification arrives.
     */
    @Override
    public void onServiceStarted() {
        notifyDatasetChanged();
    }

    /**
     * Builds one channel's BadgeInfo: the main-channel address (no sub-channel) is always present,
     * plus one entry per non-empty sub-channel name. A null native count becomes 0. Example:
     * channel "calls" with sub-channels "" and "sim0", native counts null and 3, gives {calls/ ->
     * 0, calls/sim0 -> 3}.
     */
    @NonNull
    private BadgeInfo collectBadgeInfo(@NonNull String channel) {
        BadgeAddress address = BadgeAddress.Builder.ofChannel(channel).build();
        Map<BadgeAddress, Integer> count = new HashMap<>();
        count.put(address, Fallbacks.orDefault(NativeBadgeManager.getCount(address), 0));
        // Collectors.toMap throws IllegalStateException if the native list repeats a sub-channel
        // name; notifyDatasetChanged catches it and keeps the old cache.
        count.putAll(Arrays.stream(NativeBadgeManager.getSubChannelsNative(channel))
                .filter(sub -> !TextUtils.isEmpty(sub))
                .map(sub -> BadgeAddress.Builder.ofChannel(channel).setSubChannel(sub).build())
                .collect(Collectors.toMap(badgeAddress -> badgeAddress,
                        badgeAddress -> Fallbacks.orDefault(NativeBadgeManager.getCount(badgeAddress), 0))));
        return new BadgeInfo(channel, count);
    }

    @NonNull
    private Map<String, BadgeInfo> collectBadgeInfoMap() {
        Map<String, BadgeInfo> ret = new HashMap<>();
        for (String channel : NativeBadgeManager.getChannelsNative()) {
            BadgeInfo info = collectBadgeInfo(channel);
            ret.put(channel, info);
        }
        return ret;
    }

    /**
     * Looks up the channel by name first, then the full address inside it; an unknown channel or
     * address gives 0. Reads only the cache, never the native manager.
     */
    private int resolveCount(@NonNull Map<String, BadgeInfo> cache, @NonNull BadgeAddress badgeAddress) {
        BadgeInfo badgeInfo = cache.get(badgeAddress.getChannel());
        if (badgeInfo != null) {
            return badgeInfo.getCount(badgeAddress);
        }
        return 0;
    }

    @Override
    public int getBadgeCount(@NonNull BadgeAddress badgeAddress) {
        // Reads the native count directly, so it can differ from the LiveData getters until the
        // cache is refreshed.
        return Optional.ofNullable(NativeBadgeManager.getCount(badgeAddress)).orElse(0);
    }

    @Override
    public LiveData<Integer> getBadgeCountLiveData(@NonNull BadgeAddress badgeAddress) {
        // distinctUntilChanged means observers are notified only when this address's count
        // changes, not on every cache refresh.
        return FluentLiveData.of(mBadgeInfo)
                .map(cache -> resolveCount(cache, badgeAddress))
                .distinctUntilChanged()
                .get();
    }

    @Override
    public LiveData<Integer> getBadgeCountsLiveData(@NonNull Set<BadgeAddress> badgeAddresses) {
        // Addresses missing from the cache add 0, and an empty set yields 0. Example: calls/sim0
        // -> 3, calls/sim1 -> 2 and an unknown address sum to 5.
        return FluentLiveData.of(mBadgeInfo)
                .map(cache -> {
                    int ret = 0;
                    for (BadgeAddress address : badgeAddresses) {
                        ret += resolveCount(cache, address);
                    }
                    return ret;
                })
                .distinctUntilChanged()
                .get();
    }

    @Override
    public void setBadgeCount(@NonNull BadgeAddress badgeAddress, int count) {
        LOG.debug("Badge count set for " + badgeAddress.getChannel() + ":" + badgeAddress.getSubChannel() + " to " + count);
        NativeBadgeManager.setCount(badgeAddress, count);
    }

    @Override
    public void increment(@NonNull BadgeAddress badgeAddress) {
        LOG.debug("Badge count incremented for " + badgeAddress.getChannel() + ":" + badgeAddress.getSubChannel());
        Integer previous = NativeBadgeManager.getCount(badgeAddress);
        // With no native count for the address nothing is written, so this cannot create a
        // counter; setBadgeCount must come first. Example: 4 becomes 5.
        if (previous == null) return;
        NativeBadgeManager.setCount(badgeAddress, previous + 1);
    }

    @Override
    public void decrement(@NonNull BadgeAddress badgeAddress) {
        LOG.debug("Badge count decremented for " + badgeAddress.getChannel() + ":" + badgeAddress.getSubChannel());
        Integer previous = NativeBadgeManager.getCount(badgeAddress);
        if (previous == null) return;
        // Clamped at zero: 1 becomes 0 and 0 stays 0.
        NativeBadgeManager.setCount(badgeAddress, Math.max(0, previous - 1));
    }

    @Override
    public void clearCount(@NonNull BadgeAddress badgeAddress) {
        LOG.debug("Badge count cleared for " + badgeAddress.getChannel() + ":" + badgeAddress.getSubChannel());
        NativeBadgeManager.clearCount(badgeAddress);
    }

    @Override
    public void notifyDatasetChanged() {
        try {
            LOG.debug("Badge count changed");
            // postValue hands the map to the main thread, so this may run on a background thread.
            // If several posts happen before delivery, observers see only the last one.
            mBadgeInfo.postValue(collectBadgeInfoMap());
        } catch (Throwable err) {
            // Any Throwable from the native collection is logged, and the previously posted cache
            // stays in place.
            LOG.error("Failed to post badge info : %s", err.getMessage());
        }
    }
}
