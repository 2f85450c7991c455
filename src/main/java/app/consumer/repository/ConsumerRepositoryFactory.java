package app.consumer.repository;

import app.coroutines.DispatcherProvider;
import app.notifications.NotificationPreferencesStore;
import app.prefs.AppPreferences;
import com.renvalio.consumer.api.client.ConsumerClient;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ConsumerRepository from its providers on each get().
 */
public final class ConsumerRepositoryFactory implements Factory<ConsumerRepository> {
  private final Provider<ConsumerClient> consumerClientProvider;
  private final Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider;
  private final Provider<DispatcherProvider> coroutineContextsProvider;
  private final Provider<AppPreferences> preferencesProvider;

  public ConsumerRepositoryFactory(Provider<ConsumerClient> consumerClientProvider, Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider, Provider<DispatcherProvider> coroutineContextsProvider, Provider<AppPreferences> preferencesProvider) {
    this.consumerClientProvider = consumerClientProvider;
    this.notificationPreferencesStoreProvider = notificationPreferencesStoreProvider;
    this.coroutineContextsProvider = coroutineContextsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ConsumerRepository get() {
    return new ConsumerRepository(consumerClientProvider.get(), notificationPreferencesStoreProvider.get(), coroutineContextsProvider.get(), preferencesProvider.get());
  }

  public static ConsumerRepositoryFactory create(Provider<ConsumerClient> consumerClientProvider, Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider, Provider<DispatcherProvider> coroutineContextsProvider, Provider<AppPreferences> preferencesProvider) {
    return new ConsumerRepositoryFactory(consumerClientProvider, notificationPreferencesStoreProvider, coroutineContextsProvider, preferencesProvider);
  }
}
