/*
 * Builds a ChooseAddressViewModel from a UserLocationProvider for injection. The instance form
 * holds a provider and resolves it on each get(). The static create and provideScreenPresenter
 * methods let callers build the factory or the view model directly.
 */
package app.autocomplete;

import app.injection.context.UserLocationProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ScreenPresenterFactory implements Factory<ChooseAddressViewModel> {

    private final Provider<UserLocationProvider> userLocationProviderProvider;

    public ScreenPresenterFactory(
            Provider<UserLocationProvider> userLocationProviderProvider
    ) {
        this.userLocationProviderProvider = userLocationProviderProvider;
    }

    public static ScreenPresenterFactory create(
            Provider<UserLocationProvider> userLocationProviderProvider
    ) {
        return new ScreenPresenterFactory(
                userLocationProviderProvider
        );
    }

    public static ChooseAddressViewModel provideScreenPresenter(
            UserLocationProvider userLocationProvider
    ) {
        return new ChooseAddressViewModel(
                userLocationProvider
        );
    }

    /**
     * Each call resolves the provider again and constructs a new view model, so this factory
     * caches nothing.
     */
    @Override
    public ChooseAddressViewModel get() {
        return provideScreenPresenter(
                userLocationProviderProvider.get()
        );
    }
}
