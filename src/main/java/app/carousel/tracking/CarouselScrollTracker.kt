/*
 * Watches a RecyclerView laid out by a LinearLayoutManager and reports scroll depth and one
 * impression through CarouselEventTracker. The scroll listener is registered at construction and
 * waits for the list to come to rest. It then finds the last visible item and sends a scroll event
 * only when that item's one-based position beats the highest position reported so far. The list
 * size and content-id lookup are filled in only once setup stores them. Until then listSize stays
 * 0 and every content id is null.
 */
package app.carousel.tracking

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crashlog.AppLog

private const val scrollTrackerLogTag = "CarouselScrollTracker"

class CarouselScrollTracker(
    private val recyclerView: RecyclerView,
    private val eventTracker: CarouselEventTracker,
    private val trackingSource: String
) {

    /**
     * Holds the highest one-based position already sent. It starts at NO_POSITION (-1), so the
     * first idle position, which is at least 1, always counts as new.
     */
    private var maxPosition: Int = RecyclerView.NO_POSITION
    /**
     * This stays 0 until setup stores a size, and while it is 0 findRightMostItem never calls
     * contentIdProvider.
     */
    private var listSize: Int = 0
    private var componentId : String? = "NULL"
    private var componentTrackingId : String? = "NULL"
    private var conversationId : String? = "NULL"
    /**
     * Set after the impression is sent and never cleared. setup clears neither this flag nor
     * maxPosition, so a reused tracker keeps both.
     */
    private var impressionSent: Boolean = false
    /**
     * Maps a zero-based adapter position to its content id. The default lambda returns null.
     */
    private var contentIdProvider: (Int) -> String? = { null }

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only on the idle state means a single fling is evaluated once when it
                // settles, not on every intermediate scroll callback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val visibleItem = findRightMostItem()
                    // positions are reported one-based
                    sendIfNewMax(visibleItem.first?.plus(1), visibleItem.second)
                }
            }
        })
    }

    /**
     * Example: with maxPosition 3, coming to rest at index 4 gives position 5, which is greater
     * than 3, so "5" is sent and stored. Later resting at index 2 gives 3, which only logs.
     */
    private fun sendIfNewMax(position: Int?, contentId: String?) {
        if (position == null) {
            AppLog.logTagged(scrollTrackerLogTag, "Null Position", "Reported by recyclerView. Doing nothing for $componentId")
        }
        else if (position > maxPosition) {
            AppLog.logTagged(scrollTrackerLogTag, "New Max Position", "Updating and sending event. position: $position for $componentId")

            maxPosition = position;
            eventTracker.trackScrollEvent(trackingSource, componentId, componentTrackingId, conversationId,"$position", contentId)

        } else {
            AppLog.logTagged(scrollTrackerLogTag, "No Event", "Does not exceed maximum position previously reported for $componentId")
        }
    }

    private fun findRightMostItem(): Pair<Int?, String?> {
        // Precondition: the layout manager must be a LinearLayoutManager or a subclass of it,
        // otherwise this cast throws ClassCastException.
        var position: Int? = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        var contentId: String? = null

        // NO_POSITION means nothing is visible. It becomes null so that callers skip sending.
        if (position == RecyclerView.NO_POSITION) {
            position = null
        } else {
            AppLog.logTagged(scrollTrackerLogTag, "Right Most Item Found", "Found a valid position: $position for component $componentId")

        }

        // The lookup happens only for positions in the range 0 until listSize. Outside that range
        // the contentId stays null, but the position is still returned unchanged.
        if (listSize != 0) {
            if (position != null && position < listSize && position >= 0) {
                contentId = contentIdProvider(position)
            } else {
                AppLog.logTagged(scrollTrackerLogTag, "No Content At Position", "Position of right most visible item $position, listSize $listSize. Returning null position, contentId for $componentId")

            }
        }
        else {
            AppLog.logTagged(scrollTrackerLogTag, "Empty List", "No items for $componentId")
        }
        return Pair(position, contentId)

    }

    /**
     * Here the argument, not the constructor's trackingSource, is sent as listType.
     */
    fun trackSeeMore(type: String) {
        eventTracker.trackSeeMoreButtonClick(
            componentId,
            componentTrackingId,
            conversationId,
            type
        )
    }

    /**
     * Values are stored only when componentId differs from the current one. For example, the field
     * starts as "NULL", so a call that leaves componentId at its default "NULL" stores nothing and
     * listSize stays 0. Passing null does differ from "NULL", so the null arguments are stored as
     * "NULL".
     */
    fun setup(
        conversationId: String? = "NULL",
        componentId: String? = "NULL",
        componentTrackingId: String? = "NULL",
        listSize: Int,
        getContentId: (Int) -> String? = { "NULL" }
    ) {
        if (this.componentId != componentId) {
            AppLog.logTagged(scrollTrackerLogTag, "Setup Tracker", "$componentId")
            this.componentId = componentId ?: "NULL"
            this.componentTrackingId = componentTrackingId ?: "NULL"
            this.conversationId = conversationId ?: "NULL"
            this.listSize = listSize
            this.contentIdProvider = getContentId
        }
    }

    /**
     * The method returns without sending if the impression was already sent or if the rightmost
     * item has no content id. In the second case a later call, for example after setup, can still
     * send it.
     */
    fun trackImpression() {
        if (impressionSent) {
            return
        }
        val visibleItem = findRightMostItem()
        val contentId = visibleItem.second
        if (contentId.isNullOrEmpty()) {
            return
        }

            eventTracker.trackViewHolderVisibility(
                trackingSource,
                componentId,
                componentTrackingId,
                conversationId,
                "${visibleItem.first?.plus(1)}",
                contentId
            )
            impressionSent = true

    }
}
