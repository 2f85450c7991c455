/*
 * Builds by hand the object graph behind the active basket finder. A Builder collects the app
 * component, activity and fragment, and build() hands them to a component whose inject methods
 * give the two finder fragments a view-model factory and helpers. Each factory call builds a fresh
 * view model on fresh repositories and trackers. The lazily made state manager, by contrast, lives
 * as long as the component, so every view model and helper made from one component works on the
 * same state.
 */
package zallefen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.basket.network.BasketServiceFactory2
import app.basket3.BravaNiaDispatcher
import app.basket4.BasketResultPresenter
import app.bravania.inject.ZalleFenFinderFragmentInjector
import app.bravania.inject.ZalleFenFinderIndicatorFragmentInjector
import app.checkout.di4.RestaurantDispatcher2
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.ErrorMapper
import app.di5.AppComponent
import app.velrevo.ZalleFenFinderViewModel
import app.viewmodel.ViewModelFactoryMap
import app.zallefen.RestaurantInfoRepository
import app.zallefen.ZalleFenRepository
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.renvalio.activebasketfinder.network.api.RestaurantInfoService
import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import velrevo.ApiFactory
import velrevo.CacheFactory
import velrevo.ClientFactory
import velrevo.ConfigFactory
import velrevo.LoggerFactory2
import velrevo.RepositoryFactory
import velrevo.RouterFactory
import velrevo.SessionFactory
import velrevo.StoreFactory
import velrevo.ZalleFenStateManager
import zallefen.logging.BravaNiaTracker
import javax.inject.Provider

/**
 * The active basket finder graph of one indicator fragment. The state manager is made once per
 * component, so the indicator, its view model and the finder sheet share it; the host comes from
 * the indicator fragment's arguments.
 */
class DaggerZalleFenFinderComponent private constructor(
    private val appComponent: AppComponent,
    private val activity: FragmentActivity,
    private val fragment: Fragment,
) : ZalleFenFinderComponent {

    /**
     * Lazy, so the provider runs at most once per component, when the first view model is built;
     * every later view model reuses the same instance.
     */
    private val stateManager: ZalleFenStateManager by lazy { BravaNiaProvider.provideRepository() }

    /**
     * Makes a new tracker on each call. The host is read from the fragment given to the builder,
     * not from the fragment an inject method receives, which only shadows that name.
     */
    private fun tracker() = BravaNiaTracker(appComponent.eventConsumer, ZalleFenHostMapper.getBasketHost(fragment))

    /**
     * Builds one repository per view model. In viewModel() the same instance goes to both
     * ZalleFenRepository and ClientFactory, so those two share its cache and store.
     */
    private fun basketRepository(): BasketRepository {
        // The one checkout store goes both to the cache and to the repository itself.
        val store = appComponent.checkoutStore
        return BasketRepository(
            BasketServiceFactory2.provideBasketService(appComponent.retrofit, appComponent.networkConfig),
            BasketCache(appComponent.application, store),
            appComponent.dispatcherProvider,
            ClockProvider.provideClock(),
            ErrorMapper(),
            BasketLogger(appComponent.statsLogger),
            ErrorInfoMapper(appComponent.connectivityChecker),
            store,
        )
    }

    /**
     * Creates a new Retrofit service proxy on every call.
     */
    private fun restaurantInfoRepository() = RestaurantInfoRepository(
        appComponent.retrofit.create(RestaurantInfoService::class.java),
        appComponent.dispatcherProvider,
        appComponent.networkConfig,
        appComponent.country,
        appComponent.crashReporter,
    )

    private fun viewModel(): ZalleFenFinderViewModel {
        // Held in a local so the one repository can be passed twice below. Calling
        // basketRepository() again would build a second, separate one.
        val basketRepository = basketRepository()
        return ZalleFenFinderViewModel(
            ApiFactory.createInstance(
                ZalleFenRepository(basketRepository, restaurantInfoRepository(), appComponent.checkoutStore),
                stateManager,
                appComponent.savedAddressRepository,
            ),
            StoreFactory.createInstance(stateManager, tracker()),
            RouterFactory.createInstance(stateManager, tracker()),
            ClientFactory.createInstance(basketRepository, stateManager, tracker()),
            CacheFactory.createInstance(stateManager, tracker()),
            ConfigFactory.createInstance(stateManager),
            RepositoryFactory.createInstance(stateManager, tracker()),
            SessionFactory.createInstance(stateManager, tracker()),
            LoggerFactory2.createInstance(stateManager),
        )
    }

    /**
     * Maps only ZalleFenFinderViewModel. The provider calls viewModel() each time it is invoked,
     * so each invocation gets new repositories and trackers but the component's one state manager.
     */
    private fun viewModelFactory() = ViewModelFactoryMap(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(ZalleFenFinderViewModel::class.java to Provider { viewModel() })
    )

    /**
     * Each inject call makes its own factory map, so the indicator and the finder fragment get
     * separate factories over the same state manager.
     */
    override fun injectIndicatorFragment(fragment: ZalleFenFinderIndicatorFragment) {
        ZalleFenFinderIndicatorFragmentInjector.injectViewModelFactory(fragment, viewModelFactory())
        ZalleFenFinderIndicatorFragmentInjector.injectViewBinder(fragment, BasketResultPresenter())
    }

    override fun injectFragment(fragment: ZalleFenFinderFragment) {
        ZalleFenFinderFragmentInjector.injectViewModelFactory(fragment, viewModelFactory())
        ZalleFenFinderFragmentInjector.injectMoneyFormatter(fragment, appComponent.moneyFormatter)
        ZalleFenFinderFragmentInjector.injectPicasso(fragment, appComponent.picasso())
        // The navigator is tied to the activity given to the builder.
        ZalleFenFinderFragmentInjector.injectMenuNavigator(fragment, BravaNiaDispatcher(activity, RestaurantDispatcher2()))
    }

    /**
     * Each setter returns the builder, so calls chain. Calling a setter again replaces the earlier
     * value.
     */
    class Builder : ZalleFenFinderComponent.Builder {
        private var appComponent: AppComponent? = null
        private var activity: FragmentActivity? = null
        private var fragment: Fragment? = null

        override fun setDependencies(dependencies: AppComponent) = apply { appComponent = dependencies }

        override fun setActivity(activity: FragmentActivity) = apply { this.activity = activity }

        /**
         * The suppression is needed because this override names its parameter differently from the
         * interface it implements.
         */
        @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
        override fun setFragment(lifecycleOwner: Fragment) = apply { fragment = lifecycleOwner }

        /**
         * checkNotNull throws IllegalStateException with the given message when any of the three
         * was never set. A missing setter therefore fails here, not later inside an inject method.
         */
        override fun build(): ZalleFenFinderComponent = DaggerZalleFenFinderComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(activity) { "FragmentActivity must be set" },
            checkNotNull(fragment) { "Fragment must be set" },
        )
    }

    companion object {
        /**
         * JvmStatic lets Java callers write DaggerZalleFenFinderComponent.builder() without going
         * through Companion.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
