/*
 * On every get() call, resolves a FileRepository from the held raw provider and casts it. The
 * static provideAllerenImageUploader then makes the module call and applies its null check.
 */
package app.di2;

import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.AllerenImageUploader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds a AllerenImageUploader from the bound FileRepository via NetworkModule.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImageUploaderFactory implements Factory<AllerenImageUploader> {
  private final NetworkModule module;

  // Its value must be a FileRepository, or the cast in get() throws ClassCastException.
  private final Provider fileRepositoryProvider;

  private ImageUploaderFactory(NetworkModule module, Provider fileRepositoryProvider) {
    this.module = module;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public AllerenImageUploader get() {
    return provideAllerenImageUploader(module, (FileRepository) fileRepositoryProvider.get());
  }

  public static ImageUploaderFactory create(NetworkModule module,
      Provider fileRepositoryProvider) {
    return new ImageUploaderFactory(module, fileRepositoryProvider);
  }

  public static AllerenImageUploader provideAllerenImageUploader(NetworkModule module,
      FileRepository fileRepository) {
    // A null uploader from the module ends in NullPointerException, so this binding never yields
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideAllerenImageUploader(fileRepository));
  }
}
