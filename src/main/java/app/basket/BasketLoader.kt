/*
 * Starts an asynchronous basket fetch only when the screen's basket LiveData is still empty and
 * the cached basket belongs to the menu being shown. tryLoad checks both conditions, launches
 * GetBasketUseCase in the caller's coroutine scope, and passes any failure to the caller's error
 * handler. Params bundles everything a single call needs.
 */
package app.basket

import androidx.lifecycle.MutableLiveData
import app.basket6.Basket
import result.ServiceResult
import app.menu.ServiceTypeMapper
import app.menu.basket.GetBasketUseCase
import app.schedule.DomainMenu
import basket.repository.BasketCache
import basket.repository.BasketError
import com.renvalio.menu.domain.model.ServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BasketLoader(
    private val getBasketUseCase: GetBasketUseCase,
    private val serviceTypeMapper: ServiceTypeMapper,
    private val basketCache: BasketCache,
) {
    fun tryLoad(params: Params): Boolean {

        // Returns true as soon as the fetch is launched, before it finishes, so true does not mean
        // a basket was loaded.
        return if (needsLoad(params.basketData, params.domainMenu)) {
            loadBasket(params)
            true
        } else {
            false
        }
    }

    private fun needsLoad(basketData: MutableLiveData<Basket>, domainMenu: DomainMenu) =
        basketData.value == null && isBasketMatching(domainMenu)

    private fun isBasketMatching(domainMenu: DomainMenu): Boolean {
        val cachedBasket = basketCache.basket
        // A cached basket with no service type never matches, so no load is started.
        val basketServiceType = cachedBasket.serviceType ?: return false
        val serviceType: ServiceType = serviceTypeMapper.toServiceType(
            basketServiceType
        )
        // Restaurant names are compared ignoring case, so "Pizza-One" and "pizza-one" match, while
        // the menu group and the mapped service type must match exactly.
        return cachedBasket.restaurantSeoName.equals(domainMenu.restaurantSeoName, ignoreCase = true) &&
            cachedBasket.menuGroupId == domainMenu.menuGroupId &&
            serviceType == domainMenu.serviceType
    }

    private fun loadBasket(params: Params) {
        val coroutineScope = params.coroutineScope
        coroutineScope.launch {
            when (val mainBasketResult = getBasketUseCase(params.basketData)) {
                is ServiceResult.Success -> {
                    mainBasketResult.value
                }
                is ServiceResult.Failure -> {
                    params.basketErrorHandler(mainBasketResult.error, false)
                }
            }
        }
    }

    data class Params(
        val coroutineScope: CoroutineScope,
        val basketData: MutableLiveData<Basket>,
        val domainMenu: DomainMenu,
        val basketErrorHandler: (BasketError, Boolean) -> Unit
    )
}
