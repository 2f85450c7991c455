package app.di6;

import app.analytics4.Analytics;
import app.analytics4.EventConsumer;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EventConsumer, the type ValidatorFactory2 takes as input.
 */
public final class PriceFactory implements Factory<EventConsumer> {
    private final EventLoggingModule module;
    private final Provider<Boolean> flagProvider;
    private final Provider<Analytics> formatterProvider;

    public PriceFactory(EventLoggingModule module, Provider<Boolean> flagProvider, Provider<Analytics> formatterProvider) {
        this.module = module;
        this.flagProvider = flagProvider;
        this.formatterProvider = formatterProvider;
    }

    @Override
    public EventConsumer get() {
        // The Boolean is unboxed when passed on, so a null from flagProvider throws
        // NullPointerException before the module runs.
        return providePrice(module, flagProvider.get(), formatterProvider.get());
    }

    public static PriceFactory create(EventLoggingModule module, Provider<Boolean> flagProvider, Provider<Analytics> formatterProvider) {
        return new PriceFactory(module, flagProvider, formatterProvider);
    }

    /**
     * A null result from the module fails the non-null check.
     */
    public static EventConsumer providePrice(EventLoggingModule module, boolean flag, Analytics formatter) {
        return Preconditions.checkNotNullFromProvides(module.createEventLogger(flag, formatter));
    }
}
