/*
 * Builds AddressBookViewModel instances for dependency injection by holding one provider per
 * constructor argument. Each get() pulls one value from every provider and passes them to
 * newInstance. The static create and newInstance methods let generated or hand-written code build
 * the factory, or a view model directly from ready values, without subclassing.
 */
package app.address.diff;

import dagger.internal.Factory;

import javax.inject.Provider;

import addressbook.AddressSelection;

import app.consumer.repository.ConsumerRepository;

import addressbook2.AddressBookTracker;

import app.addressbook.RecentAddressMerger;

/**
 * Each field is read on every get(), never cached here, so whether view models share dependencies
 * depends only on the providers passed in.
 */
public final class PresenterProvider implements Factory<AddressBookViewModel> {
    private final Provider<ConsumerRepository> consumerRepositoryProvider;
    private final Provider<AddressBookTracker> addressBookTrackerProvider;
    private final Provider<AddressSelection> addressSelectionProvider;
    private final Provider<RecentAddressMerger> recentAddressMergerProvider;

    /**
     * The order is repository, tracker, selection, merger, and get() depends on that order.
     */
    public PresenterProvider(Provider<ConsumerRepository> consumerRepositoryProvider, Provider<AddressBookTracker> addressBookTrackerProvider, Provider<AddressSelection> addressSelectionProvider, Provider<RecentAddressMerger> recentAddressMergerProvider) {
        this.consumerRepositoryProvider = consumerRepositoryProvider;
        this.addressBookTrackerProvider = addressBookTrackerProvider;
        this.addressSelectionProvider = addressSelectionProvider;
        this.recentAddressMergerProvider = recentAddressMergerProvider;
    }

    /**
     * Same as calling the constructor; arguments must keep the repository, tracker, selection,
     * merger order.
     */
    public static PresenterProvider create(Provider<ConsumerRepository> consumerRepositoryProvider, Provider<AddressBookTracker> addressBookTrackerProvider, Provider<AddressSelection> addressSelectionProvider, Provider<RecentAddressMerger> recentAddressMergerProvider) {
        return new PresenterProvider(consumerRepositoryProvider, addressBookTrackerProvider, addressSelectionProvider, recentAddressMergerProvider);
    }

    /**
     * Builds a view model from ready values, bypassing the providers entirely.
     */
    public static AddressBookViewModel newInstance(ConsumerRepository consumerRepository, AddressBookTracker addressBookTracker, AddressSelection addressSelection, RecentAddressMerger recentAddressMerger) {
        return new AddressBookViewModel(consumerRepository, addressBookTracker, addressSelection, recentAddressMerger);
    }

    @Override
    public AddressBookViewModel get() {
        // Each call yields a new AddressBookViewModel, and each of the four providers is asked
        // once per call.
        return newInstance(this.consumerRepositoryProvider.get(), this.addressBookTrackerProvider.get(), this.addressSelectionProvider.get(), this.recentAddressMergerProvider.get());
    }
}
