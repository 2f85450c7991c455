package app.home.promotions;

import com.braze.Braze;

import com.renvalio.offers.ui.contentcards.ContentCardType;

import java.util.Map;
import java.util.Set;

import app.card.filter.CardFilter;

import na0.e_2;

import app.offers.card.CardHandler;

/**
 * Takes the same three inputs as BrazeContentCardsFactory but produces the non-V2
 * HomeNotificationUseCase. Each get() returns a new instance.
 */
public final class BrazeContentCardsSyncFactory implements e_2<HomeNotificationUseCase> {
  private final mb0.a_2<Braze> brazeProvider;

  private final mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider;

  private final mb0.a_2<Set<CardFilter>> contentCardSetProvider;

  public BrazeContentCardsSyncFactory(mb0.a_2<Braze> brazeProvider,
      mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      mb0.a_2<Set<CardFilter>> contentCardSetProvider) {
    this.brazeProvider = brazeProvider;
    this.contentCardMapProvider = contentCardMapProvider;
    this.contentCardSetProvider = contentCardSetProvider;
  }

  public static BrazeContentCardsSyncFactory create(mb0.a_2<Braze> brazeProvider,
      mb0.a_2<Map<ContentCardType, CardHandler>> contentCardMapProvider,
      mb0.a_2<Set<CardFilter>> contentCardSetProvider) {
    return new BrazeContentCardsSyncFactory(brazeProvider, contentCardMapProvider, contentCardSetProvider);
  }

  public static HomeNotificationUseCase newInstance(Braze braze,
      Map<ContentCardType, CardHandler> contentCardMap, Set<CardFilter> cardFilters) {
    return new HomeNotificationUseCase(braze, contentCardMap, cardFilters);
  }

  @Override
  public HomeNotificationUseCase get() {
    return newInstance(brazeProvider.get(), contentCardMapProvider.get(), contentCardSetProvider.get());
  }
}
