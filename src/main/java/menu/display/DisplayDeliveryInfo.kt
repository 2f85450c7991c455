/*
 * Pairs a service type with delivery fees that may be absent.
 */
package menu.display

import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.DisplayDeliveryFees

data class DisplayDeliveryInfo(val deliveryFees: DisplayDeliveryFees?, val serviceType: ServiceType)
