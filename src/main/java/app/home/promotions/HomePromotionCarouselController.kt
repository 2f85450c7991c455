/*
 * Chooses which promotion cards feed the two home carousels and adds them to the home list as
 * sections. Each carousel has a plain use case and a V2 use case that works from the home's
 * restaurants, and the brand-filter flag decides which one selectCards runs. The per-promotion
 * flags then let resolveCarouselVariant pick the first carousel, the second or neither. Every
 * field is lateinit, so injection in init must finish before any method is called.
 */
package app.home.promotions

import app.di5.AppComponent
import app.display.model.DisplayHomeContent
import app.feed.ContentDescriptionProvider
import app.featureflags2.CountryPromotionCardFeature
import app.featureflags2.HomePromotionBrandFeature
import app.featureflags2.PromotionCardFeature
import app.home.promotions.di.DaggerAppComponent
import app.recyclerlist.addItem
import contentcards.BrazeCard
import contentcards.BrazeTextCard
import javax.inject.Inject
import javax.inject.Provider

class HomePromotionCarouselController(inject: (HomePromotionCarouselController) -> Unit) {

    @Inject
    internal lateinit var promotion1UseCase: @JvmSuppressWildcards Provider<HomePromotion1UseCase>

    @Inject
    internal lateinit var promotion1UseCaseV2: @JvmSuppressWildcards Provider<HomePromotion1UseCaseV2>

    @Inject
    internal lateinit var promotion2UseCase: @JvmSuppressWildcards Provider<HomePromotionSecondaryCarouselUseCase>

    @Inject
    internal lateinit var promotion2UseCaseV2: @JvmSuppressWildcards Provider<HomePromotionSecondaryCarouselUseCaseV2>

    @Inject
    internal lateinit var promotion1Feature: PromotionCardFeature

    @Inject
    internal lateinit var promotion2Feature: CountryPromotionCardFeature

    @Inject
    lateinit var brandFilterFeature: HomePromotionBrandFeature

    init {
        inject(this)
    }

    /**
     * This is the default path: it builds the generated component from the app-wide AppComponent
     * and injects this instance.
     */
    constructor() : this({
        DaggerAppComponent.builder()
            .appComponent(AppComponent.get())
            .build()
            .inject(it)
    })

    fun addPromotion1Cards(
        home: DisplayHomeContent?,
        list: MutableList<ContentDescriptionProvider<Any>>,
    ) {
        val cards = selectCards(
            home = home,
            promotionUseCase = promotion1UseCase,
            promotionUseCaseV2 = promotion1UseCaseV2,
            brandFilter = brandFilterFeature,
        )
        list.addItem(HomeSectionFactory.promotion1Section(cards))
    }

    fun addPromotion2Cards(
        home: DisplayHomeContent?,
        list: MutableList<ContentDescriptionProvider<Any>>,
    ) {
        val cards = selectCards(
            home = home,
            promotionUseCase = promotion2UseCase,
            promotionUseCaseV2 = promotion2UseCaseV2,
            brandFilter = brandFilterFeature,
        )

        // This needs a non-empty list, because first() throws on empty input. When the first card
        // is a text card, the whole list is shown as a notification section instead of a promotion
        // section.
        if (cards.first() is BrazeTextCard) {
            list.addItem(HomeSectionFactory.notificationSection(cards))
        } else {
            list.addItem(HomeSectionFactory.promotion2Section(cards))
        }
    }

    /**
     * The bounds let the secondary-carousel use cases pass here, since they extend
     * HomePromotion1UseCase through HomePromotionContentCards. Each call asks the Provider for a
     * use case and runs it again.
     */
    private fun <U1 : HomePromotion1UseCase, U2 : HomePromotion1UseCaseV2> selectCards(
        home: DisplayHomeContent?,
        promotionUseCase: Provider<U1>,
        promotionUseCaseV2: Provider<U2>,
        brandFilter: HomePromotionBrandFeature,
    ): List<BrazeCard> = when (brandFilter.isEnabled) {
        // A null home gives the V2 use case an empty restaurant list.
        true -> promotionUseCaseV2.get().invoke(home?.restaurants ?: emptyList())
        false -> promotionUseCase.get().invoke()
    }

    /**
     * V1 wins when both carousels qualify. The card lookup sits left of &&, so it runs even when
     * the promotion flag is off.
     */
    fun resolveCarouselVariant(home: DisplayHomeContent?): CarouselVariant = when {
        selectCards(home, promotion1UseCase, promotion1UseCaseV2, brandFilterFeature).isNotEmpty() &&
                promotion1Feature.isEnabled -> CarouselVariant.V1

        selectCards(home, promotion2UseCase, promotion2UseCaseV2, brandFilterFeature).isNotEmpty() &&
                promotion2Feature.isEnabled -> CarouselVariant.V2

        else -> CarouselVariant.NONE
    }

    enum class CarouselVariant { V1, V2, NONE }
}
