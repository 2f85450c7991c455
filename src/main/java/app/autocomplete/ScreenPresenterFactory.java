package app.autocomplete;

import app.injection.context.UserLocationProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Unlike the other factories, this one builds ChooseAddressViewModel directly with no module call.
 * Every get() creates a new instance from the UserLocationProvider read at that moment.
 */
public final class ScreenPresenterFactory implements Factory<ChooseAddressViewModel> {

    private final Provider<UserLocationProvider> dependencyProvider;

    public ScreenPresenterFactory(
            Provider<UserLocationProvider> dependencyProvider
    ) {
        this.dependencyProvider = dependencyProvider;
    }

    public static ScreenPresenterFactory create(
            Provider<UserLocationProvider> dependencyProvider
    ) {
        return new ScreenPresenterFactory(
                dependencyProvider
        );
    }

    public static ChooseAddressViewModel provideScreenPresenter(
            UserLocationProvider userLocationProvider
    ) {
        return new ChooseAddressViewModel(
                userLocationProvider
        );
    }

    @Override
    public ChooseAddressViewModel get() {
        return provideScreenPresenter(
                dependencyProvider.get()
        );
    }
}
