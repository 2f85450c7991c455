/*
 * Shows the cuisine carousel in its no-location state and reacts to the user's choice of location.
 * Callbacks are installed once in init, while bind reapplies the source checker, picks the click
 * listener from the address source and logs a not-loaded impression.
 */
package app.injection.state

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.feed.BaseViewHolder
import app.injection.context.searchLocationType
import com.renvalio.cuisines.PopularCuisinesWidget
import com.renvalio.cuisines.R
import com.renvalio.location.AddressSource
import com.renvalio.location.ui.autocomplete.ChooseAddressActivity
import cuisines.CuisineImpressionTracker
import ui.autocomplete.SourceChecker

class PopularCuisinesViewHolder(
    itemView: PopularCuisinesWidget,
    private val sourceChecker: SourceChecker,
    private val tracker: CuisineImpressionTracker
) : BaseViewHolder<CuisineCarouselItem.Placeholder>(itemView) {

    /**
     * Fixed at construction, so a holder keeps the source it was created with across every later
     * bind.
     */
    private val postCodeSource = searchLocationType(sourceChecker) == AddressSource.POST_CODE

    init {
        itemView.findLocationCallback = createFindLocationCallback()
        itemView.enterAddressCallback = createEnterAddressCallback()
    }

    override fun bind(content: CuisineCarouselItem.Placeholder?) {
        (itemView as PopularCuisinesWidget).apply {
            setSourceChecker(sourceChecker)
            when {
                postCodeSource -> setFindLocationClickListener()
                !postCodeSource -> setEnterAddressClickListener()
            }
            showNoLocation()
        }
        // Runs on every bind, so recycling the holder logs another not-loaded event.
        tracker.trackNotLoaded()
    }

    private fun startChooseAddressActivity() {
        // The cast needs the widget to sit in an AppCompatActivity context; any other context type
        // throws ClassCastException.
        val activity = itemView.context as AppCompatActivity
        // The chosen address comes back to that activity's onActivityResult under request code
        // 102.
        activity.startActivityForResult(
            Intent(activity, ChooseAddressActivity::class.java),
            102
        )
    }

    private fun createEnterAddressCallback(): () -> Unit = {
        trackClick(R.id.popular_cuisines_enter_address)
        startChooseAddressActivity()
        tracker.trackLocationShare()
    }

    private fun createFindLocationCallback(): () -> Unit = {
        trackClick(R.id.popular_cuisines_geolocate)
        tracker.trackLocationShare()
    }

    companion object {
        private val TAG = PopularCuisinesViewHolder::class.java.simpleName
    }

}
