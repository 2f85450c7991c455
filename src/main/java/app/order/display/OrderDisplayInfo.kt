package app.order.display

import android.text.Spannable
import android.text.SpannableString

/**
 * Responsible of containing the various text info to be rendered the OrderView.
 *
 * @param topText the text to be rendered in the top row.
 * @param middleText the text to be rendered in the middle row.
 * @param bottomText the text to be rendered in the bottom row.
 * @param cancelledText the text to be rendered in the bottom row when the order is in the
 * cancelled state.
 * @param cancelledSpannableText the named parameter for [cancelledText] value so a clickable text
 * can be rendered.
 * @param voucherText the voucher text.
 */
data class NewOrderDisplayInfo(
    val topText: String = "",
    val middleText: String = "",
    val bottomText: String = "",
    val cancelledText: String = "",
    val cancelledSpannableText: Spannable = SpannableString(""),
    val voucherText: String = ""
)

/** The display texts under the names the status text mapper builds and returns them by. */
typealias OrderDisplayInfo = NewOrderDisplayInfo

fun OrderDisplayInfo(
    detailsTitle: String,
    statusTitle: String,
    cancellationText: String,
    refundStatusText: String,
    refundStatusTextWithDate: Spannable,
): OrderDisplayInfo = NewOrderDisplayInfo(detailsTitle, statusTitle, cancellationText, refundStatusText, refundStatusTextWithDate)
