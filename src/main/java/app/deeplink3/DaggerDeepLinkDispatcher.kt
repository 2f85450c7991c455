/*
 * A hand-written counterpart of a Dagger component for the deep-link screen. The Builder collects
 * the AppComponent and an Activity, and each dispatch() call builds a new object graph from them
 * and injects it into the given GlobalDeepLinkDispatcherActivity. Data flows from the feature
 * factory and orders repository into the link controller. The controller then feeds a builder that
 * goes into the router, which the activity keeps as its deepLinkHandler. Nothing built in
 * dispatch() is cached between calls.
 */
package app.deeplink3

import android.app.Activity
import app.accessibility.CountryBrandMapper
import app.accessibility.CountryByDomainResolver
import app.adjust.AdjustCampaignTracker
import app.adjust.AdjustDeepLinkHandler
import app.checkout.di4.DalveTroDispatcher
import app.checkout.di4.FeedbackDispatcher
import app.checkout.di4.GlobalHomeDispatcher
import app.checkout.di4.HelpDispatcher
import app.checkout.di4.LegalDispatcher
import app.checkout.di4.NotificationPreferencesDispatcher
import app.checkout.di4.OffersDispatcher
import app.checkout.di4.OrdersDispatcher
import app.checkout.di4.ReorderDispatcher
import app.checkout.di4.RestaurantDispatcher
import app.checkout.di4.RestaurantDispatcher2
import app.checkout.di4.RestaurantInfoLauncherImpl
import app.checkout.di4.ReviewsLauncherImpl
import app.checkout.di4.SerpLauncherImpl
import app.di5.AppComponent
import app.features2.DeepLinkBraneNexFeature
import app.features2.Feature2
import app.features2.MenuDineInFeature
import app.features2.TelleNiaFlags
import app.links.DeepLinkValidator
import app.navigation2.Navigator
import com.renvalio.links.GlobalDeepLinkDispatcherActivity

/**
 * The deep-link graph, written in the form of a generated component: the app component supplies
 * country, session, network and flags, and each dispatch builds the link controller and handler
 * for one activity.
 */
class DaggerDeepLinkDispatcher private constructor(
    private val component: AppComponent,
    private val activity: Activity,
) : DeepLinkDispatcher {

    /**
     * The parameter is only the injection target. The router receives this.activity, the Activity
     * given to the Builder.
     */
    override fun dispatch(activity: GlobalDeepLinkDispatcherActivity) {
        val country = component.country
        val crashReporter = component.crashReporter
        // One FeatureFactory serves both MenuDineInFeature and DeepLinkBraneNexFeature, so both
        // read from the same store, checker, experiment manager and remote config.
        val features = Feature2.FeatureFactory(
            component.featureStore,
            component.featureFlagChecker,
            component.experimentManager,
            component.remoteConfig,
        )
        // These two objects are each created once and passed twice. The home dispatcher goes to
        // both the controller and the router, and the menu dispatcher goes to both
        // RestaurantDispatcher and the controller, so each pair shares one instance.
        val homeDispatcher = GlobalHomeDispatcher()
        val menuDispatcher = RestaurantDispatcher2()
        // The orchestrator service is built from the app's Retrofit and network config and passed
        // first, followed by a new executor. This gives a new repository on every dispatch.
        val ordersRepository = OrderModule.createOrderService(
            OrderModule.createOrderOrchestratorService(component.retrofit, component.networkConfig),
            OrderModule.createExecutor(),
            component.connectivityChecker,
            component.sessionProvider,
            crashReporter,
            country,
        )
        // All seventeen arguments are positional, and several have similar shapes, so their order
        // must follow createDeepLinkController's parameters exactly.
        val controller = DeepLinkFactory.createDeepLinkController(
            country,
            SerpLauncherImpl(),
            ReorderDispatcher(),
            homeDispatcher,
            OrdersDispatcher(),
            ordersRepository,
            RestaurantDispatcher(menuDispatcher, RestaurantInfoLauncherImpl(), ReviewsLauncherImpl()),
            LegalDispatcher(),
            NotificationPreferencesDispatcher(),
            FeedbackDispatcher(),
            HelpDispatcher(),
            OffersDispatcher(),
            TelleNiaFlags(component.sharedPreferences, component.featureFlagChecker),
            menuDispatcher,
            crashReporter,
            MenuDineInFeature(features),
            Navigator(),
        )
        // The router reaches the controller only through the builder made from it.
        activity.deepLinkHandler = DeepLinkFactory.createDeepLinkRouter(
            this.activity,
            DeepLinkFactory.createDeepLinkBuilder(controller),
            AdjustCampaignTracker(component.analytics, component.application, AdjustDeepLinkHandler()),
            crashReporter,
            homeDispatcher,
            DalveTroDispatcher(),
            DeepLinkValidator(
                country,
                crashReporter,
                CountryBrandMapper(country),
                CountryByDomainResolver(country),
                DeepLinkBraneNexFeature(features),
            ),
        )
        activity.sessionProvider = component.sessionProvider
    }

    /**
     * Each setter returns the builder so calls can be chained; build() needs both setters to have
     * been called.
     */
    class Builder : DeepLinkDispatcher.Builder {
        private var component: AppComponent? = null
        private var activity: Activity? = null

        override fun setParams(component: AppComponent): DeepLinkDispatcher.Builder = apply { this.component = component }

        override fun setActivity(activity: Activity): DeepLinkDispatcher.Builder = apply { this.activity = activity }

        /**
         * If either setter was skipped, checkNotNull throws IllegalStateException with a message
         * naming the missing value.
         */
        override fun build(): DeepLinkDispatcher = DaggerDeepLinkDispatcher(
            checkNotNull(component) { "AppComponent must be set" },
            checkNotNull(activity) { "Activity must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
