package app.consumer2;

import android.app.Application;

import app.notifications.NotificationPreferencesStore;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Each get() calls ConsumerModule again, and this class keeps no store between calls.
 */
public final class ConsumerServiceFactory implements e_2<NotificationPreferencesStore> {
  private final a_2<Application> applicationProvider;

  public ConsumerServiceFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ConsumerServiceFactory create(a_2<Application> applicationProvider) {
    return new ConsumerServiceFactory(applicationProvider);
  }

  public static NotificationPreferencesStore newInstance(Application application) {
    // The store is returned through h_2.e, the same path get() uses.
    return h_2.e(ConsumerModule.Companion.provideNotificationPreferencesStore(application));
  }

  @Override
  public NotificationPreferencesStore get() {
    return newInstance(applicationProvider.get());
  }
}
