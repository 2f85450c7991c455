/*
 * Bundles what DisplayBasketMapper.map needs; a null basket yields its empty display basket.
 */
package menu.mapper

import app.basket6.Basket
import app.schedule.DomainCrossSells
import app.schedule.DomainMenu

data class DisplayBasketMapperInput(
    val domainMenu: DomainMenu,
    val basket: Basket?,
    val crossSells: DomainCrossSells
)
