/*
 * Supplies ErrorDialogPresenter instances: create() always returns one shared factory object,
 * while get() and newErrorDialogPresenter() each construct a new presenter, so any reuse happens
 * outside this factory.
 */
package com.alleren.base;

import dagger.internal.Factory;

public final class ErrorDialogPresenter_Factory implements Factory<ErrorDialogPresenter> {
  private static final ErrorDialogPresenter_Factory INSTANCE = new ErrorDialogPresenter_Factory();

  @Override
  public ErrorDialogPresenter get() {
    return new ErrorDialogPresenter();
  }

  public static ErrorDialogPresenter_Factory create() {
    return INSTANCE;
  }

  public static ErrorDialogPresenter newErrorDialogPresenter() {
    return new ErrorDialogPresenter();
  }
}
