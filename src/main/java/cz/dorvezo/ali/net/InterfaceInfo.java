/*
 * Holds one network interface's name, transports, network handle, address and mask as an immutable
 * value, with most getters marked @JNI. Instances come either from the constructor or from the
 * nested Builder. The Builder's setters return the builder for chaining, and its build() passes
 * the collected fields straight to the constructor. Name and address are required, while either
 * transport may be null.
 */
package cz.dorvezo.ali.net;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;

import java.net.InetAddress;
import java.util.Objects;

public class InterfaceInfo {
    private final String mName;
    private final NativeTransport mTransport;
    private final NativeTransport mUnderlyingTransport;
    private final long mNetworkHandle;
    private final InetAddress mAddress;
    private final short mMask;

    /**
     * Rejects a null name or address with NullPointerException carrying the given message;
     * transports, handle and mask are stored without any check.
     */
    public InterfaceInfo(@NonNull String name, NativeTransport transport, NativeTransport underlyingTransport, long networkHandle, @NonNull InetAddress address, short mask) {
        Objects.requireNonNull(name, "name must not be null");
        Objects.requireNonNull(address, "address must not be null");
        mName = name;
        mTransport = transport;
        mUnderlyingTransport = underlyingTransport;
        mNetworkHandle = networkHandle;
        mAddress = address;
        mMask = mask;
    }

    @JNI
    public InetAddress getAddress() {
        return mAddress;
    }

    @JNI
    public short getMask() {
        return mMask;
    }

    @JNI
    public String getName() {
        return mName;
    }

    public long getNetworkHandle() {
        return mNetworkHandle;
    }

    @JNI
    public NativeTransport getTransport() {
        return mTransport;
    }

    @JNI
    public NativeTransport getUnderlyingTransport() {
        return mUnderlyingTransport;
    }

    @NonNull
    @Override
    @JNI
    public String toString() {
        return "InterfaceInfo{" +
                "name='" + mName + '\'' +
                ", transport=" + mTransport +
                ", underlyingTransport=" + mUnderlyingTransport +
                ", networkHandle=" + mNetworkHandle +
                ", address=" + mAddress +
                ", mask=" + mMask +
                '}';
    }

    /**
     * Mutable collector for the constructor arguments; one builder can be reused, and each build()
     * call makes a new instance from its current fields. Fields never set keep Java defaults, so a
     * builder without setName or setAddress fails in build() with NullPointerException, while an
     * unset handle or mask becomes 0.
     */
    public static class Builder {
        private String mName;
        private NativeTransport mTransport;
        private NativeTransport mUnderlyingTransport;
        private long mNetworkHandle;
        private InetAddress mAddress;
        private short mMask;

        public InterfaceInfo build() {
            return new InterfaceInfo(mName, mTransport, mUnderlyingTransport, mNetworkHandle, mAddress, mMask);
        }

        public Builder setAddress(InetAddress address) {
            mAddress = address;
            return this;
        }

        public Builder setMask(short mask) {
            mMask = mask;
            return this;
        }

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setNetworkHandle(long networkHandle) {
            mNetworkHandle = networkHandle;
            return this;
        }

        public Builder setTransport(NativeTransport transport) {
            mTransport = transport;
            return this;
        }

        public Builder setUnderlyingTransport(NativeTransport underlyingTransport) {
            mUnderlyingTransport = underlyingTransport;
            return this;
        }
    }
}
