/*
 * Overloads inject for each menu screen type so callers write component.inject(this) and the
 * static type of the argument picks MenuComponent's matching typed method.
 */
package com.renvalio.menu.ui

import app.menu3.MenuComponent
import com.renvalio.menu.ui.widget.DeliveryFeeInfoDialog

/** The `component.inject(this)` form the menu screens call, over MenuComponent's typed methods. */
fun MenuComponent.inject(x: MenuLandingPageFragment) = injectMenuLandingPageFragment(x)
fun MenuComponent.inject(x: MenuCategoryFragment) = injectMenuCategoryFragment(x)
fun MenuComponent.inject(x: MenuSearchFragment) = injectMenuSearchFragment(x)
fun MenuComponent.inject(x: BasketFragment) = injectBasketFragment(x)
fun MenuComponent.inject(x: ItemSelector) = injectItemSelector(x)
fun MenuComponent.inject(x: FavouritesFragment) = injectFavouritesFragment(x)
fun MenuComponent.inject(x: DeliveryFeeInfoDialog) = injectDeliveryFeeInfoDialog(x)

/**
 * Hands out the activity's own component, not a new one.
 */
fun MenuActivity.menuComponent(): MenuComponent = component
