package app.di.usecase;

import com.alleren.base.repository.FileRepository;
import injection.DependencyProvider;
import injection.InstanceFactory;

/**
 * Despite its name, this factory yields GetGreetingUseCaseImpl; a new instance per get().
 */
public final class FileUseCaseFactory implements InstanceFactory {
    private final DependencyProvider<FileRepository> fileRepositoryProvider;

    private FileUseCaseFactory(DependencyProvider<FileRepository> fileRepositoryProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    public static FileUseCaseFactory create(DependencyProvider<FileRepository> fileRepositoryProvider) {
        return new FileUseCaseFactory(fileRepositoryProvider);
    }

    /**
     * Direct construction, so no null check is needed on the result.
     */
    public static GetGreetingUseCaseImpl provideFileUseCase(FileRepository repository) {
        return new GetGreetingUseCaseImpl(repository);
    }

    @Override
    public GetGreetingUseCaseImpl get() {
        return provideFileUseCase(fileRepositoryProvider.get());
    }
}
