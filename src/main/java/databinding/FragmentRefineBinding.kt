/*
 * Inflates the global filters layout and gathers the views the refine screen drives: the
 * transition container, the ten filter rows of the included filter list and the apply button.
 * inflate passes parent and attach straight to the inflater and then finds every view by id under
 * the result. GlobalFilters looks up its rows from the included layout's own view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.renvalio.serp.R

/** Views of fragment_global_filters: the filter rows, the root the count transition runs in and the apply button. */
class FragmentRefineBinding private constructor(
    val root: View,
    val transitionRoot: ViewGroup,
    val includeRefineGlobalFilters: GlobalFilters,
    val applyButton: Button,
) {
    /** The rows of include_refine_global_filters: a tick image and a label each. */
    class GlobalFilters(v: View) {
        /**
         * Each row is found once, when GlobalFilters is constructed, and only within the view
         * passed in.
         */
        val globalFilterCollection: LinearLayout = v.findViewById(R.id.globalFilterCollection)
        val globalFilterDelivery: LinearLayout = v.findViewById(R.id.globalFilterDelivery)
        val globalFilterFreeDelivery: LinearLayout = v.findViewById(R.id.globalFilterFreeDelivery)
        val globalFilterFivePlusStars: LinearLayout = v.findViewById(R.id.globalFilterFivePlusStars)
        val globalFilterWithDiscounts: LinearLayout = v.findViewById(R.id.globalFilterWithDiscounts)
        val globalFilterOpenNow: LinearLayout = v.findViewById(R.id.globalFilterOpenNow)
        val globalFilterDeliveryMenuLog: LinearLayout = v.findViewById(R.id.globalFilterDeliveryMenuLog)
        val globalFilterDeliveryRestaurant: LinearLayout = v.findViewById(R.id.globalFilterDeliveryRestaurant)
        val globalFilterNewRestaurant: LinearLayout = v.findViewById(R.id.globalFilterNewRestaurant)
        val globalFilterGoodHygieneRestaurant: LinearLayout = v.findViewById(R.id.globalFilterGoodHygieneRestaurant)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentRefineBinding {
            // When attach is true, the inflater returns parent rather than the layout root, so
            // root then holds the parent and the lookups search under it.
            val root = inflater.inflate(R.layout.fragment_global_filters, parent, attach)
            return FragmentRefineBinding(
                root,
                root.findViewById(R.id.global_filters_layout),
                GlobalFilters(root.findViewById(R.id.include_refine_global_filters)),
                root.findViewById(R.id.serp_refine_view_restaurants_button),
            )
        }
    }
}
