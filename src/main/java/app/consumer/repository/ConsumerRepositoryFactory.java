/*
 * A Dagger factory that turns four stored providers into ConsumerRepository instances. The
 * constructor and create() only keep the providers and call none of them. get() resolves them in
 * the order client, notification preferences store, dispatcher provider, app preferences, and
 * passes the results by position to the repository's constructor.
 */
package app.consumer.repository;

import app.coroutines.DispatcherProvider;
import app.notifications.NotificationPreferencesStore;
import app.prefs.AppPreferences;
import com.renvalio.consumer.api.client.ConsumerClient;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ConsumerRepository on every get(), resolving its four providers each time.
 */
public final class ConsumerRepositoryFactory implements Factory<ConsumerRepository> {
  /**
   * Holding Provider instead of the value puts off creating each dependency until get(), so
   * building the factory creates none of them.
   */
  private final Provider<ConsumerClient> consumerClientProvider;
  private final Provider<NotificationPreferencesStore> notificationPreferencesProvider;
  private final Provider<DispatcherProvider> dispatcherProvider;
  private final Provider<AppPreferences> preferencesProvider;

  public ConsumerRepositoryFactory(Provider<ConsumerClient> consumerClientProvider,
      Provider<NotificationPreferencesStore> notificationPreferencesProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<AppPreferences> preferencesProvider) {
    this.consumerClientProvider = consumerClientProvider;
    this.notificationPreferencesProvider = notificationPreferencesProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Does the same as the constructor, taking the same four providers in the same order.
   */
  public static ConsumerRepositoryFactory create(Provider<ConsumerClient> consumerClientProvider,
      Provider<NotificationPreferencesStore> notificationPreferencesProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<AppPreferences> preferencesProvider) {
    return new ConsumerRepositoryFactory(consumerClientProvider, notificationPreferencesProvider, dispatcherProvider, preferencesProvider);
  }

  @Override
  public ConsumerRepository get() {
    // The arguments are passed by position, so their order must follow ConsumerRepository's
    // constructor.
    return new ConsumerRepository(consumerClientProvider.get(), notificationPreferencesProvider.get(), dispatcherProvider.get(), preferencesProvider.get());
  }
}
