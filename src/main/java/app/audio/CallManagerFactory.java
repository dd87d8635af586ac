/*
 * Dagger factory that assembles a CallController from nine dependencies, among them the call audio
 * handler, the VoIP client, the ringtone player, the notification receiver and the signalling API.
 * create stores the providers. Each get() resolves all nine, casts them and hands them to
 * newInstance, which invokes the constructor. Nothing is memoized here, so every get() constructs
 * a new CallController.
 */
package app.audio;

import android.content.Context;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.telephony.DorvezoVoipClient;
import com.alleren.base.telephony.CallAudioHandler;
import com.alleren.base.telephony.CallController;

import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallManagerFactory implements Factory {
  /**
   * Each field holds the provider for one constructor argument, kept in the order the
   * CallController constructor takes them.
   */
  private final Provider contextProvider;

  private final Provider callAudioHandlerProvider;

  private final Provider dorvezoVoipClientProvider;

  private final Provider ringtonePlayerProvider;

  private final Provider appNotificationManagerProvider;

  private final Provider callNotificationReceiverProvider;

  private final Provider callSignalingApiProvider;

  private final Provider dispatchersProvider;

  private final Provider contactsManagerProvider;

  /**
   * Private, so create is the only way to obtain this factory.
   */
  private CallManagerFactory(Provider contextProvider,
      Provider callAudioHandlerProvider,
      Provider dorvezoVoipClientProvider, Provider ringtonePlayerProvider,
      Provider appNotificationManagerProvider,
      Provider callNotificationReceiverProvider,
      Provider callSignalingApiProvider, Provider dispatchersProvider,
      Provider contactsManagerProvider) {
    this.contextProvider = contextProvider;
    this.callAudioHandlerProvider = callAudioHandlerProvider;
    this.dorvezoVoipClientProvider = dorvezoVoipClientProvider;
    this.ringtonePlayerProvider = ringtonePlayerProvider;
    this.appNotificationManagerProvider = appNotificationManagerProvider;
    this.callNotificationReceiverProvider = callNotificationReceiverProvider;
    this.callSignalingApiProvider = callSignalingApiProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.contactsManagerProvider = contactsManagerProvider;
  }

  public static CallManagerFactory create(Provider contextProvider,
      Provider callAudioHandlerProvider,
      Provider dorvezoVoipClientProvider, Provider ringtonePlayerProvider,
      Provider appNotificationManagerProvider,
      Provider callNotificationReceiverProvider,
      Provider callSignalingApiProvider, Provider dispatchersProvider,
      Provider contactsManagerProvider) {
    return new CallManagerFactory(contextProvider, callAudioHandlerProvider, dorvezoVoipClientProvider, ringtonePlayerProvider, appNotificationManagerProvider, callNotificationReceiverProvider, callSignalingApiProvider, dispatchersProvider, contactsManagerProvider);
  }

  /**
   * Takes already-resolved dependencies in exactly the CallController constructor's order, with
   * the context first and the contacts manager last.
   */
  public static CallController newInstance(Context context,
      CallAudioHandler callAudioHandler, DorvezoVoipClient dorvezoVoipClient,
      RingtonePlayer ringtonePlayer, AppNotificationManager appNotificationManager,
      CallNotificationReceiver callNotificationReceiver, CallSignalingApi callSignalingApi,
      DispatchersProvider dispatchers, ContactsManager contactsManager) {
    return new CallController(context, callAudioHandler, dorvezoVoipClient, ringtonePlayer, appNotificationManager, callNotificationReceiver, callSignalingApi, dispatchers, contactsManager);
  }

  @Override
  public CallController get() {
    // Resolves every provider on each call, so building one CallController costs nine provider
    // lookups. A provider that returns the wrong type fails with ClassCastException at its cast.
    return newInstance((Context) contextProvider.get(), (CallAudioHandler) callAudioHandlerProvider.get(), (DorvezoVoipClient) dorvezoVoipClientProvider.get(), (RingtonePlayer) ringtonePlayerProvider.get(), (AppNotificationManager) appNotificationManagerProvider.get(), (CallNotificationReceiver) callNotificationReceiverProvider.get(), (CallSignalingApi) callSignalingApiProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (ContactsManager) contactsManagerProvider.get());
  }
}
