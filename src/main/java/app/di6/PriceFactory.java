/*
 * Builds EventConsumer from a Boolean flag and an Analytics through
 * EventLoggingModule.createEventLogger. get() resolves the flag, then the Analytics, and passes
 * them to providePrice, which rejects a null result.
 */
package app.di6;

import app.analytics4.Analytics;
import app.analytics4.EventConsumer;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PriceFactory implements Factory<EventConsumer> {
    private final EventLoggingModule module;
    /**
     * The boxed value is unboxed into providePrice's boolean parameter, so a null from this
     * provider throws NullPointerException before the module runs.
     */
    private final Provider<Boolean> flagProvider;
    private final Provider<Analytics> analyticsProvider;

    public PriceFactory(EventLoggingModule module, Provider<Boolean> flagProvider, Provider<Analytics> analyticsProvider) {
        this.module = module;
        this.flagProvider = flagProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public EventConsumer get() {
        return providePrice(module, flagProvider.get(), analyticsProvider.get());
    }

    public static PriceFactory create(EventLoggingModule module, Provider<Boolean> flagProvider, Provider<Analytics> analyticsProvider) {
        return new PriceFactory(module, flagProvider, analyticsProvider);
    }

    public static EventConsumer providePrice(EventLoggingModule module, boolean flag, Analytics analytics) {
        // checkNotNullFromProvides checks only the result from the module, not the arguments
        // passed in.
        return Preconditions.checkNotNullFromProvides(module.createEventLogger(flag, analytics));
    }
}
