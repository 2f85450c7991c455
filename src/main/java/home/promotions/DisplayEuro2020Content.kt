/*
 * Holds the resolved promotion texts, the call-to-action link and two color resource IDs, ready
 * for display.
 */
package home.promotions

data class DisplayEuro2020Content(
    val title: String,
    val subTitle: String,
    val ctaButtonTitle: String,
    val ctaButtonUrl: String,
    val backgroundColorResId: Int,
    val contentBackgroundColorResId: Int
)
