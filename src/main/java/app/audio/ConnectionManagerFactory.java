/*
 * Wires the VoIP client from the signalling API, the notification receiver and the SIP
 * registration service of this package, together with the context, dispatchers, event listener and
 * network checker. create captures seven providers. get() resolves each in turn, casts it and
 * passes it to newInstance. When CallApiManagerFactory and CallNotificationFactory back their
 * providers, each client built here also gets a newly constructed registration service and
 * notification receiver, since neither of those factories caches.
 */
package app.audio;

import android.content.Context;

import com.alleren.base.telephony.DorvezoVoipClient;

import app.analytics.EventListener;
import app.analytics3.DispatchersProvider;
import app.network.NetworkStatusChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Provider-backed factory for DorvezoVoipClient; every dependency is resolved again on each
 * get().
 */
public final class ConnectionManagerFactory implements Factory {
  /**
   * Each field holds the provider for one DorvezoVoipClient constructor argument, kept in that
   * constructor's order.
   */
  private final Provider contextProvider;

  private final Provider callSignalingApiProvider;

  private final Provider callNotificationReceiverProvider;

  /**
   * Supplies the SipRegistrationService, the type CallApiManagerFactory builds.
   */
  private final Provider sipRegistrationServiceProvider;

  private final Provider dispatchersProvider;

  private final Provider eventListenerProvider;

  private final Provider networkStatusCheckerProvider;

  private ConnectionManagerFactory(Provider contextProvider,
      Provider callSignalingApiProvider,
      Provider callNotificationReceiverProvider,
      Provider sipRegistrationServiceProvider,
      Provider dispatchersProvider, Provider eventListenerProvider,
      Provider networkStatusCheckerProvider) {
    this.contextProvider = contextProvider;
    this.callSignalingApiProvider = callSignalingApiProvider;
    this.callNotificationReceiverProvider = callNotificationReceiverProvider;
    this.sipRegistrationServiceProvider = sipRegistrationServiceProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.networkStatusCheckerProvider = networkStatusCheckerProvider;
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static ConnectionManagerFactory create(Provider contextProvider,
      Provider callSignalingApiProvider,
      Provider callNotificationReceiverProvider,
      Provider sipRegistrationServiceProvider,
      Provider dispatchersProvider, Provider eventListenerProvider,
      Provider networkStatusCheckerProvider) {
    return new ConnectionManagerFactory(contextProvider, callSignalingApiProvider, callNotificationReceiverProvider, sipRegistrationServiceProvider, dispatchersProvider, eventListenerProvider, networkStatusCheckerProvider);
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
    // Resolution follows the constructor order, context first and network checker last. Each cast
    // fails with ClassCastException if its provider is bound to another type.
    return newInstance((Context) contextProvider.get(), (CallSignalingApi) callSignalingApiProvider.get(), (CallNotificationReceiver) callNotificationReceiverProvider.get(), (SipRegistrationService) sipRegistrationServiceProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (EventListener) eventListenerProvider.get(), (NetworkStatusChecker) networkStatusCheckerProvider.get());
  }
}
