package app.inject.video;

import com.alleren.base.number.messaging.videorecorder.VideoCompressViewModel;
import com.alleren.base.repository.FileRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new VideoCompressViewModel from two providers on every get; nothing is cached.
 */
public final class VideoRecorderPresenterFactory implements Factory {
    private final Provider callbackProvider;
    private final Provider repositoryProvider;

    private VideoRecorderPresenterFactory(Provider callbackProvider, Provider repositoryProvider) {
        this.callbackProvider = callbackProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static VideoRecorderPresenterFactory create(Provider callbackProvider, Provider repositoryProvider) {
        return new VideoRecorderPresenterFactory(callbackProvider, repositoryProvider);
    }

    /**
     * Direct construction path that lets callers bypass the providers.
     */
    public static VideoCompressViewModel newInstance(UriFileImporter uriFileImporter, FileRepository fileRepository) {
        return new VideoCompressViewModel(uriFileImporter, fileRepository);
    }

    /**
     * The casts fail at runtime if a provider yields a different type than expected.
     */
    @Override
    public VideoCompressViewModel get() {
        return newInstance((UriFileImporter) callbackProvider.get(), (FileRepository) repositoryProvider.get());
    }
}
