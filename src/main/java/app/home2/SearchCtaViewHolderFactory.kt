/*
 * Creates search-button view holders for the feed: it inflates the button layout and hands the
 * view, with the shared launcher and tracker, to a new SearchCtaViewHolder.
 */
package app.home2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout.di4.SerpLauncher
import app.feed.ContentViewHolder
import app.feed.ViewHolderFactory
import app.injection.context.LocationQuery
import app.tracking8.HomeEventTracker
import com.renvalio.home.R

class SearchCtaViewHolderFactory(
    private val serpDispatcher: SerpLauncher,
    private val homeTracker: HomeEventTracker
) : ViewHolderFactory<LocationQuery> {

    override fun createViewHolder(parent: ViewGroup): ContentViewHolder<LocationQuery> {
        val layoutId = R.layout.open_home_search_button
        val systemService = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val layoutInflater = systemService as LayoutInflater
        // Passing parent with attachToRoot false gives the view the parent's layout params without
        // adding it, leaving attachment to the caller.
        val savedLocationLayout = layoutInflater.inflate(layoutId, parent, false)
        return SearchCtaViewHolder(savedLocationLayout, serpDispatcher, homeTracker)
    }
}
