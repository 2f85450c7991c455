/*
 * Turns a name into the ServiceType whose rawValue matches it, ignoring case.
 */
package app.menu

import com.renvalio.menu.domain.model.ServiceType

class ServiceTypeMapper {
    fun toServiceType(name: String): ServiceType {
        ServiceType.values().forEach {
            if (it.rawValue.equals(name, ignoreCase = true)) {
                return it
            }
        }
        // An unmatched name throws here, as there is no default type.
        throw IllegalArgumentException("unknown service type $name")
    }
}
