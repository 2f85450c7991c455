/*
 * Sets a delivery or collection hint on the MenuQuery held in result, based on the service type
 * string once mapped. Other service types leave result unchanged, and a null query stays null
 * because copy is only reached through ?.
 */
package app.menu.basket

import androidx.lifecycle.MutableLiveData
import app.menu.ServiceTypeMapper
import com.renvalio.menu.domain.model.FulfilmentPreference
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.MenuQuery

class ServiceTypeQueryUpdater(private val serviceTypeMapper: ServiceTypeMapper) {
    fun updateServiceType(serviceType: String, result: MutableLiveData<MenuQuery>) {
        val menuQuery = result.value
        when (serviceTypeMapper.toServiceType(serviceType)) {
            ServiceType.DELIVERY -> {
                result.value = menuQuery?.copy(serviceTypeHint = FulfilmentPreference.REQUIRE_DELIVERY)
            }
            ServiceType.COLLECTION -> {
                result.value = menuQuery?.copy(serviceTypeHint = FulfilmentPreference.REQUIRE_COLLECTION)
            }
            else -> {}
        }
    }
}
