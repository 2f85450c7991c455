/*
 * Dagger-style factory that defers to its provider: get() asks the provider for a logger on each
 * call and passes it to newInstance, so no view model or logger is cached here.
 */
package valrenia.viewmodel;

import app.feedback.recentorder.ValreNiaEventLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a new ValreNiaViewModel on each get(), with the logger the provider gives at that time.
 */
public final class ValreNiaViewModelFactory implements Factory<ValreNiaViewModel> {
  private final Provider<ValreNiaEventLogger> eventLoggerProvider;

  public ValreNiaViewModelFactory(Provider<ValreNiaEventLogger> eventLoggerProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
  }

  @Override
  public ValreNiaViewModel get() {
    return newInstance(eventLoggerProvider.get());
  }

  public static ValreNiaViewModelFactory create(Provider<ValreNiaEventLogger> eventLoggerProvider) {
    return new ValreNiaViewModelFactory(eventLoggerProvider);
  }

  /**
   * Builds the view model straight from a logger already in hand, with no provider involved.
   */
  public static ValreNiaViewModel newInstance(ValreNiaEventLogger eventLogger) {
    return new ValreNiaViewModel(eventLogger);
  }
}
