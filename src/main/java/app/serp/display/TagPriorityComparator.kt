/*
 * Orders tags by ascending priority. Tags with a null priority go after all others, and two nulls
 * count as equal.
 */
package app.serp.display

import com.renvalio.serp.screen.model.models.data.Restaurant.Tag

public class TagPriorityComparator : Comparator<Tag> {
    override fun compare(tag1: Tag, tag2: Tag): Int {
        return when {
            tag1.priority == null && tag2.priority == null -> 0
            tag1.priority == null -> 1
            tag2.priority == null -> -1
            else -> tag1.priority.compareTo(tag2.priority)
        }
    }
}
