/*
 * Sets ImageViewerFragment's injected viewModelFactory field from a provider. injectMembers
 * fetches a factory from the provider on each call and assigns it through the static
 * injectViewModelFactory, which writes the protected field directly from the same package. It has
 * to run before the fragment's onCreate, which reads that field.
 */
package com.alleren.base.components.imageslider;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageViewerFragment_MembersInjector implements MembersInjector<ImageViewerFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ImageViewerFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ImageViewerFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ImageViewerFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ImageViewerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      ImageViewerFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
