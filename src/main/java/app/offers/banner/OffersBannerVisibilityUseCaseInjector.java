/*
 * Static setters that fill an OffersBannerVisibilityUseCase with a Braze instance, a card handler
 * map and a card filter set. These are the same three types ContentCardsProviders builds, and each
 * setter only assigns a field.
 */
package app.offers.banner;

import app.card.filter.CardFilter;
import app.offers.card.CardHandler;

import com.braze.Braze;
import com.renvalio.offers.ui.contentcards.ContentCardType;

import java.util.Map;
import java.util.Set;

/**
 * Fills the injected fields of OffersBannerVisibilityUseCase: injectValidators sets the handler map
 * and injectProcessors sets the filter set.
 */
public final class OffersBannerVisibilityUseCaseInjector {
  /**
   * The constructor is private because only the static methods are used.
   */
  private OffersBannerVisibilityUseCaseInjector() {
  }

  public static void injectBraze(OffersBannerVisibilityUseCase instance, Braze braze) {
    instance.braze = braze;
  }

  /**
   * The map is stored by reference, not copied, so later changes to it are seen by the use case.
   */
  public static void injectValidators(OffersBannerVisibilityUseCase instance,
      Map<ContentCardType, CardHandler> validators) {
    instance.validators = validators;
  }

  public static void injectProcessors(OffersBannerVisibilityUseCase instance,
      Set<CardFilter> processors) {
    instance.processors = processors;
  }
}
