/*
 * Creates SaveDraftTextWorker objects from a per-call Context and WorkerParameters plus a
 * ConversationsRepository, EventRepository and AnalyticsTracker read from three Providers. The
 * providers are fixed when create runs; createWorker queries them again for every worker, and
 * newInstance performs the construction on its own for callers that already hold the dependencies.
 */
package app.reminders;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics4.AnalyticsTracker;

import com.alleren.base.core.platform.jobServices.SaveDraftTextWorker;
import com.alleren.base.repository.ConversationsRepository;
import com.alleren.base.repository.events.EventRepository;

import dagger.internal.Provider;

public final class SaveDraftTextWorkerFactory {
  private final Provider conversationsRepositoryProvider;

  private final Provider eventRepositoryProvider;

  /**
   * Supplies the AnalyticsTracker passed as the worker's last constructor argument; createWorker
   * casts its value to that type, so anything else throws ClassCastException.
   */
  private final Provider draftSenderProvider;

  private SaveDraftTextWorkerFactory(Provider conversationsRepositoryProvider,
      Provider eventRepositoryProvider, Provider draftSenderProvider) {
    this.conversationsRepositoryProvider = conversationsRepositoryProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.draftSenderProvider = draftSenderProvider;
  }

  public static SaveDraftTextWorkerFactory create(
      Provider conversationsRepositoryProvider,
      Provider eventRepositoryProvider, Provider draftSenderProvider) {
    return new SaveDraftTextWorkerFactory(conversationsRepositoryProvider, eventRepositoryProvider, draftSenderProvider);
  }

  public static SaveDraftTextWorker newInstance(Context context, WorkerParameters parameters,
      ConversationsRepository conversationsRepository, EventRepository eventRepository,
      AnalyticsTracker analyticsTracker) {
    return new SaveDraftTextWorker(context, parameters, conversationsRepository, eventRepository, analyticsTracker);
  }

  /**
   * Each call builds a new worker.
   */
  public SaveDraftTextWorker createWorker(Context context, WorkerParameters parameters) {
    return newInstance(context, parameters, (ConversationsRepository) conversationsRepositoryProvider.get(), (EventRepository) eventRepositoryProvider.get(), (AnalyticsTracker) draftSenderProvider.get());
  }
}
