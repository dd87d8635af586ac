package cz.dorvezo.libsoftphone.badge;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.belts.Fallbacks;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Badge counts of a single channel and its sub-channels.
 */
class BadgeInfo {
    /**
     * Name of the channel.
     */
    @NonNull
    public final String channelName;
    /**
     * {@link BadgeAddress} - count pairs.
     * <p>
     * Addresses are used as keys instead of a channel or a sub-channel name, since
     * different channels can have sub-channels with the same name.
     */
    @NonNull
    public final Map<BadgeAddress, Integer> count;

    BadgeInfo(@NonNull String channelName, @NonNull Map<BadgeAddress, Integer> count) {
        this.channelName = channelName;
        this.count = count;
    }

    @NonNull
    public Set<BadgeAddress> getAddresses() {
        // A live view of the count map's keys, not a copy.
        return count.keySet();
    }

    @NonNull
    public BadgeAddress getChannelAddress() {
        return BadgeAddress.Builder.ofChannel(channelName).build();
    }

    public int getChannelCount() {
        // Looks up the main counter, the address with no sub-channel; a missing entry reads as 0.
        return Fallbacks.orDefault(count.get(getChannelAddress()), 0);
    }

    /**
     * Get the count of badges for the given address in this channel.
     *
     * @return number of badges associated with given address in this channel, or 0 if unknown.
     */
    public int getCount(@NonNull BadgeAddress address) {
        return Fallbacks.orDefault(count.get(address), 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof BadgeInfo)) return false;
        BadgeInfo that = (BadgeInfo) object;
        return Objects.equals(channelName, that.channelName) &&
                Objects.equals(count, that.count);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelName, count);
    }
}
