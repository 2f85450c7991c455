/*
 * Injects dependencies into four version-related activities: forced upgrade, recommended upgrade,
 * offline and unsupported Android version. It draws those dependencies from a parent AppComponent
 * and from the Activity passed to the builder. A caller gets a Builder, supplies both inputs and
 * calls build, and the constructor then runs initialize, which wires the view-model factory map,
 * the only cached object. Each show method injects its activity through the matching
 * MembersInjector. Every other dependency is built fresh by a create method, which reads values
 * from AppComponent and passes them through FactoryUtils.checkNotNullValue.
 */
package app.di;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.analytics4.EventConsumer;
import appupdate.ForcedUpdateEvents;
import appupdate.UpdateEvents;
import app.checkout.di4.AppStoreRedirector;
import app.config.Country;
import app.crashlog.CrashReporter;
import app.di5.AppComponent;
import app.features2.BuildDateVersionCheckFeature;
import app.navigation.ForcedUpgradeActivityMembersInjector;
import app.navigation.RecommendedUpgradeActivityMembersInjector;
import app.navigation.SocialProfileNavigator;
import app.navigation.UnsupportedActivityMembersInjector;
import app.navigation.UpgradeNavigator;
import offline.AppSupportLogger;
import app.offline2.AppOfflineActivityMembersInjector;
import app.offline2.OfflineViewModel;
import app.prefs.AppPreferences;
import app.update.InAppUpdater;
import app.update.NoOpInAppUpdater;
import app.update.UpdateManager;
import app.versioncheck.BuildDateVersionCheckDelegate;
import app.versioncheck.BuildDateVersionChecker;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;

import java.util.Map;

import javax.inject.Provider;
import bootstrap.AppBootstrap;
import dagger.internal.DoubleCheck;
import app.serviceinfo.FactoryUtils;
import dagger.internal.MapProviderFactory;

import branding.VariantImagePicker;

import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity;
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity;
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity;
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity;

public final class VersionComponent implements VersionActivityRouter {
    /* The parent application component */
    private final AppComponent appModule;

    /* The activity for creating members injectors */
    private final Activity activity;

    private Provider<Country> countryProvider;
    private Provider<EventConsumer> eventConsumerProvider;
    /**
     * This provider is unscoped, so each get() asks AppModule.provideOfflineViewModel again,
     * reading country and event consumer from the two adapter providers at that moment.
     */
    private Provider<ViewModel> viewModel;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMap;
    /**
     * DoubleCheck memoizes this provider, so one ViewModelFactoryMap is created per component and
     * shared by every offline-activity injection.
     */
    private Provider<ViewModelFactoryMap> viewModelFactoryMapProvider;

    /**
     * Creates a new builder
     *
     * @return the builder
     */
    public static VersionActivityRouter.Builder builder() {
        return new Builder();
    }

    /**
     * A new AppBootstrap is built on each call, and createUpgradeRepository is its only caller.
     */
    private AppBootstrap createServiceLocator() {
        return ApplicationServiceFactory.provideApplicationService(FactoryUtils.<Application>checkNotNullValue(appModule.application ()));
    }

    private ForcedUpdateEvents createVersionCache() {
        return new ForcedUpdateEvents(FactoryUtils.<EventConsumer>checkNotNullValue(appModule.eventConsumer ()));
    }


    /**
     * The in-app-update flag is a primitive boolean, so it is passed directly without a null
     * check. The NoOpInAppUpdater fallback is built new on each call.
     */
    private InAppUpdater createUpgradeChecker() {
        return UpgradeRepositoryFactory.provideUpgradeRepository(
                FactoryUtils.<Application>checkNotNullValue(appModule.application ()),
                FactoryUtils.<CrashReporter>checkNotNullValue(appModule.crashReporter ()),
                appModule.isInAppUpdateEnabled (), createUpgradeRepository());
    }


