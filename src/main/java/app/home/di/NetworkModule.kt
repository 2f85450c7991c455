/*
 * Builds the network services and the two helper objects the home screen depends on, starting from
 * a shared Retrofit instance and the network configuration.
 */
package app.home.di

import com.renvalio.cuisines.api.CuisineService
import com.renvalio.home.api.HomeContentService
import app.config2.NetworkConfig
import app.offers.banner.OffersBannerVisibilityUseCase
import app.home.promotions.HomePromotionCarouselController
import retrofit2.Retrofit

abstract class NetworkModule {

    companion object {

        /**
         * newBuilder copies the shared Retrofit, so replacing the base URL here leaves the
         * injected instance unchanged. The copy then creates the service interface.
         */
        fun provideCuisineService(retrofit: Retrofit, networkConfiguration: NetworkConfig): CuisineService {
            return retrofit.newBuilder()
                .baseUrl(networkConfiguration.trackingUrl)
                .build().create(CuisineService::class.java)
        }

        fun provideHomeMapper(): HomePromotionCarouselController {
            return HomePromotionCarouselController()
        }

        fun provideHomeItemMapper(): OffersBannerVisibilityUseCase = OffersBannerVisibilityUseCase()

        /**
         * Uses the same trackingUrl base as the cuisine service. Both services therefore resolve
         * their relative paths against one host.
         */
        fun provideHomeContentService(retrofit: Retrofit, networkConfiguration: NetworkConfig): HomeContentService {
            return retrofit.newBuilder()
                .baseUrl(networkConfiguration.trackingUrl)
                .build().create(HomeContentService::class.java)
        }
    }
}
