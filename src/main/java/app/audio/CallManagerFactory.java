package app.audio;

import android.content.Context;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.telephony.DorvezoVoipClient;
import com.alleren.base.telephony.CallAudioHandler;
import com.alleren.base.telephony.CallController;

import app.analytics3.DispatchersProvider;

import sz.d_2;
import sz.i_2;

/**
 * Provider-backed factory for CallController, which takes nine dependencies covering audio, VoIP,
 * ringtone, notifications, signaling and contacts.
 */
public final class CallManagerFactory implements d_2 {
  private final i_2 contextProvider;

  private final i_2 callAudioHandlerProvider;

  private final i_2 dorvezoVoipClientProvider;

  private final i_2 ringtonePlayerProvider;

  private final i_2 appNotificationManagerProvider;

  private final i_2 callNotificationReceiverProvider;

  private final i_2 callSignalingApiProvider;

  private final i_2 dispatchersProvider;

  private final i_2 contactsManagerProvider;

  private CallManagerFactory(i_2 contextProvider,
      i_2 callAudioHandlerProvider,
      i_2 dorvezoVoipClientProvider, i_2 ringtonePlayerProvider,
      i_2 appNotificationManagerProvider,
      i_2 callNotificationReceiverProvider,
      i_2 callSignalingApiProvider, i_2 dispatchersProvider,
      i_2 contactsManagerProvider) {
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

  public static CallManagerFactory create(i_2 contextProvider,
      i_2 callAudioHandlerProvider,
      i_2 dorvezoVoipClientProvider, i_2 ringtonePlayerProvider,
      i_2 appNotificationManagerProvider,
      i_2 callNotificationReceiverProvider,
      i_2 callSignalingApiProvider, i_2 dispatchersProvider,
      i_2 contactsManagerProvider) {
    return new CallManagerFactory(contextProvider, callAudioHandlerProvider, dorvezoVoipClientProvider, ringtonePlayerProvider, appNotificationManagerProvider, callNotificationReceiverProvider, callSignalingApiProvider, dispatchersProvider, contactsManagerProvider);
  }

  /**
   * The argument order must match the CallController constructor exactly; several neighbouring
   * parameters are independent types that are easy to swap.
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
    // Every dependency is resolved through its provider when this runs, so unscoped dependencies
    // are created again for each controller.
    return newInstance((Context) contextProvider.get(), (CallAudioHandler) callAudioHandlerProvider.get(), (DorvezoVoipClient) dorvezoVoipClientProvider.get(), (RingtonePlayer) ringtonePlayerProvider.get(), (AppNotificationManager) appNotificationManagerProvider.get(), (CallNotificationReceiver) callNotificationReceiverProvider.get(), (CallSignalingApi) callSignalingApiProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (ContactsManager) contactsManagerProvider.get());
  }
}
