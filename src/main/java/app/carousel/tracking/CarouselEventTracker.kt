/*
 * Builds "Carousel" analytics events and passes each one to the injected EventConsumer, writing a
 * debug log line first. Each of the four public methods fills the same seven fields: listType,
 * actionType, componentId, componentTrackingId, conversationId, content_position and content_id.
 * The methods differ only in the fixed actionType and in which values come from the caller. Apart
 * from the log tag the class keeps no state, so its methods can be called in any order and any
 * number of times.
 */
package app.carousel.tracking

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.AppLog

class CarouselEventTracker(private val eventLogger: EventConsumer) {

    /**
     * The tag comes from the class's simple name, so renaming the class changes the tag seen in
     * the debug logs.
     */
    private val logTag = CarouselEventTracker::class.java.simpleName

    /**
     * Sends actionType "click". The position arrives as text and is put unchanged, so any
     * one-based shift must already be applied by the caller.
     */
    fun trackClickedItem(trackingSource: String, componentId: String?, componentTrackingId : String?, positionOfItemPlusOne: String, contentIdOfItem: String, conversationId: String?) {
        AppLog.debugWithTag(logTag, "Firing trackClickedItem event. List type: $trackingSource, ComponentId: $componentId, ConversationId: $conversationId, positionOfItemPlusOne $positionOfItemPlusOne, contentId $contentIdOfItem, Action type: Click.")

        val event = AnalyticsEvent.builder("Carousel")
            .put("listType",trackingSource)
            .put("actionType", "click")
            .put("componentId", componentId)
            .put("componentTrackingId", componentTrackingId)
            .put("conversationId", conversationId)
            .put("content_position", positionOfItemPlusOne)
            .put("content_id", contentIdOfItem)
            .build()

        // Delivery is the only side effect besides the debug log; nothing is retained after this
        // call.
        eventLogger.handle(event)
    }

    /**
     * Sends actionType "interaction". CarouselScrollTracker calls this only when an idle scroll
     * reaches a one-based position beyond the highest one it has already reported. Position and
     * contentId may be null and are put as given.
     */
    fun trackScrollEvent(trackingSource: String, componentId: String?, componentTrackingId : String?,conversationId: String?, positionOfItemPlusOne: String?, contentId: String?) {
        AppLog.debugWithTag(logTag, "Firing TrackScrollEvent event. List Type: $trackingSource" + "componentId: $componentId, componentTrackingId: $componentTrackingId, conversationId $conversationId, positionOfItemPlusOne $positionOfItemPlusOne, contentId $contentId, Action Type: Interaction.")

        val interactionEvent = AnalyticsEvent.builder("Carousel")
            .put("listType", trackingSource)
            .put("actionType", "interaction")
            .put("componentId", componentId)
            .put("componentTrackingId",componentTrackingId)
            .put("conversationId", conversationId)
            .put("content_position", positionOfItemPlusOne)
            .put("content_id", contentId)
            .build()

        eventLogger.handle(interactionEvent)
    }

    /**
     * A see-more tap has no item, so content_position and content_id are filled with the literal
     * text "null" instead of a missing value. Note that trackingSource comes last here, unlike in
     * the other methods.
     */
    fun trackSeeMoreButtonClick(componentId: String?, componentTrackingId : String?, conversationId: String?,trackingSource: String) {
        AppLog.debugWithTag(logTag, "Firing TrackSeeMoreButtonClickEvent event. List Type: $trackingSource, componentId: $componentId, componentTrackingId: $componentTrackingId, conversationId $conversationId, contentPosition null, contentId null, Action Type: seemore.")

        val seemoreEvent = AnalyticsEvent.builder("Carousel")
            .put("listType", trackingSource)
            .put("actionType", "seemore")
            .put("componentId", componentId)
            .put("componentTrackingId",componentTrackingId)
            .put("conversationId", conversationId)
            .put("content_position", "null")
            .put("content_id", "null")
            .build()

        eventLogger.handle(seemoreEvent)
    }

    /**
     * Sends actionType "impression". CarouselScrollTracker calls it at most once per tracker
     * instance, guarded by its impressionSent flag.
     */
    fun trackViewHolderVisibility(trackingSource: String, componentId: String?,componentTrackingId : String?,conversationId: String?, positionOfItemPlusOne: String?, contentId: String?) {
        AppLog.debugWithTag(logTag, "Firing ViewHolder Visibility event. List Type: $trackingSource, ComponentId: $componentId, TrackingId: $componentTrackingId, conversationId $conversationId, positionOfItemPlusOne $positionOfItemPlusOne, contentId $contentId, Action Type: Impression.")

        val VHVisibilityEvent = AnalyticsEvent.builder("Carousel")
            .put("listType", trackingSource)
            .put("actionType", "impression")
            .put("componentId", componentId)
            .put("componentTrackingId",componentTrackingId)
            .put("conversationId", conversationId)
            .put("content_position", positionOfItemPlusOne)
            .put("content_id", contentId)
            .build()

        eventLogger.handle(VHVisibilityEvent)

    }

}
