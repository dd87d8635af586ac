/*
 * A shared runner that asks a LocationClient for its last location, building a fresh oi.e_2.a_2
 * argument on each accept call.
 */
package app.location3;

import com.google.android.gms.tasks.TaskCompletionSource;

final class DefaultRequestRunner implements com.google.android.gms.common.api.internal.p_2 {
    /**
     * One instance serves every caller because the class has no fields.
     */
    static final DefaultRequestRunner INSTANCE = new DefaultRequestRunner();

    private DefaultRequestRunner() {
    }

    @Override
    public final void accept(Object obj, Object completer) {
        ((LocationClient) obj).getLastLocation(new oi.e_2.a_2().a(), (TaskCompletionSource) completer);
    }
}
