/*
 * Supplies a GreetingDownloader built from a NumberSettingsRepository and a FileRepository.
 * create() only keeps the two providers; each get() call asks both providers for a value, settings
 * first, and passes them through the static provide method, so every call returns a newly
 * constructed downloader.
 */
package app.di.usecase;

import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import dagger.internal.Provider;
import dagger.internal.Factory;

public final class FileSettingsUseCaseFactory implements Factory {
    private final Provider<NumberSettingsRepository> numberSettingsProvider;
    private final Provider<FileRepository> fileRepositoryProvider;

    private FileSettingsUseCaseFactory(Provider<NumberSettingsRepository> numberSettingsProvider, Provider<FileRepository> fileRepositoryProvider) {
        this.numberSettingsProvider = numberSettingsProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    public static FileSettingsUseCaseFactory create(Provider<NumberSettingsRepository> numberSettingsProvider, Provider<FileRepository> fileRepositoryProvider) {
        return new FileSettingsUseCaseFactory(numberSettingsProvider, fileRepositoryProvider);
    }

    /**
     * No null check is made here; both repositories go to the constructor as given, settings
     * repository first.
     */
    public static GreetingDownloader provideFileSettingsUseCase(NumberSettingsRepository repository, FileRepository fileRepository) {
        return new GreetingDownloader(repository,fileRepository);
    }

    @Override
    public GreetingDownloader get() {
        return provideFileSettingsUseCase(numberSettingsProvider.get(), fileRepositoryProvider.get());
    }
}
