/*
 * Carries a point-in-time list of network interfaces and name servers. The builder collects both
 * into insertion-ordered sets, so duplicates are dropped and the first-seen order is kept. build
 * then copies the sets into fresh lists.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.net.InterfaceInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NetworkSnapshot {
    private final List<InterfaceInfo> mNetworkInterfaces;
    private final List<InetAddress> mNameServers;

    /**
     * Stores the given lists as they are, without copying. The builder passes its own fresh
     * copies.
     */
    public NetworkSnapshot(@NonNull List<InetAddress> nameServers, @NonNull List<InterfaceInfo> networkInterfaces) {
        mNetworkInterfaces = networkInterfaces;
        mNameServers = nameServers;
    }

    public List<InetAddress> getNameServers() {
        return mNameServers;
    }

    public List<InterfaceInfo> getNetworkInterfaces() {
        return mNetworkInterfaces;
    }

    @NonNull
    @Override
    public String toString() {
        return "NetworkSnapshot{" +
                "networkInterfaces=" + mNetworkInterfaces +
                ", nameServers=" + mNameServers +
                '}';
    }

    public static final class Builder {
        /**
         * LinkedHashSet keeps the order of first insertion, so entries from the network added
         * first stay ahead. Duplicates are judged by the element's equals.
         */
        private final Set<InterfaceInfo> mNetworkInterfaces = new LinkedHashSet<>();
        private final Set<InetAddress> mNameServers = new LinkedHashSet<>();

        public Builder addNameServer(@NonNull InetAddress nameServer) {
            mNameServers.add(nameServer);
            return this;
        }

        public Builder addNameServers(@NonNull List<InetAddress> nameServers) {
            mNameServers.addAll(nameServers);
            return this;
        }

        public Builder addNetworkInterface(@NonNull InterfaceInfo interfaceInfo) {
            mNetworkInterfaces.add(interfaceInfo);
            return this;
        }

        public Builder addNetworkInterfaces(@NonNull List<InterfaceInfo> interfaceInfo) {
            mNetworkInterfaces.addAll(interfaceInfo);
            return this;
        }

        public NetworkSnapshot build() {
            // Copies into new lists, so adding to the builder after build does not change a built
            // snapshot. Note that the constructor takes name servers first.
            return new NetworkSnapshot(new ArrayList<>(mNameServers), new ArrayList<>(mNetworkInterfaces));
        }
    }
}
