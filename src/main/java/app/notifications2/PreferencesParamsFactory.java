package app.notifications2;

import app.analytics6.PreferencesAnalytics;

import app.checkout.mapper.ConsumerInfoSource;
import app.checkout.mapper.PastOrdersSource;

import mb0.a_2;

import na0.e_2;

/**
 * Produces NotificationPreferenceViewModel from PastOrdersSource, ConsumerInfoSource and
 * PreferencesAnalytics providers, passed in that order.
 */
public final class PreferencesParamsFactory implements e_2<NotificationPreferenceViewModel> {
    private final a_2<PastOrdersSource> preferencesRepository;

    private final a_2<ConsumerInfoSource> channelRepository;

    private final a_2<PreferencesAnalytics> trackerStore;

    public PreferencesParamsFactory(a_2<PastOrdersSource> preferencesRepository,
                                    a_2<ConsumerInfoSource> channelRepository, a_2<PreferencesAnalytics> trackerStore) {
        this.preferencesRepository = preferencesRepository;
        this.channelRepository = channelRepository;
        this.trackerStore = trackerStore;
    }

    public static PreferencesParamsFactory create(a_2<PastOrdersSource> preferencesRepository,
                                                  a_2<ConsumerInfoSource> channelRepository, a_2<PreferencesAnalytics> trackerStore) {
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
