package com.renvalio.analytics.gtm;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import customtag.CustomTagExecutor;
import customtag.CustomTagValueProvider;

/**
 * GTM custom tag entry point; delegates tag execution and value lookups
 * to the shared GtmCustomTagManager.
 */

@Keep
public class GtmCustomTagProvider implements CustomTagExecutor, CustomTagValueProvider {

    /**
     * Static, so every provider instance shares one manager; each constructor call overwrites it
     * with the same shared instance.
     */
    private static GtmCustomTagManager sGtmCustomTagManager;

    /**
     * Throws if GtmCustomTagManager.create() has not run yet, so the manager must be created
     * before GTM instantiates this class.
     */
    public GtmCustomTagProvider() throws InvocationTargetException {
        // No-arg constructor: uses the instance created earlier through GtmCustomTagManager.create().
        sGtmCustomTagManager = GtmCustomTagManager.getInstance();
    }

    @Override
    public void execute(Map<String, Object> parameters) {
        // The result is discarded because tag execution returns nothing.
        sGtmCustomTagManager.evaluate(parameters);
    }

    @Override
    public String getValue(Map<String, Object> parameters) {
        return sGtmCustomTagManager.evaluate(parameters);
    }
}
