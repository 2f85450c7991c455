package app.offers;

import app.offers.card.CardHandler;
import app.offers.card.FirstTimeCustomerHandler;
import app.offers.card.OffersLoggingHandler;
import app.offers.card.UrlCardHandler;

import com.renvalio.offers.ui.contentcards.ContentCardType;

import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Provides the card handlers keyed by content card type from CardValidatorMapProvider. Nothing is
 * cached: every call builds a new map.
 */
public final class CardsMapFactory {
  private CardsMapFactory() {
  }

  public static Map<ContentCardType, CardHandler> provideCardsMap(
      Provider<OffersLoggingHandler> isCustomCardKnownValidator,
      Provider<UrlCardHandler> deeplinkValidator, FirstTimeCustomerHandler ftcOfferCardValidator) {
    return Preconditions.checkNotNullFromProvides(CardValidatorMapProvider.INSTANCE.buildCardValidators(isCustomCardKnownValidator, deeplinkValidator, ftcOfferCardValidator));
  }
}
