/*
 * Turns a domain Basket plus the menu and cross-sell data into the DisplayBasket the menu screen
 * shows. map chooses between a fixed empty basket and buildDisplayBasket, which calls the private
 * helpers to build item rows, cross-sell blocks, invalid-item names, totals and the alcohol flag.
 * Product and deal lines become DisplayBasketItem rows with nested modifier and deal-group
 * structures, while BasketItemMapper supplies each row's details. ServiceTypeMapper converts the
 * basket's service type, and the same value is stored on both the basket and its summary. The
 * mapper holds no state beyond its two injected collaborators and the prebuilt empty values.
 */
package menu.mapper

import app.basket6.Basket
import app.basket6.BasketProduct
import app.basket6.BasketSummary
import app.basket6.Deal2
import app.basket6.DealProduct
import app.basket6.InvalidProduct
import app.basket6.Restriction
import app.basket6.RestrictionType
import app.menu.ServiceTypeMapper
import app.schedule.BasketDealGroup
import app.schedule.BasketProduct as BasketDealProduct
import app.schedule.BasketModifier
import app.schedule.BasketModifierGroup
import app.schedule.DomainCrossSells
import app.schedule.DomainMenu
import com.renvalio.menu.domain.model.ServiceType
import menu.display.DisplayBasket
import menu.display.DisplayBasketItem
import menu.display.DisplayBasketSummary
import menu.display.DisplayBrandedCrossSell
import menu.display.DisplayCrossSell

