/*
 * Builds CarouselEventTracker only through the static provideValidator, which passes an
 * EventConsumer to EventLoggingModule.createEventTracker and rejects a null result. get() throws
 * UnsupportedOperationException. PriceFactory builds the EventConsumer type.
 */
package app.di6;

import app.analytics4.EventConsumer;
import app.carousel.tracking.CarouselEventTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ValidatorFactory2 implements Factory<CarouselEventTracker> {
    @Override
    public CarouselEventTracker get() {
        throw new UnsupportedOperationException();
    }

    public static CarouselEventTracker provideValidator(EventLoggingModule module, EventConsumer consumer) {
        return Preconditions.checkNotNullFromProvides(module.createEventTracker(consumer));
    }
}
