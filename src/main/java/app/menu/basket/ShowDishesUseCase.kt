/*
 * Serves display dish items as a Flow mapped from an observable list of domain dish items, and
 * adds new domain dish items to that list. invoke captures Params once, so every emission is
 * mapped with the same categories, menu override, restaurant and service type. Different params
 * need a new invoke call.
 */
package app.menu.basket

import app.deals.model.MenuOverride
import app.schedule.DomainCategory
import app.schedule.DomainDishItem
import app.schedule.DomainItem
import app.state.ObservableList
import com.renvalio.menu.domain.model.ServiceType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import menu.display.DisplayDishItem
import menu.mapper.MenuItemMapper

class ShowDishesUseCase(
    private val dataProvider: ObservableList<DomainDishItem>,
    private val displayDishItemsMapper: MenuItemMapper,
) {

    operator fun invoke(params: Params): Flow<List<DisplayDishItem>> {
        val itemStream = dataProvider.asFlow()
        return itemStream.map { domainDishItems ->
            displayDishItemsMapper.mapMenuItems(
                domainDishItems,
                params.domainItems,
                params.domainCategories,
                params.menuOverride,
                params.restaurantId,
                params.serviceType
            )
        }
    }

    fun saveDishItems(domainDishItems: List<DomainDishItem>) {
        // An empty list returns early, so addItems is never called with no items.
        if (domainDishItems.isEmpty()) {
            return
        }
        dataProvider.addItems(domainDishItems)
    }

    data class Params(
        val domainCategories: List<DomainCategory>,
        val domainItems: List<DomainItem>,
        val menuOverride: MenuOverride?,
        val restaurantId: String,
        val serviceType: ServiceType
    )
}
