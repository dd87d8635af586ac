/*
 * Provides loggers that share one "Network" log, each scoped to the class that asks for it.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import cz.dorvezo.ali.Log;

public final class NetworkLog {
    private final static Log LOG = new Log("Network");
    private NetworkLog() {
    }

    public static Log createLog(Class<?> cls) {
        return LOG.scopedFor(cls);
    }
}
