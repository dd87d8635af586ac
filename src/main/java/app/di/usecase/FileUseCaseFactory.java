/*
 * Supplies a GetGreetingUseCaseImpl wrapping one FileRepository: create() just stores the
 * provider, and each get() asks it for the repository again and constructs a new use case around
 * it.
 */
package app.di.usecase;

import com.alleren.base.repository.FileRepository;
import dagger.internal.Provider;
import dagger.internal.Factory;

public final class FileUseCaseFactory implements Factory {
    private final Provider<FileRepository> fileRepositoryProvider;

    private FileUseCaseFactory(Provider<FileRepository> fileRepositoryProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    public static FileUseCaseFactory create(Provider<FileRepository> fileRepositoryProvider) {
        return new FileUseCaseFactory(fileRepositoryProvider);
    }

    /**
     * The repository passes to the constructor unchecked.
     */
    public static GetGreetingUseCaseImpl provideFileUseCase(FileRepository repository) {
        return new GetGreetingUseCaseImpl(repository);
    }

    @Override
    public GetGreetingUseCaseImpl get() {
        return provideFileUseCase(fileRepositoryProvider.get());
    }
}
