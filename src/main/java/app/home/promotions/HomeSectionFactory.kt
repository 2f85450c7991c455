package app.home.promotions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvalio.offers.R
import contentcards.BrazeCard
import app.feed.ContentDescriptionProvider

object HomeSectionFactory {
    /**
     * The notification holder takes no Picasso, so that argument is ignored.
     */
    fun notificationSection(data: List<BrazeCard>): ContentDescriptionProvider<List<BrazeCard>> {
        return CarouselSection(
            "home_notification",
            data
        ) { parent, _, analytics, crashLogger, recentSearchUseCase ->
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // attachToRoot is false because the RecyclerView attaches the view itself.
            val v = inflater.inflate(R.layout.item_home_notification, parent, false) as View
            HomeNotificationViewHolder(v, recentSearchUseCase, analytics, crashLogger)
        }
    }

    /**
     * Creates a home promotion 1 section with the given data.
     * @param data The list of data to display in the section.
     */
    fun promotion1Section(data: List<BrazeCard>): ContentDescriptionProvider<List<BrazeCard>> {
        // Differs from promotion2Section only in section id, layout and holder class.
        return CarouselSection(
            "home_promotion1",
            data
        ) { parent, picasso, analytics, crashLogger, recentSearchUseCase ->
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.item_home_promotion1, parent, false) as View
            HomePromotionViewHolder(v, recentSearchUseCase, picasso, analytics, crashLogger)
        }
    }

    /**
     * Creates a home promotion 2 section with the given data.
     * @param data The list of data to display in the section.
     */
    fun promotion2Section(data: List<BrazeCard>): ContentDescriptionProvider<List<BrazeCard>> {
        return CarouselSection(
            "home_promotion2",
            data
        ) { parent, picasso, analytics, crashLogger, recentSearchUseCase ->
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.item_home_promotion2, parent, false) as View
            HomePromotion2ViewHolder(v, recentSearchUseCase, picasso, analytics, crashLogger)
        }
    }

}
