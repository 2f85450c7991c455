package app.helpcentre3

/**
 * Sealed class to represent the display details
 */
sealed class DisplayData {
    /**
     * Non-null here, unlike FlowData's header and title, so a caller building this must supply a
     * value.
     */
    abstract val header: String
    abstract val title: String
    abstract val closeButton: GarleRenAction?
    abstract val experimentEvents: List<ExperimentV2>
    abstract val event: Event2?

    // Null unless a subclass overrides it
    open val closeAction: GarleRenAction? = null
}
