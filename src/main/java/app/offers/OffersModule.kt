/*
 * Supplies offers-screen bindings: a UTC clock, a lambda for the selected saved address, and a
 * header delegate and stamp card factory chosen when each binding is resolved.
 */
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
        // Returns a function rather than a value, so each call reads the selected address at that
        // moment, not at injection time.
        return { recentSearchManager.getSelectedAddress() }
    }

    @Provides
    fun provideOffersHeader(
        forYouSushiHeaderFeature: ForYouSushiHeaderFeature,
        sushiHeaderDelegate: dagger.Lazy<SushiHeaderDelegate>,
        hairyTacosHeaderDelegate: dagger.Lazy<OffersHeaderScreen>
    ): OffersActivity.HeaderDelegate {
        // Because both delegates are dagger.Lazy, only the chosen one is created; the flag is read
        // on each call to this provider.
        return if (forYouSushiHeaderFeature.isEnabled) {
            sushiHeaderDelegate.get()
        } else {
            hairyTacosHeaderDelegate.get()
        }
    }

    @Provides
    fun provideStampsFactory(
        countryCode: Country,
        stampsViewHolder15PercentFactory: javax.inject.Provider<StampCardViewHolderFactory>,
        stampsViewHolder10PercentFactory: javax.inject.Provider<LargeStampCardViewHolderFactory>
    ): ContentCardViewHolderFactory {
        // UK gets the large stamp card factory from the second provider; any other country gets
        // the standard stamp card factory.
        return if (countryCode == Country.UK) {
            stampsViewHolder10PercentFactory.get()
        } else {
            stampsViewHolder15PercentFactory.get()
        }
    }
}
