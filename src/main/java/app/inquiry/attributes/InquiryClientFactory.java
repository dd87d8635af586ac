/*
 * Assembles an e_2 from six collaborators, each fetched from its own raw Provider and cast in get.
 * provideInquiryClient passes its arguments to the e_2 constructor in the same order, and a new
 * e_2 is built on every get. No null checks are made, unlike the set and service factories in this
 * package, so null collaborators reach the constructor unchanged.
 */
package app.inquiry.attributes;

import android.content.Context;

import access.AccessLevel;

import com.jalrador.sdk2.inquiry.internal.network.InquiryService;
import com.jalrador.sdk2.inquiry.internal.network.e_2;

import contacts.ContactDetailCallbacks;
import dagger.internal.Provider;
import dagger.internal.Factory;
import effects.ViewEffect;
import remoteconfig.RemoteConfigState;

public final class InquiryClientFactory implements Factory<e_2> {
  private final Provider contextProvider;

  private final Provider inquiryServiceProvider;

  /**
   * Its value is cast to ContactDetailCallbacks and becomes the third constructor argument.
   */
  private final Provider interceptorProvider;

  /**
   * Its value is cast to ViewEffect and becomes the fourth constructor argument.
   */
  private final Provider clientProvider;

  /**
   * Its value is cast to AccessLevel and becomes the fifth constructor argument.
   */
  private final Provider converterProvider;

  /**
   * Its value is cast to RemoteConfigState and becomes the last constructor argument.
   */
  private final Provider authenticatorProvider;

  public InquiryClientFactory(Provider contextProvider,
      Provider inquiryServiceProvider, Provider interceptorProvider,
      Provider clientProvider, Provider converterProvider,
      Provider authenticatorProvider) {
    this.contextProvider = contextProvider;
    this.inquiryServiceProvider = inquiryServiceProvider;
    this.interceptorProvider = interceptorProvider;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  public static InquiryClientFactory create(Provider contextProvider,
      Provider inquiryServiceProvider, Provider interceptorProvider,
      Provider clientProvider, Provider converterProvider,
      Provider authenticatorProvider) {
    return new InquiryClientFactory(contextProvider, inquiryServiceProvider, interceptorProvider, clientProvider, converterProvider, authenticatorProvider);
  }

  public static e_2 provideInquiryClient(Context context,
      InquiryService inquiryService, ContactDetailCallbacks callbacks, ViewEffect sender,
      AccessLevel appState, RemoteConfigState remoteConfigState) {
    return new e_2(context, inquiryService, callbacks, sender, appState, remoteConfigState);
  }

  @Override
  public e_2 get() {
    // The casts bind each provider to one parameter type. Passing providers to create in a
    // different order therefore fails here with ClassCastException on first use, not when the
    // graph is wired.
    return provideInquiryClient((Context) contextProvider.get(), (InquiryService) inquiryServiceProvider.get(), (ContactDetailCallbacks) interceptorProvider.get(), (ViewEffect) clientProvider.get(), (AccessLevel) converterProvider.get(), (RemoteConfigState) authenticatorProvider.get());
  }
}
