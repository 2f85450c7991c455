package app.offers

import app.config.Country
import app.featureflags2.ForYouSushiHeaderFeature
import app.geo.SavedAddressRepository
import app.offers.header.OffersHeaderScreen
import app.offers.header.SushiHeaderDelegate
import address2.RecentSearch
import com.renvalio.offers.ui.OffersActivity
import dagger.Module
import dagger.Provides
import offers.cards.ContentCardViewHolderFactory
import offers.cards.LargeStampCardViewHolderFactory
import offers.cards.StampCardViewHolderFactory
import java.time.Clock

@Module
object OffersModule {

    @Provides
    fun provideClock(): Clock = Clock.systemUTC()

    @Provides
    fun provideRecentSearches(recentSearchManager: SavedAddressRepository): () -> RecentSearch? {
        return { recentSearchManager.getSelectedAddress() }
    }

    @Provides
    fun provideOffersHeader(
        forYouSushiHeaderFeature: ForYouSushiHeaderFeature,
        sushiHeaderDelegate: ma0.a_2<SushiHeaderDelegate>,
        hairyTacosHeaderDelegate: ma0.a_2<OffersHeaderScreen>
    ): OffersActivity.HeaderDelegate {
        // Only the chosen delegate's get() is called.
        return if (forYouSushiHeaderFeature.isEnabled) {
            sushiHeaderDelegate.get()
        } else {
            hairyTacosHeaderDelegate.get()
        }
    }

    @Provides
    fun provideStampsFactory(
        countryCode: Country,
        stampsViewHolder15PercentFactory: mb0.a_2<StampCardViewHolderFactory>,
        stampsViewHolder10PercentFactory: mb0.a_2<LargeStampCardViewHolderFactory>
    ): ContentCardViewHolderFactory {
        // The UK gets LargeStampCardViewHolderFactory and every other country gets
        // StampCardViewHolderFactory.
        return if (countryCode == Country.UK) {
            stampsViewHolder10PercentFactory.get()
        } else {
            stampsViewHolder15PercentFactory.get()
        }
    }
}
