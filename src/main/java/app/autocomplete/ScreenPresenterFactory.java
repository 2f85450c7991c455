package app.autocomplete;

import app.injection.context.UserLocationProvider;

import mb0.a_2;

import na0.e_2;

/**
 * Unlike the other factories, this one builds ChooseAddressViewModel directly with no module call.
 * Every get() creates a new instance from the UserLocationProvider read at that moment.
 */
public final class ScreenPresenterFactory implements e_2<ChooseAddressViewModel> {

    private final a_2<UserLocationProvider> dependencyProvider;

    public ScreenPresenterFactory(
            a_2<UserLocationProvider> dependencyProvider
    ) {
        this.dependencyProvider = dependencyProvider;
    }

    public static ScreenPresenterFactory create(
            a_2<UserLocationProvider> dependencyProvider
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
