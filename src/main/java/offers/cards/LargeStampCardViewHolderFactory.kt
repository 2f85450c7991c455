/*
 * Supplies stamp card holders that use the _10 stamp drawables in place of the defaults. Every
 * other view type comes unchanged from the base factory.
 */
package offers.cards

import android.view.ViewGroup
import address2.RecentSearch
import com.renvalio.offers.R
import com.squareup.picasso.Picasso

class LargeStampCardViewHolderFactory(
    private val picasso: Picasso,
    private val getRecentSearchUseCase: () -> RecentSearch
) : ContentCardViewHolderFactory(picasso, getRecentSearchUseCase) {
    override fun createStampCardViewHolder(viewGroup: ViewGroup) = StampCardViewHolder(
        picasso = picasso,
        getRecentSearchUseCase = getRecentSearchUseCase,
        parent = viewGroup,
        stampOn = R.drawable.ic_stamp_on_10,
        stampOff = R.drawable.ic_stamp_off_10
    )
}
