package app.analytics4

/**
 * Labels of the review screen's delivery-timing answers, by the index the review view reports:
 * the timing radio buttons (early, on time, late) and the "how many minutes" choices.
 */
object OrderReviewLabels {
    @JvmField
    val deliveryLabels = arrayOf("early", "on_time", "late")

    @JvmField
    val foodLabels = arrayOf("0_15_minutes", "15_30_minutes", "30_45_minutes", "45_60_minutes", "over_60_minutes")
}
