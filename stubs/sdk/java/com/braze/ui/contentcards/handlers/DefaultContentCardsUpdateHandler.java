// Stands in for the Braze Android SDK's default update handler (com.braze:android-sdk-ui, not on Maven Central).
package com.braze.ui.contentcards.handlers;

import com.appboy.models.cards.Card;
import com.braze.events.ContentCardsUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

/** Shows every card of the update, in delivery order. */
public class DefaultContentCardsUpdateHandler implements IContentCardsUpdateHandler {
    @Override
    public List<Card> handleCardUpdate(ContentCardsUpdatedEvent event) {
        return new ArrayList<>(event.getAllCards());
    }
}
