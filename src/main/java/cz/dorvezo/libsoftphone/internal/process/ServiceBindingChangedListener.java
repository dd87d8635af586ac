/*
 * Callbacks for a component's service binding succeeding, failing with an error, or being
 * released.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.content.ComponentName;

public interface ServiceBindingChangedListener {
  void onSuccessfulBind(ComponentName name);
  void onFailedBind(ComponentName serviceName,Throwable e);
  void onUnbind(ComponentName name);
}
