package app.content

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.restaurantinfo.R

/**
 * View binding of the restaurant info screen's location section (content_location): the map card
 * (container) below the address (detailsView), with the section header and first address line.
 */
class ContentLocation private constructor(
    val root: ConstraintLayout,
    val container: CardView,
    val detailsView: View,
    val firstView: View,
    val secondView: View
) {
    val layout: ConstraintLayout get() = root

    companion object {
        fun bind(view: View) = ContentLocation(
            view as ConstraintLayout,
            view.findViewById(R.id.mapViewContainer),
            view.findViewById(R.id.addressLine2TextView),
            view.findViewById(R.id.locationHeader),
            view.findViewById(R.id.addressLine1TextView)
        )
    }
}
