/*
 * Creates DownloadMediaWorker objects by combining the Context and WorkerParameters given per call
 * with three dependencies pulled from Providers held since construction. create wraps the
 * providers, createWorker fetches values from them on each call, and newInstance does the
 * construction so it can also be used directly.
 */
package app.reminders;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.analytics3.DispatchersProvider;

import com.alleren.base.core.platform.jobServices.DownloadMediaWorker;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.FileRepository;

import dagger.internal.Provider;

public final class DownloadMediaWorkerFactory {
  private final Provider notificationManagerProvider;

  private final Provider fileRepositoryProvider;

  /**
   * Cast to DispatchersProvider in createWorker; a value of any other type throws
   * ClassCastException when a worker is created.
   */
  private final Provider settingsProvider;

  private DownloadMediaWorkerFactory(Provider notificationManagerProvider,
      Provider fileRepositoryProvider, Provider settingsProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  public static DownloadMediaWorkerFactory create(Provider notificationManagerProvider,
      Provider fileRepositoryProvider, Provider settingsProvider) {
    return new DownloadMediaWorkerFactory(notificationManagerProvider, fileRepositoryProvider, settingsProvider);
  }

  public static DownloadMediaWorker newInstance(Context context, WorkerParameters parameters,
      AppNotificationManager notificationManager, FileRepository fileRepository,
      DispatchersProvider dispatchersProvider) {
    return new DownloadMediaWorker(context, parameters, notificationManager, fileRepository, dispatchersProvider);
  }

  /**
   * A new worker is built on every call; whether the three dependencies are shared between workers
   * depends on the providers passed to create.
   */
  public DownloadMediaWorker createWorker(Context context, WorkerParameters parameters) {
    return newInstance(context, parameters, (AppNotificationManager) notificationManagerProvider.get(), (FileRepository) fileRepositoryProvider.get(), (DispatchersProvider) settingsProvider.get());
  }
}
