/*
 * Maps an article's labels to a drawable resource id. resIdFor checks the labels in order and
 * returns the drawable of the first label that IconType.fromLabel resolves to a non-DEFAULT entry.
 * If no label resolves, it returns DEFAULT's drawable.
 */
package cydevan

import com.renvalio.helpcentre.R
import helpcentre.content.Article

object CydeVanMapper {

    fun resIdFor(article: Article): Int {
        article.labels.forEach {
            val type = IconType.fromLabel(it)

            // DEFAULT means "no match", so the scan goes on to the next label. For example, labels
            // ["x", "icon_food", "icon_late"] give FOOD's drawable.
            if (type != IconType.DEFAULT) {
                return type.resId
            }
        }
        return IconType.DEFAULT.resId
    }

    /**
     * Several entries share the same drawable, so a resId cannot be mapped back to one IconType.
     */
    enum class IconType(val label: String, val resId: Int) {
        BASKET("icon_basket", R.drawable.ic_hc_order_accepted),
        CLOCK("icon_clock", com.renvalio.app.design.R.drawable.ic_alarm_clock),
        DEFAULT("", R.drawable.ic_hc_order_accepted),
        DELIVERY("icon_delivery", R.drawable.ic_hc_basket_full),
        FOOD("icon_food", R.drawable.ic_hc_dish),
        LATE("icon_late", com.renvalio.app.design.R.drawable.ic_alarm_clock),
        ORDER("icon_order", R.drawable.ic_hc_order_accepted),
        PAYMENT("icon_payment", R.drawable.ic_hc_basket_full),
        REJECTED("icon_rejected", R.drawable.ic_hc_order_rejected),
        REVIEW("icon_review", R.drawable.ic_hc_order_accepted);

        companion object {
            /**
             * The match is an exact, case-sensitive comparison with label. An empty or unknown
             * name gives DEFAULT.
             */
            fun fromLabel(name: String): IconType {
                return if (name.isNotEmpty()) {
                    values().firstOrNull { it.label == name } ?: DEFAULT
                } else {
                    DEFAULT
                }
            }
        }
    }
}
