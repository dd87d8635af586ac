/*
 * Dagger calls these static helpers to write dependencies straight into a CallForwardBottomSheet's
 * fields, so those fields must stay non-private. The class is abstract and keeps no instance
 * state; it has only the two static setters.
 */
package autoreply;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.number.settings.CallForwardBottomSheet;

import dagger.MembersInjector;

/**
 * Dagger field injection for CallForwardBottomSheet.
 */
public abstract class CallForwardBottomSheet_MembersInjector implements MembersInjector<CallForwardBottomSheet> {
  public static void injectSharedPreferences(CallForwardBottomSheet instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectViewModelFactory(CallForwardBottomSheet instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
