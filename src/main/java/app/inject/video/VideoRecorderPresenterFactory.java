package app.inject.video;

import com.alleren.base.number.messaging.videorecorder.VideoCompressViewModel;
import com.alleren.base.repository.FileRepository;

import sz.d_2;
import sz.i_2;

/**
 * Builds a new VideoCompressViewModel from two providers on every get; nothing is cached.
 */
public final class VideoRecorderPresenterFactory implements d_2 {
    private final i_2 callbackProvider;
    private final i_2 repositoryProvider;

    private VideoRecorderPresenterFactory(i_2 callbackProvider, i_2 repositoryProvider) {
        this.callbackProvider = callbackProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static VideoRecorderPresenterFactory create(i_2 callbackProvider, i_2 repositoryProvider) {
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
