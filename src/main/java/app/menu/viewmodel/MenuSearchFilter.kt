/*
 * Combines four LiveData sources (menu, items, override and search query) into one MenuState
 * stream. Whenever any source emits, the latest value of each is re-evaluated. publishResult trims
 * the query and chooses Empty, Error or mapped results. buildResult then keeps the product items
 * that pass matchesSearch and groups them under category headers.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.deals.model.MenuOverride
import app.schedule.DomainItem
import app.schedule.DomainMenu
import com.renvalio.menu.model.DisplayCategoryProductCategoryItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import menu.display.BasketMessage
import menu.display.DisplayItems
import menu.display.MenuState
import menu.mapper.ProductItemMapper

/**
 * Name matches win at once; variation and deal-variation names are searched only when the
 * description (missing or not matching) and the category both miss the query.
 */
private fun DisplayCategoryProductItem.matchesSearch(query: String): Boolean =
    when {
        name.contains(query, ignoreCase = true) -> true
        // A description or category hit reaches the else branch and returns true: for query "veg",
        // name "Burger" with description "Veggie patty" matches here. A null description counts as
        // a miss.
        description?.contains(query, ignoreCase = true) != true &&
            !category.contains(query, ignoreCase = true) -> {
            // Each variation's name is checked first, then the deal variations of all variations
            // flattened into one list.
            variations.count { it.name.contains(query, ignoreCase = true) } > 0 ||
                variations.flatMap { variations -> variations.dealVariations }
                    .count { dealVariation -> dealVariation.name.contains(query, ignoreCase = true) } > 0
        }
        else -> true
    }

/**
 * The mapper turns domain items into display items before any filtering.
 */
internal class MenuSearchFilter(private val displayItemsMapper: ProductItemMapper) {

    /**
     * Nothing is published until the query source has emitted, because publishResult ignores a
     * null query.
     */
    fun observeSearch(
        domainMenu: LiveData<DomainMenu>,
        domainItems: LiveData<List<DomainItem>>,
        menuOverride: LiveData<MenuOverride>,
        searchQuery: LiveData<String>
    ): LiveData<MenuState> = MediatorLiveData<MenuState>().apply {
        // These locals are captured by the observers below, so each returned LiveData keeps its
        // own snapshot of the latest source values.
        var lastDomainMenu: DomainMenu? = null
        var lastDomainItems: List<DomainItem>? = null
        var lastMenuOverride: MenuOverride? = null
        var lastSearchQuery: String? = null

        addSource(domainMenu) {
            lastDomainMenu = it
            publishResult(lastDomainMenu, lastDomainItems, lastMenuOverride, lastSearchQuery, this)
        }

        addSource(domainItems) {
            lastDomainItems = it
            publishResult(lastDomainMenu, lastDomainItems, lastMenuOverride, lastSearchQuery, this)
        }

        addSource(menuOverride) {
            lastMenuOverride = it
            publishResult(lastDomainMenu, lastDomainItems, lastMenuOverride, lastSearchQuery, this)
        }

        addSource(searchQuery) {
            lastSearchQuery = it
            publishResult(lastDomainMenu, lastDomainItems, lastMenuOverride, lastSearchQuery, this)
        }
    }

    /**
     * A null query leaves the mediator's value unchanged.
     */
    private fun publishResult(
        domainMenu: DomainMenu?,
        domainItems: List<DomainItem>?,
        menuOverride: MenuOverride?,
        searchQuery: String?,
        mediatorLiveData: MediatorLiveData<MenuState>
    ) {
        // The query is trimmed first: "  a " counts as length 1 and gives Empty, not a
        // search.
        searchQuery?.trim()?.let { trimmedQuery ->
            mediatorLiveData.value = if (trimmedQuery.length >= 2) {
                // Until both menu and items have arrived, a valid query yields Error instead of
                // results.
                if (domainMenu != null && domainItems != null) {
                    // The items are mapped again on every emission, including emissions where only
                    // the query changed. A null override is passed through to the mapper.
                    displayItemsMapper.mapDomainItems(
                        domainItems = domainItems,
                        menuOverride = menuOverride,
                        domainCategories = domainMenu.categories
                    ).buildResult(trimmedQuery)
                } else {
                    MenuState.Error
                }
            } else {
                MenuState.Empty
            }
        }
    }

    /**
     * Only product items with a non-empty category survive, and headers or other kinds are
     * dropped. groupBy keeps first-seen order: matches A(Pizza), B(Sides), C(Pizza) give [Pizza
     * header, A, C, Sides header, B].
     */
    private fun DisplayItems.buildResult(query: String): MenuState {
        val matchingItems = items
            .filterIsInstance<DisplayCategoryProductItem>()
            .filterNot { it.category.isEmpty() }
            .filter { it.matchesSearch(query) }
        val categorizedItems = mutableListOf<BasketMessage>().apply {
            matchingItems
                .asSequence()
                .groupBy { it.category }
                .forEach { (category, items) ->
                    // Emit category and its items
                    if (category.isNotEmpty()) {
                        add(DisplayCategoryProductCategoryItem(name = category))
                        addAll(items)
                    }
                }
        }
        val searchItems = if (categorizedItems.isNotEmpty()) categorizedItems else matchingItems
        // A query with no matches still yields Results with an empty list, carrying the mapped
        // items' offline flag.
        return MenuState.Results(
            DisplayItems(
                isTemporaryOffline = isTemporaryOffline, items = searchItems
            )
        )
    }
}
