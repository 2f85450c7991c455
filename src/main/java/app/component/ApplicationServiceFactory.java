/*
 * Turns a Country and the Application into CountryFlagPreferences through
 * FeatureConfigFactory.INSTANCE, and throws a NullPointerException if that factory returns null.
 */
package app.component;

import android.app.Application;

import app.config.Country;
import app.flags.CountryFlagPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class ApplicationServiceFactory {
  public static CountryFlagPreferences provideService(Country country, Application app) {
    return Preconditions.checkNotNullFromProvides(FeatureConfigFactory.INSTANCE.createFeatureConfig(country, app));
  }
}
