package app.tracking6;

import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a PostcodeRegexResolver for the configured Country.
 */
public final class TrackingFactory implements Factory<PostcodeRegexResolver> {

  private final Provider<Country> configProvider;

  public TrackingFactory(Provider<Country> configProvider) {
    this.configProvider = configProvider;
  }

  public static TrackingFactory create(Provider<Country> configProvider) {
    return new TrackingFactory(configProvider);
  }

  public static PostcodeRegexResolver provideTracking(Country configProvider) {
    return new PostcodeRegexResolver(configProvider);
  }

  @Override
  public PostcodeRegexResolver get() {
    // Reads the Country from its provider on every get(), then builds a new resolver.
    return provideTracking(configProvider.get());
  }

}
