package app.di.usecase;

import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import injection.DependencyProvider;
import injection.InstanceFactory;

/**
 * Despite its name, this factory yields GreetingDownloader from the settings and file
 * repositories.
 */
public final class FileSettingsUseCaseFactory implements InstanceFactory {
    private final DependencyProvider<NumberSettingsRepository> numberSettingsProvider;
    private final DependencyProvider<FileRepository> fileRepositoryProvider;

    private FileSettingsUseCaseFactory(DependencyProvider<NumberSettingsRepository> numberSettingsProvider, DependencyProvider<FileRepository> fileRepositoryProvider) {
        this.numberSettingsProvider = numberSettingsProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    public static FileSettingsUseCaseFactory create(DependencyProvider<NumberSettingsRepository> numberSettingsProvider, DependencyProvider<FileRepository> fileRepositoryProvider) {
        return new FileSettingsUseCaseFactory(numberSettingsProvider, fileRepositoryProvider);
    }

    /**
     * Direct construction with no null check; argument order must match the GreetingDownloader
     * constructor.
     */
    public static GreetingDownloader provideFileSettingsUseCase(NumberSettingsRepository repository, FileRepository fileRepository) {
        return new GreetingDownloader(repository,fileRepository);
    }

    @Override
    public GreetingDownloader get() {
        return provideFileSettingsUseCase(numberSettingsProvider.get(), fileRepositoryProvider.get());
    }
}
