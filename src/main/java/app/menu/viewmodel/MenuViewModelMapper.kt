/*
 * Combines five LiveData streams into one LiveData of DisplayMenu: the domain menu, basket, menu
 * override, offer notifications and error events. Four of the sources save their latest value in
 * Ref holders created for each getMenuState call. The error source stores nothing and only
 * triggers a rebuild. publishMenuState reads all the holders and builds the menu through the
 * category-count and menu mappers. It logs a tracking event when the override marks the restaurant
 * busy, then emits the result.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.analytics4.EventConsumer
import app.basket6.Basket
import app.crashlog.CrashReporter
import app.deals.model.MenuOverride
import app.deals.model.OfferNotifications
import app.menu.tracking.MenuTrackingEvents
import app.schedule.DomainMenu
import kotlin.jvm.internal.Ref
import menu.display.DisplayMenu
import menu.display.ErrorLiveEvent
import menu.mapper.CategoryCountMapper
import menu.mapper.MenuMapper

class MenuViewModelMapper(
    private val displayCategoryQuantitiesMapper: CategoryCountMapper,
    private val displayMenuMapper: MenuMapper,
    private val eventLogger: EventConsumer,
    private val crashLogger: CrashReporter,
) {

  fun getMenuState(
      domainMenu: LiveData<out DomainMenu?>,
      basket: LiveData<out Basket?>,
      menuOverride: LiveData<out MenuOverride?>,
      offerNotifications: LiveData<out OfferNotifications?>,
      error: LiveData<out ErrorLiveEvent?>,
  ): LiveData<DisplayMenu?> {
    val result = MediatorLiveData<DisplayMenu?>()

    // This per-call state is shared by the observer lambdas. Errors have no holder because an
    // error only forces the current state to be rebuilt and emitted again.
    val lastDomainMenu = Ref.ObjectRef<DomainMenu?>()
    val lastBasket = Ref.ObjectRef<Basket?>()
    val lastOverride = Ref.ObjectRef<MenuOverride?>()
    val lastOfferNotifications = Ref.ObjectRef<OfferNotifications?>()

    result.addSource(domainMenu) { onRestaurantChanged(lastDomainMenu, lastBasket, lastOverride, lastOfferNotifications, result, it) }
    result.addSource(basket) { onBasketChanged(lastBasket, lastDomainMenu, lastOverride, lastOfferNotifications, result, it) }
    result.addSource(menuOverride) { onMenuOverrideChanged(lastOverride, lastDomainMenu, lastBasket, lastOfferNotifications, result, it) }
    result.addSource(offerNotifications) { onOfferNotificationsChanged(lastOfferNotifications, lastDomainMenu, lastBasket, lastOverride, result, it) }
    result.addSource(error) { onErrorChanged(lastDomainMenu, lastBasket, lastOverride, lastOfferNotifications, result, it) }

    return result
  }

  /**
   * Records a debug breadcrumb with the restaurant name, ids and menu group before storing the
   * menu. A null menu is logged with "null" values and clears the stored menu, which stops all
   * emissions until a non-null menu arrives.
   */
  fun onRestaurantChanged(
      lastDomainMenu: Ref.ObjectRef<DomainMenu?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      lastOverride: Ref.ObjectRef<MenuOverride?>,
      lastOfferNotifications: Ref.ObjectRef<OfferNotifications?>,
      result: MediatorLiveData<DisplayMenu?>,
      domainMenu: DomainMenu?,
  ) {
    crashLogger.logDebug(
        "Crumbs",
        "Restaurant: ${domainMenu?.restaurantSeoName}, id: ${domainMenu?.restaurantId}, Menu id: ${domainMenu?.menuGroupId}")
    lastDomainMenu.element = domainMenu
    publishMenuState(lastDomainMenu, lastBasket, lastOverride, lastOfferNotifications, result)
  }

  private fun onBasketChanged(
      lastBasket: Ref.ObjectRef<Basket?>,
      lastDomainMenu: Ref.ObjectRef<DomainMenu?>,
      lastOverride: Ref.ObjectRef<MenuOverride?>,
      lastOfferNotifications: Ref.ObjectRef<OfferNotifications?>,
      result: MediatorLiveData<DisplayMenu?>,
      basket: Basket?,
  ) {
    lastBasket.element = basket
    publishMenuState(lastDomainMenu, lastBasket, lastOverride, lastOfferNotifications, result)
  }

  private fun onMenuOverrideChanged(
      lastOverride: Ref.ObjectRef<MenuOverride?>,
      lastDomainMenu: Ref.ObjectRef<DomainMenu?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      lastOfferNotifications: Ref.ObjectRef<OfferNotifications?>,
      result: MediatorLiveData<DisplayMenu?>,
      menuOverride: MenuOverride?,
  ) {
    lastOverride.element = menuOverride
    publishMenuState(lastDomainMenu, lastBasket, lastOverride, lastOfferNotifications, result)
  }

  private fun onOfferNotificationsChanged(
      lastOfferNotifications: Ref.ObjectRef<OfferNotifications?>,
      lastDomainMenu: Ref.ObjectRef<DomainMenu?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      lastOverride: Ref.ObjectRef<MenuOverride?>,
      result: MediatorLiveData<DisplayMenu?>,
      offerNotifications: OfferNotifications?,
  ) {
    lastOfferNotifications.element = offerNotifications
    publishMenuState(lastDomainMenu, lastBasket, lastOverride, lastOfferNotifications, result)
  }

  /**
   * A null event is ignored. A non-null event rebuilds and re-emits the menu from the stored
   * values without changing any of them.
   */
  private fun onErrorChanged(
      lastDomainMenu: Ref.ObjectRef<DomainMenu?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      lastOverride: Ref.ObjectRef<MenuOverride?>,
      lastOfferNotifications: Ref.ObjectRef<OfferNotifications?>,
      result: MediatorLiveData<DisplayMenu?>,
      errorEvent: ErrorLiveEvent?,
  ) {
    if (errorEvent != null) {
      publishMenuState(lastDomainMenu, lastBasket, lastOverride, lastOfferNotifications, result)
    }
  }

  /**
   * Emits only once a menu has been stored. The basket, override and notifications may each still
   * be null and are passed on as is.
   */
  private fun publishMenuState(
      lastDomainMenu: Ref.ObjectRef<DomainMenu?>,
      lastBasket: Ref.ObjectRef<Basket?>,
      lastOverride: Ref.ObjectRef<MenuOverride?>,
      lastOfferNotifications: Ref.ObjectRef<OfferNotifications?>,
      result: MediatorLiveData<DisplayMenu?>,
  ) {
    val menu = lastDomainMenu.element
    val basket = lastBasket.element
    val override = lastOverride.element
    val notifications = lastOfferNotifications.element

    if (menu != null) {
      val menuState = buildMenuState(menu, basket, override, notifications)
      // The busy-banner event is sent on every publish while the override stays busy. A basket
      // change during a busy period therefore logs it again.
      if (menuState.override?.deliveryAdjustment?.isBusy == true) {
        eventLogger.handle(MenuTrackingEvents.viewRestaurantBusyBanner())
      }
      result.value = menuState
    }
  }

  /**
   * Category counts are computed first because toDisplayMenu takes them as an input. They come
   * from matching the basket against the menu's categories, and the basket may be null.
   */
  private fun buildMenuState(
      domainMenu: DomainMenu,
      basket: Basket?,
      override: MenuOverride?,
      offerNotifications: OfferNotifications?
  ): DisplayMenu {
    val quantities =
        displayCategoryQuantitiesMapper.mapCategoryCounts(basket, domainMenu.categories)

    return displayMenuMapper.toDisplayMenu(domainMenu, override, quantities, offerNotifications)
  }
}