class DisplayBasketMapper(
    private val serviceTypeMapper: ServiceTypeMapper,
    private val detailsMapper: BasketItemMapper
) {

    /**
     * Built once per mapper and reused for every null basket, so all empty results share these
     * instances.
     */
    private val emptyBasketDetails =
        DisplayBasketSummary(
            basketTotalItems = 0.0,
            basketTotalPrice = 0.0,
            deliveryCharges = 0.0,
            adjustments = emptyList(),
            minimumSpendRequiredToAvoidThreshold = 0.0,
            restaurantOffer = null,
            availableCategoryOffers = emptyList(),
            basketOffer = null,
            amountDiscounted = 0.0,
            requiresOtherContact = false,
            shouldRefreshBasket = false,
            serviceType = ServiceType.DELIVERY
        )

    private val emptyDisplayBasket =
        DisplayBasket(
            basketId = "",
            serviceType = ServiceType.DELIVERY,
            isServiceTypeSwitchable = false,
            basketItems = emptyList(),
            crossSell = null,
            brandedCrossSell = null,
            invalidItems = emptyList(),
            summary = emptyBasketDetails,
            hasAlcohol = false
        )

    /**
     * A null basket returns emptyDisplayBasket with an empty id and DELIVERY service type; the
     * menu and cross-sells are then ignored.
     */
    fun map(displayBasketMapperInput: DisplayBasketMapperInput): DisplayBasket {
        return displayBasketMapperInput.basket?.let {
            buildDisplayBasket(
                it,
                domainMenu = displayBasketMapperInput.domainMenu,
                crossSells = displayBasketMapperInput.crossSells
            )
        } ?: emptyDisplayBasket
    }

    private fun buildDisplayBasket(
        basket: Basket,
        domainMenu: DomainMenu,
        crossSells: DomainCrossSells
    ): DisplayBasket {
        val basketSummary = basket.basketSummary
        val basketServiceType = serviceTypeMapper.toServiceType(basket.serviceType)

        val isMultiMode = supportsDeliveryAndCollection(domainMenu)
        val basketItems = mapAllItems(basketSummary)
        val crossSellGroup = mapUpsellGroup(crossSells)
        // Both cross-sell blocks come from the same DomainCrossSells, and each may be null
        // independently.
        val crossSellGroup2 = mapCrossSellGroup(crossSells)
        val invalidItemIds = mapTagNames(basketSummary.prompts?.invalidProducts)
        val basketDetails = buildBasketTotals(basketSummary, basketServiceType)
        val containsAlcohol = containsAlcohol(basketSummary.prompts?.restrictions)

        // Invalid product ids are shown by the name of the first row with that id, or by the raw
        // id when no row matches, e.g. an id p9 with no row stays "p9".
        return DisplayBasket(
            basketId = basket.basketId,
            serviceType = basketServiceType,
            isServiceTypeSwitchable = isMultiMode,
            basketItems = basketItems,
            crossSell = crossSellGroup,
            brandedCrossSell = crossSellGroup2,
            invalidItems = invalidItemIds.map { id -> basketItems.firstOrNull { it.id == id }?.name ?: id },
            summary = basketDetails,
            hasAlcohol = containsAlcohol
        )
    }

    /**
     * The branded cross-sell is null when the domain has none; its gravity comes from the outer
     * DomainCrossSells, not from the branded block.
     */
    private fun mapCrossSellGroup(crossSells: DomainCrossSells): DisplayBrandedCrossSell? {
        val brandedCrossSell = crossSells.brandedCrossSell ?: return null

        return DisplayBrandedCrossSell(
            title = brandedCrossSell.title,
            products = brandedCrossSell.recommendations,
            gravity = crossSells.gravity
        )
    }


    private fun mapUpsellGroup(crossSells: DomainCrossSells): DisplayCrossSell? {
        val crossSell = crossSells.algorithmCrossSell ?: return null

        // The algorithmic cross-sell keeps at most its first three recommendations; shorter lists
        // are kept as they are.
        val itemsToTake = 3
        val items = crossSell.recommendations.take(itemsToTake)

        return DisplayCrossSell(
            title = crossSell.title,
            products = items,
        )
    }

    /**
     * Null list entries and null product ids are dropped; a null list gives an empty result.
     */
    private fun mapTagNames(invalidProducts: List<InvalidProduct?>?) =
        invalidProducts?.mapNotNull { it?.productId } ?: emptyList()

    private fun hasOptions(item: BasketProduct) = !item.modifierGroups.isNullOrEmpty()

    /**
     * Switchable only when the menu supports both delivery and collection; dine-in support does
     * not affect it.
     */
    private fun supportsDeliveryAndCollection(domainMenu: DomainMenu): Boolean {
        val serviceTypes = domainMenu.supportedServiceTypes

        return serviceTypes.containsAll(
            listOf(
                ServiceType.DELIVERY,
                ServiceType.COLLECTION,
            )
        )
    }

    /**
     * A null list, or one with no ALCOHOL restriction, gives false; a null entry compares as not
     * alcohol.
     */
    private fun containsAlcohol(restrictions: List<Restriction?>?): Boolean {
        return restrictions?.any { it?.type == RestrictionType.ALCOHOL } == true
    }

    /**
     * Products and deals are each sorted by name and then concatenated, so every deal row follows
     * every product row; compareValues puts null names first.
     */
    private fun mapAllItems(basketSummary: BasketSummary): List<DisplayBasketItem> =
        basketSummary.products.map { item -> mapProduct(item) }
            .sortedWith(DisplayItemSortComparator()) +
            basketSummary.deals.map { deal -> mapDealProduct(deal) }
                .sortedWith(DisplayItemSortComparatorAlt())

    /**
     * Orders rows by name alone; sortedWith is stable, so rows with equal names keep their mapped
     * order.
     */
    class DisplayItemSortComparator : Comparator<DisplayBasketItem> {
        override fun compare(o1: DisplayBasketItem, o2: DisplayBasketItem): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    /**
     * Same name ordering as DisplayItemSortComparator, applied here to deal rows.
     */
    class DisplayItemSortComparatorAlt : Comparator<DisplayBasketItem> {
        override fun compare(o1: DisplayBasketItem, o2: DisplayBasketItem): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    /**
     * Product rows are not editable and carry their modifiers as options, with no deal contents.
     */
    private fun mapProduct(product: BasketProduct) =
        DisplayBasketItem(
            id = product.productId,
            basketProductIds = product.basketProductIds,
            categoryId = product.categoryId,
            name = product.name,
            basketItemDetails = detailsMapper.fromItem(product),
            isDeal = false,
            itemTotalPrice = product.totalPrice,
            itemQuantity = product.quantity,
            hasOptions = hasOptions(product),
            editable = false,
            options = mapProductOptions(product),
            contents = emptyList()
        )

    /**
     * Deal rows are editable and always report options; their choices go into contents as deal
     * groups, leaving options empty.
     */
    private fun mapDealProduct(deal: Deal2) =
        DisplayBasketItem(
            id = deal.productId,
            basketProductIds = deal.basketProductIds,
            categoryId = deal.categoryId,
            name = deal.name,
            basketItemDetails = detailsMapper.fromDeal(deal),
            isDeal = true,
            itemTotalPrice = deal.totalPrice,
            itemQuantity = deal.quantity,
            hasOptions = true,
            editable = true,
            options = emptyList(),
            contents = mapDealSections(deal)
        )

    /**
     * Copies only modifier ids and quantities; a deal product without modifier groups gives an
     * empty list.
     */
    private fun mapDealProductOptions(dealProduct: DealProduct): List<BasketModifierGroup> {
        return dealProduct.modifierGroups?.map { modifierGroup ->
            BasketModifierGroup(
                id = modifierGroup.modifierGroupId,
                modifiers = modifierGroup.modifiers.map { modifier ->
                    BasketModifier(
                        id = modifier.modifierId,
                        quantity = modifier.quantity
                    )
                }
            )
        }
            ?: emptyList()
    }

    /**
     * Makes the same id-and-quantity copy as mapDealProductOptions, for top-level basket products.
     */
    private fun mapProductOptions(product: BasketProduct): List<BasketModifierGroup> {
        return product.modifierGroups?.map { modifierGroup ->
            BasketModifierGroup(
                id = modifierGroup.modifierGroupId,
                modifiers = modifierGroup.modifiers.map { modifier ->
                    BasketModifier(
                        id = modifier.modifierId,
                        quantity = modifier.quantity
                    )
                }
            )
        }
            ?: emptyList()
    }

    /**
     * Each deal group keeps its id and lists its products with quantity and modifiers, preserving
     * the order of the source lists.
     */
    private fun mapDealSections(deal: Deal2): List<BasketDealGroup> {
        return deal.dealGroups.map { dealGroup ->
            BasketDealGroup(
                id = dealGroup.dealGroupId,
                products = dealGroup.products.map { product ->
                    BasketDealProduct(
                        id = product.productId,
                        quantity = product.quantity,
                        modifierGroups = mapDealProductOptions(product)
                    )
                }
            )
        }
    }

    /**
     * Missing prompts default to a 0.0 spend threshold, a 0.0 discount and false flags; only the
     * first restaurant offer and the first prompt offer are kept, or null when the list is empty.
     */
    private fun buildBasketTotals(
        basketSummary: BasketSummary,
        serviceType: ServiceType
    ): DisplayBasketSummary {
        val spendMoreThreshold = basketSummary.prompts?.spendMore?.toSpend ?: 0.0

        val basketTotalPrice = basketSummary.basketTotals.itemsTotal
        val basketTotalItems = basketSummary.basketTotals.total
        val deliveryCharge = basketSummary.deliveryCharge

        val basketOffer = basketSummary.restaurantOffers.firstOrNull()

        val adjustments = basketSummary.adjustments
        val categoryOffers = basketSummary.categoryOffers
        val appliedOffer = basketSummary.prompts?.offers?.firstOrNull()

        val discountAmount = basketSummary.prompts?.discountApplied?.amount ?: 0.0

        val requiresOtherContact = basketSummary.prompts?.requiresOther == true
        val shouldRefreshBasket = basketSummary.prompts?.refreshMenu == true

        // The summary's basketTotalItems receives the basket's itemsTotal and its basketTotalPrice
        // receives the total, the pairing that CheckoutDataMapper reads back.
        return DisplayBasketSummary(
            basketTotalItems = basketTotalPrice,
            basketTotalPrice = basketTotalItems,
            deliveryCharges = deliveryCharge,
            adjustments = adjustments,
            minimumSpendRequiredToAvoidThreshold = spendMoreThreshold,
            restaurantOffer = basketOffer,
            availableCategoryOffers = categoryOffers,
            basketOffer = appliedOffer,
            amountDiscounted = discountAmount,
            requiresOtherContact = requiresOtherContact,
            shouldRefreshBasket = shouldRefreshBasket,
            serviceType = serviceType
        )
    }
}
