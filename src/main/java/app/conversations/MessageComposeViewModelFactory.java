/*
 * Dagger factory that builds a MessageListViewModel from eight injected dependencies. create
 * stores one provider per dependency. get pulls a value from each, casts it to the expected type
 * and passes all eight to newInstance, which calls the constructor directly. Every get call asks
 * each provider again, so a new view model is built per call, while sharing of its dependencies
 * depends on how the providers are scoped.
 */
package app.conversations;

import com.alleren.base.number.messaging.MessageListViewModel;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.MessageRepository;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.events.EventRepository;

import app.sms.SmsSender;

import app.analytics3.AppExecutors;

import app.conversation2.SaveDraftScheduler;

import app.phonenumber.GetPhoneNumberByIdUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageComposeViewModelFactory implements Factory {
  // Every provider field is a raw javax.inject.Provider, so a wrong binding shows up as a
  // ClassCastException in get rather than at construction.
  private final Provider messageRepositoryProvider;

  private final Provider smsSenderProvider;

  private final Provider fileRepositoryProvider;

  private final Provider eventRepositoryProvider;

  private final Provider contactsManagerProvider;

  private final Provider saveDraftSchedulerProvider;

  private final Provider appExecutorsProvider;

  private final Provider getPhoneNumberByIdUseCaseProvider;

  private MessageComposeViewModelFactory(Provider messageRepositoryProvider,
      Provider smsSenderProvider, Provider fileRepositoryProvider,
      Provider eventRepositoryProvider,
      Provider contactsManagerProvider, Provider saveDraftSchedulerProvider,
      Provider appExecutorsProvider, Provider getPhoneNumberByIdUseCaseProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.smsSenderProvider = smsSenderProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.saveDraftSchedulerProvider = saveDraftSchedulerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.getPhoneNumberByIdUseCaseProvider = getPhoneNumberByIdUseCaseProvider;
  }

  // get calls each of the eight providers once per call, in field order, so any providers with
  // side effects run in that order.
  @Override
  public MessageListViewModel get() {
    // Keep create() arguments in this exact order.
    return newInstance(((MessageRepository) messageRepositoryProvider.get()), ((SmsSender) smsSenderProvider.get()), ((FileRepository) fileRepositoryProvider.get()), ((EventRepository) eventRepositoryProvider.get()), ((ContactsManager) contactsManagerProvider.get()), ((SaveDraftScheduler) saveDraftSchedulerProvider.get()), ((AppExecutors) appExecutorsProvider.get()), ((GetPhoneNumberByIdUseCase) getPhoneNumberByIdUseCaseProvider.get()));
  }

  // All eight parameters have the same type, Provider. Swapping two of them still compiles and
  // only fails when get casts the values.
  public static MessageComposeViewModelFactory create(
      Provider messageRepositoryProvider, Provider smsSenderProvider,
      Provider fileRepositoryProvider, Provider eventRepositoryProvider,
      Provider contactsManagerProvider, Provider saveDraftSchedulerProvider,
      Provider appExecutorsProvider, Provider getPhoneNumberByIdUseCaseProvider) {
    return new MessageComposeViewModelFactory(messageRepositoryProvider, smsSenderProvider, fileRepositoryProvider, eventRepositoryProvider, contactsManagerProvider, saveDraftSchedulerProvider, appExecutorsProvider, getPhoneNumberByIdUseCaseProvider);
  }

  // Skips the providers entirely; the same eight values reach the MessageListViewModel constructor
  // in the same order.
  public static MessageListViewModel newInstance(MessageRepository messageRepository,
      SmsSender smsSender, FileRepository fileRepository, EventRepository eventRepository,
      ContactsManager contactsManager, SaveDraftScheduler saveDraftScheduler,
      AppExecutors appExecutors, GetPhoneNumberByIdUseCase getPhoneNumberByIdUseCase) {
    return new MessageListViewModel(messageRepository, smsSender, fileRepository, eventRepository, contactsManager, saveDraftScheduler, appExecutors, getPhoneNumberByIdUseCase);
  }
}
