/*
 * Converts domain menu items into display product rows, optionally enriched with what is already
 * in the basket. The basket is first indexed by each entry's first basket product ID. Each item's
 * first variation id is then matched against the entries' productId to get basket IDs and a
 * quantity. For complex items, every basket entry matching any variation follows the item as its
 * own row with sortOrder 1, priced with its modifiers or deal options and multiplied by its
 * quantity. mapDomainItems skips the basket but resolves category names;
 * mapDomainItemsWithOverrides uses the basket but leaves category names empty.
 */
package menu.mapper

import app.basket6.Basket
import app.basket6.DealGroup
import app.basket6.ModifierGroup
import app.deals.model.MenuOverride
import app.schedule.DomainCategory
import app.schedule.DomainItem
import app.schedule.DomainItemDealGroup
import app.schedule.DomainItemVariation
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItemDealVariation
import com.renvalio.menu.model.DisplayItemVariation
import com.renvalio.menu.ui.widget.Labels
import menu.display.BasketMessage
import menu.display.DisplayItems
import java.util.Locale
import menu.mapper.MapperBasketData

// Maps the products of a menu into the UI representation with the information about the basket
class ProductItemMapper(
    private val displayCategoryBasketItemDetailsMapper: DealTextFormatter
) {

    /**
     * A null modifier group list contributes 0.0; otherwise every modifier's totalPrice in every
     * group is summed.
     */
    private fun sumVariantPrices(groups: List<ModifierGroup>?): Double =
        groups?.sumOf { it.modifiers.sumOf { v -> v.totalPrice } } ?: 0.0

    private fun sumOptionPrices(groups: List<DealGroup>): Double =
        groups.sumOf { it.products.sumOf { option -> option.totalPrice } }

    /**
     * Base price plus modifier and deal option totals, times quantity: base 8.0, modifiers 1.5 and
     * quantity 2 give 19.0.
     */
    private fun priceWithModifiers(base: Double, data: MapperBasketData): Double =
        (base + sumVariantPrices(data.modifiersGroups) + sumOptionPrices(data.dealGroups)) *
            data.quantity

    // Maps each basket product and deal by its first basket product ID.
    private fun indexMenuItems(basket: Basket?): Map<String, MapperBasketData> {
        // A null basket yields an empty index, so no item gets basket IDs or quantities.
        basket ?: return emptyMap<String, MapperBasketData>()
        // Product entries carry no deal groups and deal entries carry no modifier groups, which
        // lets displayVariationName tell them apart. Each entry needs at least one basket product
        // ID because index 0 is read, and associateBy keeps the last entry for a repeated key.
        val productKeys = basket.basketSummary.products.associateBy(
            { it.basketProductIds[0] },
            { MapperBasketData(it.productId, it.quantity, it.variation.orEmpty(), it.basketProductIds, it.modifierGroups.orEmpty(), emptyList()) }
        )

        val dealKeys = basket.basketSummary.deals.associateBy(
            { it.basketProductIds[0] },
            { MapperBasketData(it.productId, it.quantity, it.variation.orEmpty(), it.basketProductIds, emptyList(), it.dealGroups) }
        )

        // When a key is in both maps, the deal entry replaces the product entry.
        return productKeys + dealKeys
    }

    // Converts items to their display representation; complex items are followed by their basket entries
    private fun mapProductItems(
        items: List<DomainItem>,
        offlineState: MenuOverride?,
        basketIndex: Map<String, MapperBasketData>
    ): List<BasketMessage> {
        val products = items.map { toProductItem(it, offlineState, basketIndex, emptyList()) }
        return products.flatMap { item ->
            if (item.isComplex) {
                listOf(item) + expandVariations(item, basketIndex)
            } else {
                listOf(item)
            }
        }
    }

    // Finds category name by locating it in categories by item id check
    private fun findCategoryName(domainItem: DomainItem, categories: List<DomainCategory>): String {
        // The first category listing the item's id wins; an item in no category gets an empty
        // name.
        return categories.find { it.itemIds.contains(domainItem.id) }?.name.orEmpty()
    }

    // Checks whether every variation of the item is offline in the menu override
    private fun isUnavailable(domainItem: DomainItem, menuOverride: MenuOverride?): Boolean {
        if (menuOverride == null) return false
        val offlineIds = menuOverride.offlineVariationIds
        // The item is marked offline only when every variation is in offlineVariationIds, and
        // never when there is no override.
        return domainItem.variations.all { it.id in offlineIds }
    }

    // Retrieves first quantity for display, used to show quantity in the basket
    private fun firstQuantity(ids: List<String>, basket: Map<String, MapperBasketData>): Int =
        ids.map { basket[it]?.quantity }.firstOrNull() ?: 0

    private fun toProductItem(
        domainItem: DomainItem,
        menuOverride: MenuOverride?,
        basket: Map<String, MapperBasketData>,
        categories: List<DomainCategory>
    ): DisplayCategoryProductItem {
        // Basket entries are matched by the first variation's id, so the item must have at least
        // one variation and the basket productId is compared with a variation id, not the item id.
        val basketIds = collectIdsForCategory(domainItem.variations[0].id, basket)
        return DisplayCategoryProductItem(
            id = domainItem.id,
            name = domainItem.name,
            category = findCategoryName(domainItem, categories),
            price = domainItem.price,
            basketQuantity = firstQuantity(basketIds, basket),
            basketProductIds = basketIds,
            sortOrder = 0,
            description = domainItem.description,
            type = domainItem.type,
            isOffline = isUnavailable(domainItem, menuOverride),
            images = domainItem.images,
            hasVariablePrice = domainItem.hasVariablePrice,
            isComplex = domainItem.isComplex,
            labels = mapDietaryLabels(domainItem.labels),
            variations = domainItem.variations.map(::mapVariations)
        )
    }

    // Basket mapping

    // Extracts basket IDs linked to the same picked product.
    private fun collectIdsForCategory(productId: String, basket: Map<String, MapperBasketData>): List<String> {
        // Gathers every basket product ID of every matching entry, not only the index keys.
        // expandVariations then looks each ID up in the index, where only first IDs are keys, so
        // an entry with IDs [a, b] yields one row from a while b finds nothing and is dropped by
        // mapNotNull.
        return basket.values
            .filter { it.productId == productId }
            .flatMap { it.basketProductIds }
    }

    // Generates a basket item for a flexible product, taking into account all the options already selected.
    private fun expandVariations(item: DisplayCategoryProductItem, basketIndex: Map<String, MapperBasketData>): List<BasketMessage> =
        item.variations.flatMap { variation ->
            collectIdsForCategory(variation.id, basketIndex).mapNotNull { itemId ->
                basketIndex[itemId]?.let { data ->
                    DisplayCategoryBasketItem(
                        id = item.id,
                        name = item.name,
                        price = priceWithModifiers(variation.price, data),
                        basketQuantity = data.quantity,
                        basketProductIds = data.basketProductIds,
                        sortOrder = 1,
                        description = displayVariationName(data)
                    )
                }
            }
        }

    // Constructs the display name of the variation and appends the additional ones if something has been selected.
    private fun displayVariationName(data: MapperBasketData): String = when {
        // Deal groups take precedence, and the injected formatter builds the name from the
        // variation and its deal groups.
        data.dealGroups.isNotEmpty() -> displayCategoryBasketItemDetailsMapper.formatDeals(
            data.variation,
            data.dealGroups
        )
        // Otherwise the selected modifiers are appended to the variation name; with neither, the
        // plain variation name is shown.
        data.modifiersGroups.isNotEmpty() -> displayCategoryBasketItemDetailsMapper.appendOptions(
            data.variation,
            data.modifiersGroups
        )
        else -> data.variation
    }

    private fun mapVariations(variation: DomainItemVariation)  = DisplayItemVariation(variation.id, variation.name, variation.basePrice, mapDealVariations(variation.dealGroups))

    private fun mapDealVariations(dealGroups: List<DomainItemDealGroup>): List<DisplayItemDealVariation> {
        // Variations of all deal groups are merged into one flat list in group order.
        return dealGroups.flatMap { it.variations }.map { DisplayItemDealVariation(it.id, it.name) }
    }

    private fun mapDietaryLabels(labels: List<String>): List<Labels.Type> {
        // Matching ignores case using the default locale; labels other than hot, alcohol and
        // vegetarian are dropped, and duplicates are kept.
        return labels
            .filter { it.lowercase(Locale.getDefault()) in listOf("hot", "alcohol", "vegetarian") }
            .map {
                // After the filter only the three known values reach here, so else means
                // vegetarian.
                when (it.lowercase(Locale.getDefault())) {
                    "hot" -> Labels.Type.Hot
                    "alcohol" -> Labels.Type.Alcohol
                    else -> Labels.Type.Vegetarian
                }
            }
    }

    // Maps the items without basket information.
    fun mapDomainItems(
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        domainCategories: List<DomainCategory>
    ): DisplayItems {
        // An empty basket map gives every item quantity 0 and no basket IDs; without an override
        // isTemporaryOffline is false.
        return DisplayItems(
            isTemporaryOffline = menuOverride?.isTemporaryOffline ?: false,
            items = domainItems.map { toProductItem(it, menuOverride, emptyMap(), domainCategories) }
        )
    }

    fun mapDomainItemsWithOverrides(
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        basket: Basket?
    ): DisplayItems {
        return DisplayItems(
            isTemporaryOffline = menuOverride?.isTemporaryOffline ?: false,
            items = mapProductItems(domainItems, menuOverride, indexMenuItems(basket))
        )
    }
}
