/*
 * Chooses the EventConsumer, using Analytics when ANALYTICS_ENABLED is true and
 * EventConsumer.NO_OP otherwise, and hands that choice to CarouselEventTracker, so carousel events
 * follow the same switch.
 */
package app.di6

import app.analytics4.Analytics
import app.analytics4.EventConsumer
import app.carousel.tracking.CarouselEventTracker
import dagger.Provides
import dagger.Reusable
import javax.inject.Named

class EventLoggingModule {

    @Provides
    @Reusable
    fun createEventLogger(@Named(ANALYTICS_ENABLED) enabled: Boolean, analytics: Analytics): EventConsumer {
        return if (enabled) analytics else EventConsumer.NO_OP
    }

    @Provides
    @Reusable
    fun createEventTracker(eventLogger: EventConsumer): CarouselEventTracker {
        return CarouselEventTracker(eventLogger)
    }
}
