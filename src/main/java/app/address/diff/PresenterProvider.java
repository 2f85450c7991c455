package app.address.diff;

import dagger.internal.Factory;

import javax.inject.Provider;

import addressbook.AddressSelection;

import app.consumer.repository.ConsumerRepository;

import addressbook2.AddressBookTracker;

import app.addressbook.RecentAddressMerger;

/**
 * Builds a new AddressBookViewModel on every get(), asking each provider for its value at that
 * moment rather than at construction.
 */
public final class PresenterProvider implements Factory<AddressBookViewModel> {
    private final Provider<ConsumerRepository> dataProvider;
    private final Provider<AddressBookTracker> cacheProvider;
    private final Provider<AddressSelection> serviceProvider;
    private final Provider<RecentAddressMerger> clientProvider;

    /**
     * Field names do not describe the types they hold. The order is repository, tracker,
     * selection, merger, and get() depends on that order.
     */
    public PresenterProvider(Provider<ConsumerRepository> provider, Provider<AddressBookTracker> provider2, Provider<AddressSelection> provider3, Provider<RecentAddressMerger> provider4) {
        this.dataProvider = provider;
        this.cacheProvider = provider2;
        this.serviceProvider = provider3;
        this.clientProvider = provider4;
    }

    public static PresenterProvider create(Provider<ConsumerRepository> provider, Provider<AddressBookTracker> provider2, Provider<AddressSelection> provider3, Provider<RecentAddressMerger> provider4) {
        return new PresenterProvider(provider, provider2, provider3, provider4);
    }

    /**
     * Builds the view model from ready instances, bypassing the providers.
     */
    public static AddressBookViewModel newInstance(ConsumerRepository consumerRepository, AddressBookTracker addressBookTracker, AddressSelection addressSelection, RecentAddressMerger recentAddressMerger) {
        return new AddressBookViewModel(consumerRepository, addressBookTracker, addressSelection, recentAddressMerger);
    }

    @Override
    public AddressBookViewModel get() {
        return newInstance(this.dataProvider.get(), this.cacheProvider.get(), this.serviceProvider.get(), this.clientProvider.get());
    }
}
