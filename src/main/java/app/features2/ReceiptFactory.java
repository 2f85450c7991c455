package app.features2;

import app.config.Country;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Both providers are resolved per get(), FeatureFactory before Country, and a new
 * NewCustomerDetailsAnzFlags is built each time.
 */
@SuppressWarnings("unchecked")
public final class ReceiptFactory implements Factory<NewCustomerDetailsAnzFlags> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  private final Provider<Country> configProvider;

  public ReceiptFactory(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  public static ReceiptFactory create(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    return new ReceiptFactory(stateProvider, configProvider);
  }

  public static NewCustomerDetailsAnzFlags newInstance(Feature2.FeatureFactory state,
      Country config) {
    return new NewCustomerDetailsAnzFlags(state, config);
  }

  @Override
  public NewCustomerDetailsAnzFlags get() {
    return newInstance(stateProvider.get(), configProvider.get());
  }
}
