/*
 * Supplies stamp card holders that use ic_stamp_on and ic_stamp_off, the same drawables
 * StampCardViewHolder uses by default. All other view types come from the base factory.
 */
package offers.cards

import android.view.ViewGroup
import address2.RecentSearch
import com.renvalio.offers.R
import com.squareup.picasso.Picasso

class StampCardViewHolderFactory(
    private val picasso: Picasso,
    private val getRecentSearchUseCase: () -> RecentSearch,
) : ContentCardViewHolderFactory(picasso, getRecentSearchUseCase) {

    override fun createStampCardViewHolder(viewGroup: ViewGroup) =
        StampCardViewHolder(
            picasso = picasso,
            getRecentSearchUseCase = getRecentSearchUseCase,
            parent = viewGroup,
            stampOn = R.drawable.ic_stamp_on,
            stampOff = R.drawable.ic_stamp_off,
        )
}
