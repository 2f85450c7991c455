package app.di;

import androidx.lifecycle.ViewModel;

import app.analytics4.EventConsumer;
import app.config.Country;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

/**
 * Each get() reads the Country and EventConsumer from their providers at call time and builds a
 * new ViewModel.
 */
public final class ViewModelFactory implements Factory<ViewModel> {
  private final Provider<Country> configProvider;

  private final Provider<EventConsumer> sessionProvider;

  public ViewModelFactory(Provider<Country> configProvider,
      Provider<EventConsumer> sessionProvider) {
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ViewModel get() {
    return provideViewModel(configProvider.get(), sessionProvider.get());
  }

  /**
   * Static path used when both values are already at hand. AppModule builds the ViewModel, and the
   * result goes through checkNotNull.
   */
  public static ViewModel provideViewModel(Country appConfig, EventConsumer analytics) {
    return FactoryUtils.checkNotNull(AppModule.INSTANCE.provideOfflineViewModel(appConfig, analytics));
  }

  public static ViewModelFactory create(Provider<Country> configProvider,
      Provider<EventConsumer> sessionProvider) {
    return new ViewModelFactory(configProvider, sessionProvider);
  }
}
