/*
 * Chooses one tag to display, taking the highest priority first. It skips tags that lack any of
 * the four display fields or whose colours fail to parse. The result completes empty when no tag
 * qualifies.
 */
package app.serp.display

import app.serp.PositionLookup
import com.renvalio.serp.screen.model.models.data.Restaurant.Tag
import java.util.Collections
import app.crashlog.AppLog
import io.reactivex.Maybe
import io.reactivex.Observable

public object TagFilter {
    private fun Tag.isComplete() = displayName != null && colour != null && backgroundColour != null && priority != null

    private fun Tag.canApplyColors(colorParser: PositionLookup): Boolean {
        return try {
            // The isComplete filter runs first, so these casts only see non-null values.
            colorParser.positionOf(colour as String)
            colorParser.positionOf(backgroundColour as String)
            true
        } catch (e: IllegalArgumentException) {
            AppLog.trace("Issue while rendering $displayName tag: ${e.localizedMessage}, color: $colour, background color: $backgroundColour")
            false
        }
    }

    /**
     * Priorities 5, null, 2 sort as null, 5, 2. The null one is then dropped, so 5 wins.
     */
    public fun firstValidTag(tags: List<Tag>, colorParser: PositionLookup): Maybe<Tag> =
        Observable.fromIterable(tags)
            .sorted(Collections.reverseOrder(TagPriorityComparator()))
            .filter { it.isComplete() }
            .filter { it.canApplyColors(colorParser) }
            .firstElement()
}
