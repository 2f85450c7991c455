package app.tracking6;

import app.config.Country;

import mb0.a_2;

import na0.e_2;

/**
 * Supplies a PostcodeRegexResolver for the configured Country.
 */
public final class TrackingFactory implements e_2<PostcodeRegexResolver> {

  private final a_2<Country> configProvider;

  public TrackingFactory(a_2<Country> configProvider) {
    this.configProvider = configProvider;
  }

  public static TrackingFactory create(a_2<Country> configProvider) {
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
