/*
 * Builds the view holder for each numeric view type in the offers card list, inflating each layout
 * from the parent's context without attaching it. Stamp card holders come from the abstract
 * createStampCardViewHolder, so a subclass chooses only that holder's stamp drawables, and every
 * other holder is shared. The Picasso instance and recent search supplier given to the constructor
 * are passed on to the holders that need them.
 */
package offers.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import address2.RecentSearch
import app.offers.card2.IconImageCardHolder
import app.offers.card2.LinesCardHolder
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.renvalio.offers.R
import com.squareup.picasso.Picasso

abstract class ContentCardViewHolderFactory(
    private val picasso: Picasso,
    private val getRecentSearchUseCase: () -> RecentSearch,
) {
    protected abstract fun createStampCardViewHolder(viewGroup: ViewGroup): StampCardViewHolder

    /**
     * Seven view types, 5001 to 5007, are mapped here. Any other value, such as 5000, throws
     * IllegalStateException.
     */
    fun createViewHolder(viewGroup: ViewGroup, viewType: Int): ContentCardViewHolder = when (viewType) {
        5001 -> createStampSectionHeaderViewHolder(viewGroup)
        5002 -> createStampCardViewHolder(viewGroup)
        5003 -> createNoTelleNiaHeaderViewHolder(viewGroup)
        5004 -> createTermsAndConditionsViewHolder(viewGroup)
        5005 -> createStampRestaurantsSectionViewHolder(viewGroup)
        // The constructor's Picasso is passed in here, and the method parameter of the same name
        // shadows the field.
        5006 -> createTemplateViewHolder(picasso, viewGroup)
        5007 -> createAllParticipatingRestaurantsViewHolder(viewGroup)
        else -> throw IllegalStateException("Unknown viewType $viewType")
    }

    protected fun createAllParticipatingRestaurantsViewHolder(viewGroup: ViewGroup) =
        AllParticipatingRestaurantsViewHolder(getRecentSearchUseCase, viewGroup)

    protected fun createNoTelleNiaHeaderViewHolder(viewGroup: ViewGroup) =
        NoTelleNiaHeaderViewHolder(viewGroup)

    protected fun createTemplateViewHolder(
        picasso: Picasso,
        viewGroup: ViewGroup
    ): IconImageCardHolder {
        val view = (viewGroup.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.item_template, viewGroup, false).also {
                // The stub is inflated before the holder is built, so the view handed to
                // IconImageCardHolder already contains the stub's layout. Each call inflates a
                // fresh template, so no stub is inflated twice.
                val stub: ViewStub = it.findViewById(R.id.item_template_promo_2_card_stub)
                stub.inflate()
            }
        return IconImageCardHolder(
            picasso,
            getRecentSearchUseCase,
            viewGroup,
            view
        )
    }

    protected fun createStampRestaurantsSectionViewHolder(viewGroup: ViewGroup) =
        StampRestaurantsSectionViewHolder(viewGroup)

    protected fun createStampSectionHeaderViewHolder(viewGroup: ViewGroup) =
        StampSectionHeaderViewHolder(viewGroup)

    protected fun createTermsAndConditionsViewHolder(viewGroup: ViewGroup) = LinesCardHolder(
        getRecentSearchUseCase,
        viewGroup,
        R.layout.terms_and_conditions_content_card_v3
    )
}
