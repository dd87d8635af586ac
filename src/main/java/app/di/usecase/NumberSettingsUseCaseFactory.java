package app.di.usecase;

import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import injection.DependencyProvider;
import injection.InstanceFactory;

/**
 * Despite its name, this factory yields DeleteGreetingUseCaseImpl, built from settings and file
 * repositories.
 */
public final class NumberSettingsUseCaseFactory implements InstanceFactory {
    private final DependencyProvider<NumberSettingsRepository> numberSettingsProvider;
    private final DependencyProvider<FileRepository> fileRepositoryProvider;

    private NumberSettingsUseCaseFactory(DependencyProvider<NumberSettingsRepository> numberSettingsProvider, DependencyProvider<FileRepository> fileRepositoryProvider) {
        this.numberSettingsProvider = numberSettingsProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    public static NumberSettingsUseCaseFactory create(DependencyProvider<NumberSettingsRepository> numberSettingsProvider, DependencyProvider<FileRepository> fileRepositoryProvider) {
        return new NumberSettingsUseCaseFactory(numberSettingsProvider, fileRepositoryProvider);
    }

    /**
     * Constructed directly with no null check, unlike the module-backed factories; argument order
     * must match the constructor.
     */
    public static DeleteGreetingUseCaseImpl provideNumberSettingsUseCase(NumberSettingsRepository repository, FileRepository fileRepository) {
        return new DeleteGreetingUseCaseImpl(repository,fileRepository);
    }

    @Override
    public DeleteGreetingUseCaseImpl get() {
        return provideNumberSettingsUseCase(numberSettingsProvider.get(), fileRepositoryProvider.get());
    }
}
