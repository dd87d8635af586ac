/*
 * Builds a VideoCompressViewModel from two providers: get() asks the UriFileImporter provider and
 * the FileRepository provider once each, then passes both results to newInstance, so every get()
 * yields a new view model.
 */
package app.inject.video;

import com.alleren.base.number.messaging.videorecorder.VideoCompressViewModel;
import com.alleren.base.repository.FileRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoRecorderPresenterFactory implements Factory {
    private final Provider uriFileImporterProvider;
    private final Provider repositoryProvider;

    private VideoRecorderPresenterFactory(Provider uriFileImporterProvider, Provider repositoryProvider) {
        this.uriFileImporterProvider = uriFileImporterProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static VideoRecorderPresenterFactory create(Provider uriFileImporterProvider, Provider repositoryProvider) {
        return new VideoRecorderPresenterFactory(uriFileImporterProvider, repositoryProvider);
    }

    public static VideoCompressViewModel newInstance(UriFileImporter uriFileImporter, FileRepository fileRepository) {
        return new VideoCompressViewModel(uriFileImporter, fileRepository);
    }

    @Override
    public VideoCompressViewModel get() {
        // The raw Providers are cast here, so a provider yielding the wrong type fails with
        // ClassCastException when get() runs, not at create().
        return newInstance((UriFileImporter) uriFileImporterProvider.get(), (FileRepository) repositoryProvider.get());
    }
}
