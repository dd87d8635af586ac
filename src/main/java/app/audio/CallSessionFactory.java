/*
 * Dagger factory that builds a CallViewModel from a CallController, shared data, the numbers
 * database transaction, the dispatchers, the contacts manager and an event listener. create stores
 * the six providers. get() resolves each one in constructor order, casts it and passes it to
 * newInstance, which calls the CallViewModel constructor. A new view model is created on every
 * get(), and it receives whatever controller callControllerProvider returns.
 */
package app.audio;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.sharedData.SharedData;
import com.alleren.base.telephony.CallController;
import com.alleren.base.telephony.CallViewModel;

import app.analytics.EventListener;
import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallSessionFactory implements Factory {
  /**
   * Source of the controller the view model receives; CallManagerFactory in this package produces
   * that type.
   */
  private final Provider callControllerProvider;

  private final Provider sharedDataProvider;

  private final Provider numbersDBTransactionProvider;

  private final Provider dispatchersProvider;

  private final Provider contactsManagerProvider;

  private final Provider eventListenerProvider;

  private CallSessionFactory(Provider callControllerProvider,
      Provider sharedDataProvider,
      Provider numbersDBTransactionProvider, Provider dispatchersProvider,
      Provider contactsManagerProvider,
      Provider eventListenerProvider) {
    this.callControllerProvider = callControllerProvider;
    this.sharedDataProvider = sharedDataProvider;
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.eventListenerProvider = eventListenerProvider;
  }

  public static CallSessionFactory create(Provider callControllerProvider,
      Provider sharedDataProvider,
      Provider numbersDBTransactionProvider, Provider dispatchersProvider,
      Provider contactsManagerProvider,
      Provider eventListenerProvider) {
    return new CallSessionFactory(callControllerProvider, sharedDataProvider, numbersDBTransactionProvider, dispatchersProvider, contactsManagerProvider, eventListenerProvider);
  }

  /**
   * Builds the view model from already-resolved values; the argument order must match the
   * CallViewModel constructor.
   */
  public static CallViewModel newInstance(CallController callController,
      SharedData sharedData, NumbersDBTransaction numbersDBTransaction,
      DispatchersProvider dispatchers, ContactsManager contactsManager, EventListener eventListener) {
    return new CallViewModel(callController, sharedData, numbersDBTransaction, dispatchers, contactsManager, eventListener);
  }

  @Override
  public CallViewModel get() {
    // Each call makes six provider lookups. A mis-typed binding surfaces here as
    // ClassCastException, not when the factory is created.
    return newInstance((CallController) callControllerProvider.get(), (SharedData) sharedDataProvider.get(), (NumbersDBTransaction) numbersDBTransactionProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (ContactsManager) contactsManagerProvider.get(), (EventListener) eventListenerProvider.get());
  }
}
