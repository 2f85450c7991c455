/*
 * Supplies a NotificationPreferencesStore built by
 * ConsumerModule.Companion.createNotificationPreferences from the Application. get() resolves the
 * application provider and goes through newInstance.
 */
package app.consumer2;

import android.app.Application;

import app.notifications.NotificationPreferencesStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsumerServiceFactory implements Factory<NotificationPreferencesStore> {
  private final Provider<Application> applicationProvider;

  public ConsumerServiceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ConsumerServiceFactory create(Provider<Application> applicationProvider) {
    return new ConsumerServiceFactory(applicationProvider);
  }

  public static NotificationPreferencesStore newInstance(Application application) {
    // The store is returned through Preconditions.checkNotNullFromProvides, the same path get() uses.
    return Preconditions.checkNotNullFromProvides(ConsumerModule.Companion.createNotificationPreferences(application));
  }

  @Override
  public NotificationPreferencesStore get() {
    // Because the result passes the non-null check, a null from the module ends in a
    // NullPointerException here instead of reaching the caller.
    return newInstance(applicationProvider.get());
  }
}
