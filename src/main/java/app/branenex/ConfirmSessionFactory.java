/*
 * Produces the confirm screen's configuration by passing the bundle and an args parser to a
 * ConfigurationResolver, rejecting a null result.
 */
package app.branenex;

import android.os.Bundle;

import dalvetro.confirm.ConfirmArgsParser;

import model.ConfirmConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmSessionFactory implements Factory<ConfirmConfiguration> {
  /**
   * Resolver supplied per component by its factory; this class only calls resolveConfiguration on
   * it.
   */
  private final ConfigurationResolver component;

  private final Provider<Bundle> bundle;

  private final Provider<ConfirmArgsParser> confirmArgsParserProvider;

  public ConfirmSessionFactory(
      ConfigurationResolver component,
      Provider<Bundle> bundle,
      Provider<ConfirmArgsParser> confirmArgsParserProvider) {
    this.component = component;
    this.bundle = bundle;
    this.confirmArgsParserProvider = confirmArgsParserProvider;
  }

  @Override
  public ConfirmConfiguration get() {
    // Pulls the bundle and a parser from their providers on every call; in the confirm component a
    // DoubleCheck wrapper limits this to one run.
    return provideSession(component, bundle.get(), confirmArgsParserProvider.get());
  }

  public static ConfirmSessionFactory create(
      ConfigurationResolver component,
      Provider<Bundle> bundle,
      Provider<ConfirmArgsParser> confirmArgsParserProvider) {
    return new ConfirmSessionFactory(component, bundle, confirmArgsParserProvider);
  }

  public static ConfirmConfiguration provideSession(ConfigurationResolver component, Bundle bundle,
      ConfirmArgsParser session) {
    // Throws NullPointerException when the resolver returns null, so consumers never receive a
    // null configuration.
    return Preconditions.checkNotNullFromProvides(component.resolveConfiguration(bundle, session));
  }
}
