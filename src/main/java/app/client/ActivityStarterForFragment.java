/*
 * Starts an activity for a result through the stored fragment object when an intent is present. A
 * null intent makes start do nothing.
 */
package app.client;

import android.content.Intent;

final class ActivityStarterForFragment extends ActivityStarterBase {
    final Intent intent;
    final com.google.android.gms.common.api.internal.j_2 fragment;

    ActivityStarterForFragment(Intent intent, com.google.android.gms.common.api.internal.j_2 fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
    }

    @Override
    public final void start() {
        Intent intent = this.intent;
        if (intent != null) {
            this.fragment.startActivityForResult(this.intent, 2);
        }

    }
}