    /**
     * Initializes the component
     *
     * @param appModule the component for dependency resolution
     * @param activity the activity of this component
     */
    private void initialize(final AppComponent appModule, final Activity activity) {
        // The order matters because ViewModelFactory.create captures both adapter providers, and
        // viewModel must exist before it is put into the map.
        this.countryProvider = new ConfigProvider(appModule);
        this.eventConsumerProvider = new SettingsProvider(appModule);
        this.viewModel = ViewModelFactory.create(countryProvider, eventConsumerProvider);
        // The capacity of 1 matches the single entry, OfflineViewModel mapped to the viewModel
        // provider.
        this.viewModelMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                .put(OfflineViewModel.class, viewModel)
                .build();
        this.viewModelFactoryMapProvider = DoubleCheck.provider(ViewModelFactoryMapFactory.create(viewModelMap));
    }


    private AppOfflineActivity injectOfflineActivity(AppOfflineActivity instance) {
        // The factory map comes from the shared memoized provider, while the navigator and the
        // image picker are new objects for each injection.
        AppOfflineActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryMapProvider.get());
        AppOfflineActivityMembersInjector.injectSocialDispatcher(instance, createSocialProfileNavigator());
        AppOfflineActivityMembersInjector.injectVariantImagePicker(instance, createOfflineNavigator());
        return instance;
    }

    private UnsupportedAndroidVersionActivity injectUnsupportedActivity(UnsupportedAndroidVersionActivity instance) {
        UnsupportedActivityMembersInjector.injectAppConfiguration(instance, FactoryUtils.checkNotNullValue(appModule.appConfiguration ()));
        UnsupportedActivityMembersInjector.injectUpgradeActionNavigator(instance, createUpgradeNavigator());
        return instance;
    }

    private VersionForcedUpgradeActivity injectForcedUpgradeActivity(VersionForcedUpgradeActivity instance) {
        // Each createUpgradeChecker2 call builds a whole new chain of InAppUpdater,
        // NoOpInAppUpdater, AppBootstrap and UpgradeNavigator.
        ForcedUpgradeActivityMembersInjector.injectUpdateManager(instance, createUpgradeChecker2());
        ForcedUpgradeActivityMembersInjector.injectForcedUpdateEvents(instance, createVersionCache());
        ForcedUpgradeActivityMembersInjector.injectVariantImagePicker(instance, createOfflineNavigator());
        return instance;
    }

    private VersionRecommendedUpgradeActivity injectRecommendedUpgradeActivity(
            VersionRecommendedUpgradeActivity instance) {
        // getVersionStore builds a new BuildDateVersionChecker and AppSupportLogger for this
        // injection.
        RecommendedUpgradeActivityMembersInjector.injectBuildDateVersionDelegate(
                instance, getVersionStore());
        RecommendedUpgradeActivityMembersInjector.injectUpgradeNavigator(
                instance, createUpgradeNavigator());
        // createUpgradeNavigator runs twice for this activity, once for the injection above and
        // again inside createUpgradeChecker2. As a result, the activity and its UpdateManager hold
        // separate navigator instances.
        RecommendedUpgradeActivityMembersInjector.injectUpdateManager(instance, createUpgradeChecker2());
        RecommendedUpgradeActivityMembersInjector.injectUpdateEvents(
                instance, createUpdateEvents());
        RecommendedUpgradeActivityMembersInjector.injectVariantImagePicker(
                instance, createOfflineNavigator());
        return instance;
    }

    private AppSupportLogger createVersionRepository() {
        return new AppSupportLogger(FactoryUtils.checkNotNullValue(appModule.statsLogger ()));
    }

    private NoOpInAppUpdater createUpgradeRepository() {
        return new NoOpInAppUpdater(createServiceLocator(), FactoryUtils.checkNotNullValue(
                appModule.dispatchers ()));
    }

    private UpdateEvents createUpdateEvents() {
        return new UpdateEvents(FactoryUtils.<EventConsumer>checkNotNullValue(appModule.eventConsumer ()));
    }

    private SocialProfileNavigator createSocialProfileNavigator() {
        // The navigator holds the activity given to the builder.
        return new SocialProfileNavigator(activity);
    }

    private UpdateManager createUpgradeChecker2() {
        return UpgradeCheckerFactory.provideUpgradeChecker(
                createUpgradeChecker(), createUpgradeNavigator(),
                FactoryUtils.<CrashReporter>checkNotNullValue(appModule.crashReporter ()));
    }

    private UpgradeNavigator createUpgradeNavigator() {
        // A new AppStoreRedirector is created on each call, along with the navigator.
        return new UpgradeNavigator(activity, FactoryUtils.checkNotNullValue(appModule.appConfiguration ()), new AppStoreRedirector());
    }

    private VariantImagePicker createOfflineNavigator() {
        // This reads Country from AppComponent directly rather than through countryProvider, and
        // reads it again on each call.
        return new VariantImagePicker(FactoryUtils.<Country>checkNotNullValue(appModule.country ()));
    }

    @Override
    public void showForcedUpgrade(final VersionForcedUpgradeActivity instance) {
        // Injection fills fields on the passed activity, and the instance that
        // injectForcedUpgradeActivity returns is not used.
        injectForcedUpgradeActivity(instance);
    }

    @Override
    public void showRecommendedUpgrade(final VersionRecommendedUpgradeActivity instance) {
        injectRecommendedUpgradeActivity(instance);
    }

    @Override
    public void showAppOffline(final AppOfflineActivity instance) {
        injectOfflineActivity(instance);
    }

    @Override
    public void showUnsupportedVersion(final UnsupportedAndroidVersionActivity instance) {
        injectUnsupportedActivity(instance);
    }

    /**
     * This method is public and unscoped, so each call returns a delegate built from a new checker
     * and logger.
     */
    public BuildDateVersionCheckDelegate getVersionStore() {
        return DerivedServiceFactory.provideDerivedService(createRequestDependencies(),
                createVersionRepository());
    }

    private BuildDateVersionChecker createRequestDependencies() {
        return RequestDependencyFactory.provideRequestDependency(
                FactoryUtils.<BuildDateVersionCheckFeature>checkNotNullValue(appModule.buildDateVersionCheckFeature ()),
                FactoryUtils.<AppPreferences>checkNotNullValue(appModule.appPreferences ()));
    }

    /**
     * Private constructor
     *
     * @param appModule the parent component in the hierarchy
     * @param activity the activity that will handle injection
     */
    private VersionComponent(final AppComponent appModule, final Activity activity) {
        // Both fields must be set before initialize runs, because the create methods read
        // appModule and activity later, whenever an activity is injected.
        this.appModule = appModule;
        this.activity = activity;
        initialize(appModule, activity);
    }

    private static final class Builder implements VersionActivityRouter.Builder {
        private AppComponent appModule;
        private Activity activity;

        @Override
        public VersionActivityRouter build() {
            // Both setters must have been called before build; checkBuilderRequirement checks each
            // field, the activity first.
            FactoryUtils.checkBuilderRequirement(activity, Activity.class);
            FactoryUtils.checkBuilderRequirement(appModule, AppComponent.class);
            return new VersionComponent(appModule, activity);
        }

        @Override
        public Builder withActivity(final Activity activity) {
            this.activity = FactoryUtils.checkNotNullBuilder(activity);
            return this;
        }

        @Override
        public Builder withNavigator(final AppComponent navigator) {
            // This stores the parent AppComponent that serves every lookup in the built component.
            this.appModule = FactoryUtils.checkNotNullBuilder(navigator);
            return this;
        }
    }

    /**
     * Adapts AppComponent.eventConsumer() to a Provider so ViewModelFactory reads it at each get()
     * rather than at wiring time.
     */
    private static final class SettingsProvider implements Provider<EventConsumer> {
        private final AppComponent  appModule;

        SettingsProvider(final AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public EventConsumer get() {
            return FactoryUtils.<EventConsumer>checkNotNullValue(appModule.eventConsumer ());
        }
    }

    /**
     * Adapts AppComponent.country() to a Provider, with the value read and checked on each get().
     */
    private static final class ConfigProvider implements Provider<Country> {
        private final AppComponent appModule;

        ConfigProvider(final AppComponent appModule) {
            this.appModule = appModule;
        }

        @Override
        public Country get() {
            return FactoryUtils.<Country>checkNotNullValue(appModule.country ());
        }
    }
}
