/*
 * Picks the display tag for the highest-priority tag detail whose key is among the order's tags
 * and is not excluded.
 */
package menu.mapper

import app.deals.model.TagDetail
import menu.display.DisplayTag

class PrimaryTagMapper {

    class PriorityComparator : Comparator<TagDetail> {
        override fun compare(o1: TagDetail, o2: TagDetail): Int =
            o2.priority.compareTo(o1.priority)
    }

    /**
     * Null or empty order tags give null. The descending sort is stable, so equal priorities keep
     * tagDetails order, and priorities 1 and 5 pick the 5.
     */
    fun findPrimaryTag(orderTags: List<String>?, tagDetails: List<TagDetail>) =
        orderTags?.takeUnless(List<String>::isEmpty)?.let { tags ->
            tagDetails
                .filter { it.key !in OrderTagConstants.excludedTags && it.key in tags }
                .sortedWith(PriorityComparator())
                .firstNotNullOfOrNull { detail ->
                    DisplayTag(
                        backgroundColor = detail.backgroundColour,
                        textColor = detail.colour,
                        displayName = detail.displayName
                    )
                }
        }
}
