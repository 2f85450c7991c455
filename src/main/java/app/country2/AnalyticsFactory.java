/*
 * Supplies a new CountryCanonicalResolver on every get(), needing no dependencies.
 */
package app.country2;

import dagger.internal.Factory;

public final class AnalyticsFactory implements Factory<CountryCanonicalResolver> {

    @Override
    public CountryCanonicalResolver get() {
        return createInstance();
    }

    public static AnalyticsFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static CountryCanonicalResolver createInstance() {
        return new CountryCanonicalResolver();
    }

    private static final class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance() call, so the one shared factory is
         * created lazily, and the JVM runs that class initialization only once even with
         * concurrent callers.
         */
        private static final AnalyticsFactory INSTANCE = new AnalyticsFactory();
    }
}
