/*
 * Handle subclass whose two native methods set and read an auto-cancel flag; its private
 * constructor stops other Java classes from creating instances.
 */
package cz.dorvezo.libsoftphone.event;

import cz.dorvezo.ali.Handle;

public final class TransferHandle extends Handle {
    private TransferHandle(Void x) {
        super(x);
    }

    public native void setAutoCancel(boolean autoCancel);

    public native boolean isAutoCancel();
}
