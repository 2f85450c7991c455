/*
 * Static entry point that builds BootstrapDependencies by forwarding ten dependencies to
 * AppModule.provideSessionHandler. DaggerAppComponent.createBootstrapDependencies is the caller
 * that assembles them.
 */
package app.di3;

import android.app.Application;
import app.bootstrap.BootstrapDependencies;
import app.braze.BrazeManager;
import app.braze.OfferBrazeSynchronizationTracker;
import app.coroutines.AppScope;
import app.coroutines.DispatcherProvider;
import app.experiment.ExperimentManager;
import app.features2.ExperimentImpressionTracker;
import app.imageloading.ImageLoader;
import com.renvalio.appsupport.tracker.ApplicationForegroundedObserver;
import features.config.RemoteConfig;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

public abstract class SessionHandlerFactory implements Factory<BootstrapDependencies> {
    /**
     * Arguments keep their order, and the AppScope comes from the caller. In DaggerAppComponent it
     * is coreComponent.applicationScope(), while the bootstrapper built by provideCheckout always
     * gets AppScope.instance.
     */
    public static BootstrapDependencies provide(AppModule appModule, Application application, ImageLoader imageLoader, ExperimentManager experimentManager, BrazeManager brazeManager, ExperimentImpressionTracker experimentImpressionTracker, OfferBrazeSynchronizationTracker offerBrazeSynchronizationTracker, DispatcherProvider dispatcherProvider, AppScope appScope, ApplicationForegroundedObserver applicationForegroundedObserver, RemoteConfig remoteConfig) {
        return FactoryUtils.checkProvidedNotNull(appModule.provideSessionHandler(application, imageLoader, experimentManager, brazeManager, experimentImpressionTracker, offerBrazeSynchronizationTracker, dispatcherProvider, appScope, applicationForegroundedObserver, remoteConfig));
    }
}
