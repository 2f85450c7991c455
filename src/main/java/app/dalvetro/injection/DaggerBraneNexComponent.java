/*
 * Builds, for one AppComponent, a provider graph that turns the parent's country, dispatcher and
 * event-consumer bindings into a BraneNexViewModel. That view-model provider is placed in a
 * one-entry ViewModel map, and the ViewModelFactoryMap built from the map is wrapped in a
 * DoubleCheck. Builder.create() null-checks the AppComponent and then calls the private
 * constructor, which runs initialize(), so every provider field is set before inject() can be
 * called. inject() then writes a restarter, a dispatcher and the memoized factory into the
 * fragment through BraneNexFragmentInjector's static setters.
 */
package app.dalvetro.injection;

import androidx.lifecycle.ViewModel;

import app.analytics4.EventConsumer;
import app.checkout.di4.AppRestarter;
import app.checkout.di4.DalveTroDispatcher;
import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.country2.AnalyticsFactory;
import app.di5.AppComponent;
import app.milalor.AssembleCountriesUseCase;
import app.milalor.CheckoutStateFactory;
import app.milalor.CountryStateFactory;
import app.milalor.BraneNexFragmentInjector;
import app.milalor.BraneNexViewModel;
import app.store.HandlerFactory;
import app.store.SwitcherTracker;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;

import com.renvalio.dalvetro.ui.BraneNexFragment;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

/**
 * Holds the provider graph for BraneNexFragment; each component instance has its own
 * providers.
 */
public final class DaggerBraneNexComponent implements BraneNexComponent {

    private Provider<EventConsumer> eventConsumerProvider;
    private Provider<Country> countryRepositoryProvider;
    private Provider<DispatcherProvider> dispatcherProviderProvider;
    private Provider<AssembleCountriesUseCase> assembleCountriesUseCaseProvider;
    /**
     * Keyed by ViewModel class, with a single entry, so BraneNexViewModel is the only class this
     * map can supply.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelFactoryMap> viewModelFactory;
    private Provider<BraneNexViewModel> braneNexViewModelProvider;
    private Provider<SwitcherTracker> switcherTrackerProvider;

    /**
     * Although named builder(), this returns a Factory; callers get a component through
     * create(AppComponent), because the constructor is private.
     */
    public static BraneNexComponent.Factory builder() {
        return new Builder();
    }

    @Override
    public void inject(BraneNexFragment fragment) {
        injectFragment(fragment);
    }

    /**
     * Private, so instances come only from Builder.create, which rejects a null AppComponent
     * before this runs.
     */
    private DaggerBraneNexComponent(AppComponent appComponent) {

        initialize(appComponent);
    }

    /**
     * The raw cast of braneNexViewModelProvider below is what needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private void initialize(AppComponent appComponent) {

        // Field values are read when each create() runs, so these two must be assigned before
        // assembleCountriesUseCaseProvider or null would be passed in.
        this.countryRepositoryProvider = new CountryRepositoryProvider(appComponent);
        this.dispatcherProviderProvider = new CountryCacheProvider(appComponent);
        this.assembleCountriesUseCaseProvider = CheckoutStateFactory.create(
            AnalyticsFactory.getInstance(),
            countryRepositoryProvider,
            dispatcherProviderProvider
        );
        // eventConsumerProvider has to exist before switcherTrackerProvider is built from it.
        this.eventConsumerProvider = new ApiClientProvider(appComponent);
        this.switcherTrackerProvider = HandlerFactory.create(eventConsumerProvider);
        // Needs both assembleCountriesUseCaseProvider and switcherTrackerProvider assigned above.
        this.braneNexViewModelProvider = CountryStateFactory.create(
            assembleCountriesUseCaseProvider,
            switcherTrackerProvider
        );
        // braneNexViewModelProvider is cast to the raw type so its BraneNexViewModel provider fits
        // the map's ViewModel value type.
        this.viewModelMapProvider =
            MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(BraneNexViewModel.class, (Provider) braneNexViewModelProvider)
                .build();
        // DoubleCheck memoizes, so the first get() builds the ViewModelFactoryMap and every later
        // get() on this component returns that same instance.
        this.viewModelFactory = DoubleCheck.provider(
            ViewModelFactoryMapFactory.create(viewModelMapProvider)
        );
    }

    /**
     * AppRestarter and DalveTroDispatcher are created new for every fragment injected, not
     * shared.
     */
    private BraneNexFragment injectFragment(BraneNexFragment fragment) {
        BraneNexFragmentInjector.injectRestartTarget(fragment, new AppRestarter());
        BraneNexFragmentInjector.injectBraneNexDispatcher(fragment, new DalveTroDispatcher());
        // Because viewModelFactory is memoized, every fragment injected through one component
        // receives the same ViewModelFactoryMap.
        BraneNexFragmentInjector.injectViewModelFactory(
                fragment,
                viewModelFactory.get()
        );

        // inject() ignores this return value.
        return fragment;
    }

    private static final class Builder implements BraneNexComponent.Factory {

        @Override
        public BraneNexComponent create(AppComponent appComponent) {
            // Dagger's checkNotNull throws NullPointerException here, so a null parent fails when
            // the component is created rather than at the first provider get().
            Preconditions.checkNotNull(appComponent);

            return new DaggerBraneNexComponent(appComponent);
        }
    }

    /**
     * Keeps no cached value: each get() asks the AppComponent again for country().
     */
    private static final class CountryRepositoryProvider implements Provider<Country> {

        private final AppComponent component;

        CountryRepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Country get() {
            // checkNotNullFromComponent throws NullPointerException if the parent component's
            // method returns null.
            return Preconditions.checkNotNullFromComponent(component.country());
        }
    }

    /**
     * Supplies the EventConsumer from component.eventConsumer() on every get(), with the same null
     * check as the other delegating providers.
     */
    private static final class ApiClientProvider implements Provider<EventConsumer> {

        private final AppComponent component;

        ApiClientProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public EventConsumer get() {
            return Preconditions.checkNotNullFromComponent(component.eventConsumer());
        }
    }

    /**
     * Supplies the DispatcherProvider from component.dispatcherProvider() on every get(), with no
     * caching.
     */
    private static final class CountryCacheProvider implements Provider<DispatcherProvider> {

        private final AppComponent component;

        CountryCacheProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public DispatcherProvider get() {
            return Preconditions.checkNotNullFromComponent(component.dispatcherProvider());
        }
    }
}
