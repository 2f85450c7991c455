/*
 * Builds a component from an AppComponent and an Activity, then fills a
 * ResponsiveZenvoVoActivity's fields through three members injectors in turn: browser fields
 * first, then checkout fields, then the session provider. On each inject call, new cookie-manager
 * wrapper, DataConsentFeature, BasketCache and dispatcher objects are made. Every other value
 * comes straight from the app component.
 */
package app.checkout6;

import android.app.Activity;
import android.webkit.CookieManager;

import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.OrdersDispatcher;
import app.di5.AppComponent;
import app.features2.DataConsentFeature;
import app.serviceinfo.FactoryUtils;
import basket.repository.BasketCache;
import com.renvalio.zenvovo.intl.CheckoutMembersInjector;
import com.renvalio.zenvovo.intl.ResponsiveZenvoVoActivity;
import com.renvalio.zenvovo.intl.ZenvoVoInjector;
import cookies.MatchedSection;
import web.browser.WebBrowserInjector;

/**
 * The responsive web checkout's component: injects the browser's, the checkout base's and the
 * activity's own fields from the application component, reading the dispatcher data from the
 * activity's intent on each injection.
 */
public final class CheckoutInjectorBuilder implements ResponsiveZenvoVoComponent {
    private final AppComponent appComponent;
    /**
     * The activity the dispatcher data is read from, given once to the builder; it is held
     * separately from the target passed to inject.
     */
    private final Activity activity;

    private CheckoutInjectorBuilder(AppComponent appComponent, Activity activity) {
        this.appComponent = appComponent;
        this.activity = activity;
    }

    /** Both setters must be called before build(). */
    public static ResponsiveZenvoVoComponent.Builder builder() {
        // Each call returns a new, empty builder, so components built from separate builders share
        // no state.
        return new Builder();
    }

    @Override
    public void inject(ResponsiveZenvoVoActivity target) {
        // CookieManager.getInstance() is the process-wide WebView cookie store; only the
        // MatchedSection wrapper around it is new on each call.
        WebBrowserInjector.injectCookieManager(target, new MatchedSection(CookieManager.getInstance()));
        WebBrowserInjector.injectDataConsentFeature(target, new DataConsentFeature(appComponent.getFeatureFactory()));
        WebBrowserInjector.injectEnvironment(target, appComponent.getCountryEnvironment());
        WebBrowserInjector.injectEventConsumer(target, appComponent.getEventConsumer());
        WebBrowserInjector.injectCookiesPreferenceUseCase(target, appComponent.getGetCookiesPreferenceUseCase());
        WebBrowserInjector.injectConfig(target, appComponent.getNetworkConfig());

        CheckoutMembersInjector.injectAppConfig(target, appComponent.getAppConfiguration());
        CheckoutMembersInjector.injectBasketManager(target, new BasketCache(appComponent.getApplication(), appComponent.getCheckoutStore()));
        // Read from the builder's activity, not from target, so a target other than that activity
        // still receives the builder activity's dispatcher data.
        CheckoutMembersInjector.injectDispatcherData(target, CheckoutDispatcherReader.getDispatcherData(activity));
        CheckoutMembersInjector.injectCountry(target, appComponent.getCountry());
        CheckoutMembersInjector.injectCrashReporter(target, appComponent.getCrashReporter());
        CheckoutMembersInjector.injectCountryEnvironment(target, appComponent.getCountryEnvironment());
        // The event consumer fills both the browser's event consumer and the checkout's event
        // tracker; getCountryEnvironment is likewise given to both injectors.
        CheckoutMembersInjector.injectEventTracker(target, appComponent.getEventConsumer());
        CheckoutMembersInjector.injectNavigator2(target, new GlobalHomeDispatcher());
        CheckoutMembersInjector.injectOrdersTarget(target, new OrdersDispatcher());
        CheckoutMembersInjector.injectPerformanceTracker(target, appComponent.getTimerGroup());
        CheckoutMembersInjector.injectAppPreferences(target, appComponent.getAppPreferences());
        CheckoutMembersInjector.injectSavedAddressRepository(target, appComponent.getSavedAddressRepository());

        ZenvoVoInjector.injectSessionProvider(target, appComponent.getSessionProvider());
    }

    private static final class Builder implements ResponsiveZenvoVoComponent.Builder {
        private AppComponent appComponent;
        private Activity activity;

        @Override
        public ResponsiveZenvoVoComponent.Builder setDependencies(AppComponent dependencies) {
            this.appComponent = FactoryUtils.checkNotNull(dependencies);
            return this;
        }

        @Override
        public ResponsiveZenvoVoComponent.Builder setActivity(Activity activity) {
            this.activity = FactoryUtils.checkNotNull(activity);
            return this;
        }

        @Override
        public ResponsiveZenvoVoComponent build() {
            // build() only checks that each setter has run. The setters may come in either order,
            // and a second call to the same setter replaces the earlier value.
            FactoryUtils.checkBuilderRequirement(appComponent, AppComponent.class);
            FactoryUtils.checkBuilderRequirement(activity, Activity.class);
            return new CheckoutInjectorBuilder(appComponent, activity);
        }
    }
}
