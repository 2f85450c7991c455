// Stands in for the Braze Android SDK's content cards update handler (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.handlers;

import com.appboy.models.cards.Card;
import com.braze.events.ContentCardsUpdatedEvent;

import java.util.List;

/** Chooses the cards a content cards screen shows from an update. */
public interface IContentCardsUpdateHandler {
    List<Card> handleCardUpdate(ContentCardsUpdatedEvent event);
}
