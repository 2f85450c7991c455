package app.di6;

import app.braze.CardErrorReporter;
import app.log.StatsLogger;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Builds the CardErrorReporter through the held KirkModule's provideKirkService, passing the
 * StatsLogger as its only argument.
 */
public final class CardErrorReporterFactory implements e_2<CardErrorReporter> {
  private final KirkModule serviceModule;

  private final a_2<StatsLogger> clientProvider;

  public CardErrorReporterFactory(KirkModule serviceModule,
      a_2<StatsLogger> clientProvider) {
    this.serviceModule = serviceModule;
    this.clientProvider = clientProvider;
  }

  @Override
  public CardErrorReporter get() {
    // The StatsLogger is fetched on each get() call and not kept.
    return provideService(serviceModule, clientProvider.get());
  }

  public static CardErrorReporterFactory create(KirkModule serviceModule,
      a_2<StatsLogger> clientProvider) {
    return new CardErrorReporterFactory(serviceModule, clientProvider);
  }

  public static CardErrorReporter provideService(KirkModule instance,
      StatsLogger braintreeClient) {
    return h_2.e(instance.provideKirkService(braintreeClient));
  }
}
