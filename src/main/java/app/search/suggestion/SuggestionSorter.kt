/*
 * Orders suggestions by category priority and puts one header row, an empty-text Suggestion of
 * that category, before the first restaurant, dish and cuisine item. Every real item then has its
 * category cleared to NONE, so only headers show a category. For example [x(DISH), y(DISH)]
 * becomes [header(DISH), x(NONE), y(NONE)].
 */
package app.search.suggestion

import com.renvalio.serp.screen.model.models.data.ItemPriority
import serp.model.Suggestion

internal object SuggestionSorter {

    fun sortSuggestions(suggestions: List<Suggestion>): List<Suggestion> {
        // sortedWith is stable, so items of equal priority keep their incoming order.
        val list = suggestions.sortedWith(PriorityComparator())

        val listWithRestaurant =
            insertCategoryItem(list, createHeader(ItemPriority.RESTAURANT), ItemPriority.RESTAURANT)
        val listWithDish =
            insertCategoryItem(listWithRestaurant, createHeader(ItemPriority.DISH), ItemPriority.DISH)
        val result =
            insertCategoryItem(listWithDish, createHeader(ItemPriority.CUISINE), ItemPriority.CUISINE)

        return resetCategories(result)
    }

    private fun createHeader(category: ItemPriority) = Suggestion(suggestion = "", category = category, usedQuery = "")

    private fun resetCategories(list: List<Suggestion>) =
        list.map {
            if (it.suggestion != "") {
                it.copy(category = ItemPriority.NONE)
            } else {
                it
            }
        }

    private fun insertCategoryItem(
        list: List<Suggestion>,
        categoryHeader: Suggestion,
        category: ItemPriority
    ) =
        insertAtIndex(list, categoryHeader, indexOfCategory(category, list))

    private fun indexOfCategory(
        category: ItemPriority,
        list: List<Suggestion>
    ) =
        list.indexOfFirst { it.category == category }

    private fun insertAtIndex(
        list: List<Suggestion>,
        item: Suggestion,
        index: Int
    ) = if (index >= 0) {
        // With index 2 in a list of four, items 0 and 1 come first, then the header, then items 2
        // and 3; a missing category gives index -1, and the list is returned unchanged.
        list.slice(0 until index) + item + list.slice(index until list.size)
    } else {
        list
    }

    class PriorityComparator: Comparator<Suggestion> {
        override fun compare(o1: Suggestion, o2: Suggestion): Int {
            return compareValues(o1.category.priority, o2.category.priority)
        }
    }
}
