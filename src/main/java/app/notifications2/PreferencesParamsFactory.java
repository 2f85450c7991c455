/*
 * Dagger factory for NotificationPreferenceViewModel built from a past orders source, a consumer
 * info source and preferences analytics. The providers are stored at construction and resolved
 * only in get().
 */
package app.notifications2;

import app.analytics6.PreferencesAnalytics;

import app.checkout.mapper.ConsumerInfoSource;
import app.checkout.mapper.PastOrdersSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PreferencesParamsFactory implements Factory<NotificationPreferenceViewModel> {
    private final Provider<PastOrdersSource> pastOrdersSource;

    private final Provider<ConsumerInfoSource> consumerInfoSource;

    private final Provider<PreferencesAnalytics> preferencesAnalytics;

    /**
     * Providers are stored as given; a null one fails only when get() calls it.
     */
    public PreferencesParamsFactory(Provider<PastOrdersSource> pastOrdersSource,
                                    Provider<ConsumerInfoSource> consumerInfoSource, Provider<PreferencesAnalytics> preferencesAnalytics) {
        this.pastOrdersSource = pastOrdersSource;
        this.consumerInfoSource = consumerInfoSource;
        this.preferencesAnalytics = preferencesAnalytics;
    }

    public static PreferencesParamsFactory create(Provider<PastOrdersSource> pastOrdersSource,
                                                  Provider<ConsumerInfoSource> consumerInfoSource, Provider<PreferencesAnalytics> preferencesAnalytics) {
        return new PreferencesParamsFactory(pastOrdersSource, consumerInfoSource, preferencesAnalytics);
    }

    /**
     * Builds directly from ready instances, passing them to the view model constructor in the same
     * order.
     */
    public static NotificationPreferenceViewModel newInstance(PastOrdersSource pastOrdersSource,
                                                              ConsumerInfoSource consumerInfoSource,
                                                              PreferencesAnalytics preferencesAnalytics) {
        return new NotificationPreferenceViewModel(pastOrdersSource, consumerInfoSource, preferencesAnalytics);
    }

    @Override
    public NotificationPreferenceViewModel get() {
        // Each call resolves all three providers left to right and returns a new view model; a
        // throwing provider stops the later ones from being asked.
        return newInstance(pastOrdersSource.get(), consumerInfoSource.get(), preferencesAnalytics.get());
    }
}
