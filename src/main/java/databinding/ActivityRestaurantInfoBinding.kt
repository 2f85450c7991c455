/*
 * Inflates the restaurant info layout without a parent and collects its scroll view and the bound
 * content-location section.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import app.content.ContentLocation
import com.renvalio.restaurantinfo.R

/** View binding of the restaurant info screen's layout (activity_global_restaurant_info). */
class ActivityRestaurantInfoBinding private constructor(
    val root: View,
    val nestedScrollView: NestedScrollView,
    val contentLocation: ContentLocation
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityRestaurantInfoBinding {
            // With no parent, the root gets no layout params from a container and comes back
            // unattached.
            val root = inflater.inflate(R.layout.activity_global_restaurant_info, null, false)
            return ActivityRestaurantInfoBinding(
                root, root.findViewById(R.id.nestedScrollView), ContentLocation.bind(root.findViewById(R.id.contentLocation))
            )
        }
    }
}
