/*
 * Provides the offline ViewModel. An instance holds two Providers and reads both on every get(),
 * then passes the current Country and EventConsumer to the static provideViewModel. That method
 * asks AppModule.provideOfflineViewModel and checks the result with FactoryUtils.checkNotNull.
 * VersionComponent builds an instance through create and puts it into its view-model map.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import app.analytics4.EventConsumer;
import app.config.Country;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public final class ViewModelFactory implements Factory<ViewModel> {
  private final Provider<Country> countryProvider;

  private final Provider<EventConsumer> eventConsumerProvider;

  public ViewModelFactory(Provider<Country> countryProvider,
      Provider<EventConsumer> eventConsumerProvider) {
    this.countryProvider = countryProvider;
    this.eventConsumerProvider = eventConsumerProvider;
  }

  @Override
  public ViewModel get() {
    // Both providers are read at call time, not at construction, so each get() sees the values
    // current at that moment.
    return provideViewModel(countryProvider.get(), eventConsumerProvider.get());
  }

  public static ViewModel provideViewModel(Country appConfig, EventConsumer analytics) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.provideOfflineViewModel(appConfig, analytics));
  }

  public static ViewModelFactory create(Provider<Country> countryProvider,
      Provider<EventConsumer> eventConsumerProvider) {
    return new ViewModelFactory(countryProvider, eventConsumerProvider);
  }
}
