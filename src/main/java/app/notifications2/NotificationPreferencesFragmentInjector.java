/*
 * Writes a DataConsentFeature and a ViewModelFactoryMap straight into a
 * NotificationPreferencesFragment's fields; each method sets one field, so their order does not
 * matter and a repeat call overwrites.
 */
package app.notifications2;

import app.features2.DataConsentFeature;

import app.viewmodel.ViewModelFactoryMap;

import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment;

public final class NotificationPreferencesFragmentInjector {

    public static void injectDataConsentFeature(NotificationPreferencesFragment instance, DataConsentFeature dataConsentFeature) {
        instance.dataConsentFeature = dataConsentFeature;
    }

    public static void injectViewModelFactory(NotificationPreferencesFragment instance, ViewModelFactoryMap viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
