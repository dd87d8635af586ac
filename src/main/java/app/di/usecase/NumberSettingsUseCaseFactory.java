/*
 * Supplies a DeleteGreetingUseCaseImpl built from a NumberSettingsRepository and a FileRepository,
 * the same two inputs FileSettingsUseCaseFactory takes. create() keeps the providers without
 * resolving them; each get() resolves both, settings first, and constructs a new use case through
 * the static provide method.
 */
package app.di.usecase;

import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.settings.NumberSettingsRepository;
import dagger.internal.Provider;
import dagger.internal.Factory;

public final class NumberSettingsUseCaseFactory implements Factory {
    private final Provider<NumberSettingsRepository> numberSettingsProvider;
    private final Provider<FileRepository> fileRepositoryProvider;

    private NumberSettingsUseCaseFactory(Provider<NumberSettingsRepository> numberSettingsProvider, Provider<FileRepository> fileRepositoryProvider) {
        this.numberSettingsProvider = numberSettingsProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    public static NumberSettingsUseCaseFactory create(Provider<NumberSettingsRepository> numberSettingsProvider, Provider<FileRepository> fileRepositoryProvider) {
        return new NumberSettingsUseCaseFactory(numberSettingsProvider, fileRepositoryProvider);
    }

    /**
     * Static entry point for callers that already hold both repositories; nothing is null-checked
     * before construction.
     */
    public static DeleteGreetingUseCaseImpl provideNumberSettingsUseCase(NumberSettingsRepository repository, FileRepository fileRepository) {
        return new DeleteGreetingUseCaseImpl(repository,fileRepository);
    }

    @Override
    public DeleteGreetingUseCaseImpl get() {
        return provideNumberSettingsUseCase(numberSettingsProvider.get(), fileRepositoryProvider.get());
    }
}
