/*
 * Binder interface with two callbacks: a settings result and a flush.
 */
package app.location3;

import android.os.IInterface;

public interface FusedLocationCallback extends IInterface {
    void onLocationSettingsResult(StatusResult statusResult);

    void onFlush();
}
