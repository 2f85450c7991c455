// Stands in for the Braze Android SDK's content cards update event (com.braze:android-sdk-base, not on Maven Central).
package com.braze.events;

import com.appboy.models.cards.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The user's content cards as the SDK holds them after a refresh. */
public class ContentCardsUpdatedEvent {
    private final List<Card> cards;
    private final String userId;
    private final long timestampSeconds;
    private final boolean fromOfflineStorage;

    public ContentCardsUpdatedEvent(List<Card> cards, String userId, long timestampSeconds, boolean fromOfflineStorage) {
        this.cards = Collections.unmodifiableList(new ArrayList<>(cards));
        this.userId = userId;
        this.timestampSeconds = timestampSeconds;
        this.fromOfflineStorage = fromOfflineStorage;
    }

    public List<Card> getAllCards() {
        return cards;
    }

    public String getUserId() {
        return userId;
    }

    public long getLastUpdatedInSecondsFromEpoch() {
        return timestampSeconds;
    }

    public boolean isFromOfflineStorage() {
        return fromOfflineStorage;
    }

    public int getCardCount() {
        return cards.size();
    }

    public boolean isEmpty() {
        return cards.isEmpty();
    }
}
