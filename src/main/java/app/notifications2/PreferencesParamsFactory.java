package app.notifications2;

import app.analytics6.PreferencesAnalytics;

import app.checkout.mapper.ConsumerInfoSource;
import app.checkout.mapper.PastOrdersSource;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Produces NotificationPreferenceViewModel from PastOrdersSource, ConsumerInfoSource and
 * PreferencesAnalytics providers, passed in that order.
 */
public final class PreferencesParamsFactory implements Factory<NotificationPreferenceViewModel> {
    private final Provider<PastOrdersSource> preferencesRepository;

    private final Provider<ConsumerInfoSource> channelRepository;

    private final Provider<PreferencesAnalytics> trackerStore;

    public PreferencesParamsFactory(Provider<PastOrdersSource> preferencesRepository,
                                    Provider<ConsumerInfoSource> channelRepository, Provider<PreferencesAnalytics> trackerStore) {
        this.preferencesRepository = preferencesRepository;
        this.channelRepository = channelRepository;
        this.trackerStore = trackerStore;
    }

    public static PreferencesParamsFactory create(Provider<PastOrdersSource> preferencesRepository,
                                                  Provider<ConsumerInfoSource> channelRepository, Provider<PreferencesAnalytics> trackerStore) {
        return new PreferencesParamsFactory(preferencesRepository, channelRepository, trackerStore);
    }

    /**
     * Direct construction path that does not use the providers.
     */
    public static NotificationPreferenceViewModel newInstance(PastOrdersSource preferencesRepository,
                                                              ConsumerInfoSource channelRepository,
                                                              PreferencesAnalytics trackerStore) {
        return new NotificationPreferenceViewModel(preferencesRepository, channelRepository, trackerStore);
    }

    /**
     * Each call asks the three providers afresh and builds a new view model, so a caller that
     * needs one shared instance must keep the result.
     */
    @Override
    public NotificationPreferenceViewModel get() {
        return newInstance(preferencesRepository.get(), channelRepository.get(), trackerStore.get());
    }
}
