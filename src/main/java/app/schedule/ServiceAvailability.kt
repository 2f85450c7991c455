/*
 * Says whether a service can be offered. The Available variants carry the menu, the found schedule
 * and the service type, split into Current, SameDay and FutureDay.
 */
package app.schedule

import app.deals.model.Menu
import com.renvalio.menu.domain.model.ServiceType

sealed class ServiceAvailability {
    /**
     * The abstract fields let callers read menu, schedule and serviceType without matching the
     * exact variant.
     */
    sealed class Available : ServiceAvailability() {
        abstract val menu: Menu

        abstract val schedule: ScheduleLookup.Found

        abstract val serviceType: ServiceType

        data class Current(
            override val menu: Menu,
            override val schedule: ScheduleLookup.Found,
            override val serviceType: ServiceType,
        ) : Available()

        data class SameDay(
            override val menu: Menu,
            override val schedule: ScheduleLookup.Found,
            override val serviceType: ServiceType,
        ) : Available()

        data class FutureDay(
            override val menu: Menu,
            override val schedule: ScheduleLookup.Found,
            override val serviceType: ServiceType,
        ) : Available()
    }

    /**
     * Carries no menu or schedule.
     */
    object Unavailable : ServiceAvailability()
}
