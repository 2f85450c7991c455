/*
 * Creates carousel view holders by inflating the popular-cuisine layout and handing it, with the
 * shared source checker and impression tracker, to PopularCuisinesViewHolder.
 */
package app.injection.state

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.ViewHolderFactory
import com.renvalio.cuisines.PopularCuisinesWidget
import com.renvalio.cuisines.R
import cuisines.CuisineImpressionTracker
import ui.autocomplete.SourceChecker

class CuisineCarouselViewHolderFactory(
    private val sourceChecker: SourceChecker,
    private val tracker: CuisineImpressionTracker
) : ViewHolderFactory<CuisineCarouselItem.Placeholder> {

    override fun createViewHolder(parent: ViewGroup): PopularCuisinesViewHolder {
        // attachToRoot is false so the parent adds the view itself; the cast requires the layout's
        // root to be a PopularCuisinesWidget.
        val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.popular_cuisine_carousel, parent, false) as PopularCuisinesWidget
        return PopularCuisinesViewHolder(view, sourceChecker, tracker)
    }
}
