/*
 * Shows a single empty-state view with a button that opens search results filtered to free
 * delivery. onCreateViewHolder sets the empty-state image through the ImageLoader, using a bundled
 * drawable as the placeholder, then attaches a SerpCtaClickListener. On click, the listener builds
 * search arguments from the recent search for the configured country, launches the search, and
 * then reports the click to the view model.
 */
package app.offers.card2

import address2.RecentSearch
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.SerpLauncher
import app.config.Country
import app.imageloading.ImageLoader
import com.renvalio.offers.R
import content.cards.CardEvent
import content.cards.ContentCardsViewModel
import content.cards.SingleLayoutAdapter

class OffersEmptySerpAdapter(
    private val imageLoader: ImageLoader,
    private val countryCode: Country,
    private val recentSearch: RecentSearch,
    private val serpDispatcher: SerpLauncher,
    private val viewModel: ContentCardsViewModel
) : SingleLayoutAdapter(R.layout.offers_empty_view_with_serp_cta) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        imageLoader.setPlaceholder(
            imageView = holder.itemView.findViewById(R.id.offers_no_cards_image),
            url = EMPTY_VIEW_FILE_NAME,
            placeholder = ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_empty_state_with_serp_cta)
        )
        // A new listener is created for each holder, and all of them share the adapter's
        // constructor values.
        holder.itemView.findViewById<Button>(R.id.offers_no_cards_cta)
            .setOnClickListener(SerpCtaClickListener(countryCode, recentSearch, serpDispatcher, viewModel))
        return holder
    }

    companion object {
        private const val EMPTY_VIEW_FILE_NAME = "orderConfirmation_1.png"
    }

    class SerpCtaClickListener(
        private val countryCode: Country,
        private val recentSearch: RecentSearch,
        private val serpDispatcher: SerpLauncher,
        private val viewModel: ContentCardsViewModel
    ) : View.OnClickListener {

        private fun createSearchAction(): SerpLauncher.SerpArgs {
            val serpLauncherFreeDeliveryParams = SerpLauncher.SortAndFiltersArgs(filters = listOf("free_delivery"))
            // AU searches by coordinates plus postcode and UK by postcode alone; both carry the
            // free_delivery filter.
            val args = when (countryCode) {
                Country.AU -> {
                    SerpLauncher.SerpArgs.LatLongArgs(
                        longitude = recentSearch.longitude,
                        latitude = recentSearch.latitude,
                        postcode = recentSearch.postcode,
                        sortAndFiltersArgs = serpLauncherFreeDeliveryParams,
                    )
                }

                Country.UK -> {
                    SerpLauncher.SerpArgs.PostcodeArgs(
                        postcode = recentSearch.postcode,
                        sortAndFiltersArgs = serpLauncherFreeDeliveryParams,
                    )
                }

                else -> {
                    // Any other country throws IllegalStateException, and only when the button is
                    // clicked, not when the adapter is built.
                    error("This class is designed to work in AU and UK only")
                }
            }

            return args
        }

        override fun onClick(v: View) {
            serpDispatcher.launch(
                context = v.context,
                args = createSearchAction()
            )
            // This dispatch runs only after launch returns, so an exception from
            // createSearchAction also skips the event.
            viewModel.dispatch(CardEvent.SerpCtaClicked)
        }
    }
}
