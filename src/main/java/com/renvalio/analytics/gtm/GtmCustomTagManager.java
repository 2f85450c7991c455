package com.renvalio.analytics.gtm;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import analytics.AnalyticsLogger;
import app.analytics4.EventRouter;
import app.analytics4.ProviderRegistry;
import app.crashlog.AppLog;

/**
 * Adapter that forwards parameters from GTM custom tags to the EventRouter.
 */

public class GtmCustomTagManager {

    private final EventRouter delegate;

    private static GtmCustomTagManager instance;

    // Package private; callers obtain the shared instance through create() or getInstance().
    GtmCustomTagManager(ProviderRegistry providerRegistry) {
        // The provider list is read from the registry only once, when the manager is built.
        delegate = new EventRouter(
                providerRegistry.getProviders(),
                new AnalyticsLogger() {
                    @Override
                    public void log(String message) {
                        // Router messages are always logged as errors under the AnalyticsModule
                        // tag.
                        AppLog.errorWithTag("AnalyticsModule", message);
                    }
                }
        );
    }

    /**
     * Returns the shared instance for the no-arg GtmCustomTagProvider.
     * Throws if create() has not been called yet.
     */
    static GtmCustomTagManager getInstance() throws InvocationTargetException {
        if (instance == null) {
            // GtmTracker is told of the early tag before the exception is thrown.
            GtmTracker.Companion.markReady();
            throw new InvocationTargetException(
                    new Exception("GtmCustomTagManager no-arg getInstance() should only be invoked by GtmCustomTagProvider")
            );
        }
        return instance;
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static GtmCustomTagManager create(ProviderRegistry providerRegistry) {
        // Later calls ignore their registry argument and return the first instance.
        if (instance == null) {
            instance = new GtmCustomTagManager(providerRegistry);
        }
        return instance;
    }

    /**
     * Sends the parameters from the GTM Container trigger to the EventRouter.
     *
     * @param gtmParameters map containing the gtm parameters
     * @return the EventRouter's result, or null when there is no delegate
     */
    String evaluate(Map<String, Object> gtmParameters) {
        if (delegate != null) {
            return delegate.trackTagEvent(gtmParameters);
        }
        return null;
    }
}
