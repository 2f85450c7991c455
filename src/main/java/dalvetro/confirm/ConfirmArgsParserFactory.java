/*
 * Dagger factory that reads the Country provider inside get(), so each parser gets the country the
 * provider returns at that call rather than when the factory was made.
 */
package dalvetro.confirm;

import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Builds the argument parser for the app's current country. */
public final class ConfirmArgsParserFactory implements Factory<ConfirmArgsParser> {
  private final Provider<Country> country;

  public ConfirmArgsParserFactory(Provider<Country> country) {
    this.country = country;
  }

  @Override
  public ConfirmArgsParser get() {
    return new ConfirmArgsParser(country.get());
  }

  public static ConfirmArgsParserFactory create(Provider<Country> country) {
    return new ConfirmArgsParserFactory(country);
  }
}
