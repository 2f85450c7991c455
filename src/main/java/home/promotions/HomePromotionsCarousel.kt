/*
 * Describes a feed section holding the Euro promotion carousel. The outer holder inflates the
 * carousel layout. The item factory inflates the Euro promotion layout into an
 * EuroPromotionViewHolder and passes it the shared loader, Picasso and analytics instances. The
 * section's data is a constant Unit value, and the item id is fixed at 1. Item data comes from
 * createContent each time the item data provider runs, so texts and the URL follow the feature at
 * that moment.
 */
package home.promotions

import android.content.Context
import android.view.LayoutInflater
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.imageloading.ImageLoader
import app.recyclerlist.createAdapter
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import livedata.ValueLiveData

class HomePromotionsCarousel(
    private val picasso: Picasso,
    private val imageLoader: ImageLoader,
    private val analytics: PromotionAnalytics,
    private val useCase: Euro2020ContentProvider,
) : ContentDescriptionProvider<Unit> {

    /**
     * Each call creates a new adapter description. The carousel always shows exactly
     * one item.
     */
    override fun getContentDescription(): ContentDescription<Unit> =
        createAdapter(
            holderFactory = { parent ->
                val carouselView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.carousel_promotions, parent, false)
                JubakoRecyclerViewHolder<Unit, DisplayEuro2020Content, EuroPromotionViewHolder>(carouselView)
            },
            viewType = R.id.home_promotions_carousel,
            data = ValueLiveData(Unit),
            itemDataProvider = { _, _ -> useCase.createContent() },
            idProvider = { 1 },
            itemViewFactory = { parent ->
                val carouselContainer = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(com.renvalio.home.R.layout.item_home_promotion_euro2020, parent, false)
                EuroPromotionViewHolder(
                    carouselContainer,
                    imageLoader,
                    picasso,
                    analytics,
                )
            },
            itemBinder = { viewHolder, model ->
                model?.let {
                    // A null model skips binding and leaves the holder's views as they were.
                    viewHolder.bind(model)
                }
            },
        )
}
