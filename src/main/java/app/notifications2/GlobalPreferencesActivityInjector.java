/*
 * Writes a ViewModelFactoryMap straight into a GlobalNotificationPreferencesActivity's
 * viewModelFactory field; a repeat call replaces the earlier value.
 */
package app.notifications2;

import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.notificationprefs.ui.GlobalNotificationPreferencesActivity;

public final class GlobalPreferencesActivityInjector {

    public static void injectViewModelFactory(GlobalNotificationPreferencesActivity instance, ViewModelFactoryMap viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
