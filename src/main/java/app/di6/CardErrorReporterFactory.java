package app.di6;

import app.braze.CardErrorReporter;
import app.log.StatsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the CardErrorReporter through the held KirkModule's provideKirkService, passing the
 * StatsLogger as its only argument.
 */
public final class CardErrorReporterFactory implements Factory<CardErrorReporter> {
  private final KirkModule serviceModule;

  private final Provider<StatsLogger> clientProvider;

  public CardErrorReporterFactory(KirkModule serviceModule,
      Provider<StatsLogger> clientProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
  }

  @Override
  public CardErrorReporter get() {
    // The StatsLogger is fetched on each get() call and not kept.
    return provideService(serviceModule, clientProvider.get());
  }

  public static CardErrorReporterFactory create(KirkModule serviceModule,
      Provider<StatsLogger> clientProvider) {
    return new CardErrorReporterFactory(serviceModule, clientProvider);
  }

  public static CardErrorReporter provideService(KirkModule instance,
      StatsLogger braintreeClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideKirkService(braintreeClient));
  }
}
