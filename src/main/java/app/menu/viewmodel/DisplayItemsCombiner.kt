/*
 * Merges three LiveData streams into one LiveData of DisplayItems: domain items, a menu override
 * and a basket. Each source's observer stores its latest value in a shared Ref holder and then
 * calls publishDisplayItems. That method rebuilds the output from all three latest values. Nothing
 * is emitted until domain items have arrived, while a null override or basket is passed to the
 * mapper as is.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.basket6.Basket
import app.deals.model.MenuOverride
import app.schedule.DomainItem
import kotlin.jvm.internal.Ref
import menu.display.DisplayItems
import menu.mapper.ProductItemMapper

class DisplayItemsCombiner(private val displayItemsMapper: ProductItemMapper) {

  fun combine(
      domainItems: LiveData<out List<DomainItem?>?>,
      menuOverride: LiveData<out MenuOverride?>,
      basket: LiveData<out Basket?>
  ): LiveData<DisplayItems?> {
    val result = MediatorLiveData<DisplayItems?>()

    // These holders are captured by the three observer lambdas and keep each source's latest
    // value. Each combine call creates its own holders, so separate calls share no state.
    val lastDomainItem = Ref.ObjectRef<List<DomainItem?>?>()
    val lastMenuOverride = Ref.ObjectRef<MenuOverride?>()
    val lastBasket = Ref.ObjectRef<Basket?>()

    // Whichever source changes, the output is recomputed from all three holders. A basket update
    // alone therefore re-maps the items with the current override.
    result.addSource(
        domainItems
    ) { value: List<DomainItem?>? ->
      onDomainItemsChanged(lastDomainItem, lastMenuOverride, lastBasket, result, value)
    }
    result.addSource(
        menuOverride
    ) { value: MenuOverride? ->
      onMenuOverrideChanged(lastMenuOverride, lastDomainItem, lastBasket, result, value)
    }
    result.addSource(
        basket
    ) { value: Basket? ->
      onBasketChanged(lastBasket, lastDomainItem, lastMenuOverride, result, value)
    }

    return result
  }

  private fun onDomainItemsChanged(
      lastDomainItem: Ref.ObjectRef<List<DomainItem?>?>,
      lastMenuOverride: Ref.ObjectRef<MenuOverride?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      result: MediatorLiveData<DisplayItems?>,
      items: List<DomainItem?>?
  ) {
    lastDomainItem.element = items
    publishDisplayItems(lastDomainItem, lastMenuOverride, lastBasket, result)
  }

  private fun onMenuOverrideChanged(
      lastMenuOverride: Ref.ObjectRef<MenuOverride?>,
      lastDomainItem: Ref.ObjectRef<List<DomainItem?>?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      result: MediatorLiveData<DisplayItems?>,
      override: MenuOverride?
  ) {
    lastMenuOverride.element = override
    publishDisplayItems(lastDomainItem, lastMenuOverride, lastBasket, result)
  }

  private fun onBasketChanged(
      lastBasket: Ref.ObjectRef<Basket?>,
      lastDomainItem: Ref.ObjectRef<List<DomainItem?>?>,
      lastMenuOverride: Ref.ObjectRef<MenuOverride?>,
      result: MediatorLiveData<DisplayItems?>,
      basket: Basket?
  ) {
    lastBasket.element = basket
    publishDisplayItems(lastDomainItem, lastMenuOverride, lastBasket, result)
  }

  private fun publishDisplayItems(
      lastDomainItem: Ref.ObjectRef<List<DomainItem?>?>,
      lastMenuOverride: Ref.ObjectRef<MenuOverride?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      result: MediatorLiveData<DisplayItems?>
  ) {
    val domainItems: List<DomainItem?>? = lastDomainItem.element
    val override: MenuOverride? = lastMenuOverride.element
    val basket: Basket? = lastBasket.element

    // Without domain items there is nothing to map, so an override or basket that arrives first is
    // only stored and used later. Null entries are dropped before mapping, so [a, null, b] maps as
    // [a, b].
    if (domainItems != null) {
      result.setValue(
          displayItemsMapper.mapDomainItemsWithOverrides(domainItems.filterNotNull(), override, basket))
    }
  }
}
