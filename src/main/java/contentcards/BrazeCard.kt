package contentcards

import app.crashlog.CrashReporter
import com.appboy.models.cards.Card
import com.google.gson.Gson

sealed class BrazeCard(val card: Card) : Comparable<BrazeCard> {
    val id = card.id
    /**
     * Sum of char code times position, so the first char adds nothing: "ab" gives 97*0 + 98*1 =
     * 98.
     */
    val idHash = id.toCharArray().mapIndexed { index: Int, char: Char -> char.toLong() * index }.sum()
    private val created = card.created
    /**
     * Empty string when the card has no URL.
     */
    val url = card.getUrl() ?: ""
    open val title: String? = card.findTitle()
    val description = card.findDescription()

    open val primaryText: String? = null

    open val cardImageUrl: String? = null

    open val backgroundImage1: String? = null

    /** The Braze card this one wraps. */
    val deliveryMenuStatus: Card get() = card

    open fun getDisplayText(): String? = primaryText

    open fun isDismissible(): Boolean = false

    val line3 = card.extras["line_3"]

    val line4 = card.extras["line_4"]

    val order = card.extras["order"]

    val offerAuthRequired = card.extras["offer_auth_required"]

    val location = card.extras["location"]

    val restaurantLocation get() = location

    /*
     * The names that the card filters, holders and the offers tracker read these fields by.
     */
    val menuGroupId get() = title
    val menuVersion get() = description
    val itemDetailsUrl get() = url
    val serviceType get() = isVisible
    val schedules get() = offerAuthRequired
    val restaurantPhoneNumber get() = order
    val deepLinkUrl get() = url
    val line1 get() = title
    val line2 get() = description
    val orderTime get() = line3
    val imageUrl3 get() = backgroundImage1
    /** Whether the app answers a tap itself (a voucher's copy dialog) rather than opening the url. */
    val handlesClick get() = this is VoucherCard

    /** The label of the card's click action for accessibility services. */
    val contentDescription get() = getDisplayText()

    /**
     * Falls back to the title when no deduplication key is set.
     */
    val deduplicationKey get() = card.extras["deduplication_key"] ?: title

    // Cards are visible unless "is_visible" holds a valid boolean saying otherwise
    val isVisible = card.extras["is_visible"]?.toBooleanStrictOrNull() ?: true

    open val isRead = false

    /**
     * Ascending numeric order; missing or non-numeric orders sort last; equal orders put newer
     * cards first.
     */
    override fun compareTo(other: BrazeCard): Int {
        val order = order?.toIntOrNull()
        val otherOrder = other.order?.toIntOrNull()

        return if (order == otherOrder) {
            other.created.compareTo(created)
        } else {
            when {
                order == null -> 1
                otherOrder == null -> -1
                else -> order.compareTo(otherOrder)
            }
        }
    }

    fun displayTimes(gson: Gson, crashLogger: CrashReporter) =
        parseDisplayTimes(gson, crashLogger, card.extras["display_times_json"])

    fun getDisplayTimes(gson: Gson, crashLogger: CrashReporter) = displayTimes(gson, crashLogger)
}
