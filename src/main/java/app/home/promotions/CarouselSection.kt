/*
 * Builds a home-feed carousel row from a fixed list of Braze cards. getContentDescription injects
 * shared dependencies, then hands createAdapter an outer holder for the carousel layout and an
 * item factory. That factory passes those dependencies to the caller-supplied viewHolderFactory,
 * which makes one holder per card. Each card is bound by casting it to the section's card type C.
 */
package app.home.promotions

import address2.RecentSearch
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import content.cards.CardViewHolder
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import contentcards.BrazeCard
import app.di5.AppComponent
import app.crashlog.CrashReporter
import app.home.promotions.di.DaggerAppComponent
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import javax.inject.Inject
import livedata.ValueLiveData
import app.recyclerlist.createAdapter
import app.tracking.OffersEventTracker

/**
 * Carousel section which is a content description provider.
 */
class CarouselSection<C : BrazeCard, VH : CardViewHolder<C>>(
    id: String,
    data: List<BrazeCard>,
    private val viewHolderFactory: (ViewGroup, Picasso, OffersEventTracker, CrashReporter, () -> RecentSearch) -> VH
) : ContentDescriptionProvider<List<BrazeCard>> {
    private val items = data
    override fun getContentDescription(): ContentDescription<List<BrazeCard>> {
        // A fresh component is built and injected on every call, so each description gets its own
        // Dependencies instance.
        val dependencies = Dependencies().apply {
            DaggerAppComponent.builder()
                .appComponent(
                    AppComponent.instance()
                )
                .build()
                .inject(this)
        }
        // The outer row inflates carousel_promotions without attaching it to the parent, while the
        // inner items come from viewHolderFactory.
        return createAdapter(
            holderFactory = { parent: ViewGroup ->
                val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.carousel_promotions, parent, false) as View
                JubakoRecyclerViewHolder(view)
            },
            viewType = R.id.home_promotions_carousel,
            data = ValueLiveData(items),
            itemDataProvider = { data: List<BrazeCard>, i: Int -> data[i] },
            // The carousel shows every card
            idProvider = { data: List<BrazeCard> -> data.size },
            itemViewFactory = { parent: ViewGroup ->
                viewHolderFactory(
                    parent,
                    dependencies.picasso,
                    dependencies.analytics,
                    dependencies.crashLogger,
                    dependencies.getRecentSearchUseCase
                )
            },
            itemBinder = { holder, data ->
                if (data != null) {
                    // The cast is unchecked, since C is erased to BrazeCard, so a card of another
                    // subtype is not rejected here; null items are skipped.
                    holder.bindCard(data as C)
                }
            },
        )
    }

    /**
     * Filled only by the inject call in getContentDescription; reading a lateinit field before
     * injection throws.
     */
    class Dependencies {
        @Inject
        lateinit var picasso: Picasso
        @Inject
        lateinit var analytics: OffersEventTracker
        @Inject
        lateinit var crashLogger: CrashReporter
        @Inject
        lateinit var getRecentSearchUseCase: () -> RecentSearch
    }
}
