package app.audio;

import android.content.Context;

import com.alleren.base.telephony.DorvezoVoipClient;

import app.analytics.EventListener;
import app.analytics3.DispatchersProvider;
import app.network.NetworkStatusChecker;

import sz.d_2;
import sz.i_2;

/**
 * Provider-backed factory for DorvezoVoipClient; every dependency is resolved again on each
 * get().
 */
public final class TelephonyManagerFactory implements d_2 {
  private final i_2 contextProvider;

  private final i_2 callSignalingApiProvider;

  private final i_2 callNotificationReceiverProvider;

  private final i_2 sipRegistrationServiceProvider;

  private final i_2 dispatchersProvider;

  private final i_2 eventListenerProvider;

  private final i_2 networkStatusCheckerProvider;

  private TelephonyManagerFactory(i_2 contextProvider,
      i_2 callSignalingApiProvider,
      i_2 callNotificationReceiverProvider,
      i_2 sipRegistrationServiceProvider,
      i_2 dispatchersProvider, i_2 eventListenerProvider,
      i_2 networkStatusCheckerProvider) {
    this.contextProvider = contextProvider;
    this.callSignalingApiProvider = callSignalingApiProvider;
    this.callNotificationReceiverProvider = callNotificationReceiverProvider;
    this.sipRegistrationServiceProvider = sipRegistrationServiceProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.networkStatusCheckerProvider = networkStatusCheckerProvider;
  }

  public static TelephonyManagerFactory create(i_2 contextProvider,
      i_2 callSignalingApiProvider,
      i_2 callNotificationReceiverProvider,
      i_2 sipRegistrationServiceProvider,
      i_2 dispatchersProvider, i_2 eventListenerProvider,
      i_2 networkStatusCheckerProvider) {
    return new TelephonyManagerFactory(contextProvider, callSignalingApiProvider, callNotificationReceiverProvider, sipRegistrationServiceProvider, dispatchersProvider, eventListenerProvider, networkStatusCheckerProvider);
  }

  /**
   * The argument order must match the DorvezoVoipClient constructor; dispatchers, listener and
   * network checker come after the SIP registration service.
   */
  public static DorvezoVoipClient newInstance(Context context, CallSignalingApi callSignalingApi,
      CallNotificationReceiver callNotificationReceiver,
      SipRegistrationService sipRegistrationService,
      DispatchersProvider dispatchers, EventListener eventListener,
      NetworkStatusChecker networkStatusChecker) {
    return new DorvezoVoipClient(context, callSignalingApi, callNotificationReceiver, sipRegistrationService, dispatchers, eventListener, networkStatusChecker);
  }

  @Override
  public DorvezoVoipClient get() {
    // The seven casts rely on each provider being bound to the matching type; a mismatch throws
    // ClassCastException at the point of creation.
    return newInstance((Context) contextProvider.get(), (CallSignalingApi) callSignalingApiProvider.get(), (CallNotificationReceiver) callNotificationReceiverProvider.get(), (SipRegistrationService) sipRegistrationServiceProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (EventListener) eventListenerProvider.get(), (NetworkStatusChecker) networkStatusCheckerProvider.get());
  }
}
