// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze;

import android.content.Context;

import com.appboy.models.cards.Card;
import com.braze.configuration.BrazeConfig;
import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.models.outgoing.BrazeProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK entry point: one instance per process that records the user, push token and custom events,
 * and holds the user's content cards (those handed to {@link #addContentCard}, standing in for the
 * campaigns Braze's servers would deliver), published to subscribers on each refresh.
 */
public class Braze {
    private static Braze instance;
    private static BrazeConfig config;

    private BrazeUser currentUser = new BrazeUser(null);
    private String registeredPushToken;
    private final List<String> loggedEvents = new ArrayList<>();
    private final List<BrazeProperties> loggedEventProperties = new ArrayList<>();
    private final Map<String, Card> contentCards = new LinkedHashMap<>();
    private final List<IEventSubscriber<ContentCardsUpdatedEvent>> contentCardSubscribers = new ArrayList<>();

    public static synchronized boolean configure(Context context, BrazeConfig brazeConfig) {
        config = brazeConfig;
        return true;
    }

    public static synchronized BrazeConfig getConfiguration() {
        return config;
    }

    public static synchronized Braze getInstance(Context context) {
        if (instance == null) {
            instance = new Braze();
        }
        return instance;
    }

    public synchronized void changeUser(String userId) {
        if (userId != null && !userId.equals(currentUser.getUserId())) {
            currentUser = new BrazeUser(userId);
        }
    }

    public synchronized BrazeUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void registerAppboyPushMessages(String token) {
        registeredPushToken = token;
    }

    public synchronized String getRegisteredPushToken() {
        return registeredPushToken;
    }

    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    public synchronized void logCustomEvent(String eventName, BrazeProperties properties) {
        loggedEvents.add(eventName);
        loggedEventProperties.add(properties);
    }

    /** Names of the custom events logged so far, oldest first. */
    public synchronized List<String> getLoggedCustomEvents() {
        return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
    }

    /** Properties of the custom events logged so far (null where none were given), oldest first. */
    public synchronized List<BrazeProperties> getLoggedCustomEventProperties() {
        return Collections.unmodifiableList(new ArrayList<>(loggedEventProperties));
    }

    /** Delivers a content card to the current user (replacing one with the same id); shown from the next refresh. */
    public synchronized void addContentCard(Card card) {
        contentCards.put(card.getId(), card);
    }

    /** Withdraws a delivered content card. */
    public synchronized void removeContentCard(String cardId) {
        contentCards.remove(cardId);
    }

    /** The user's cards that are neither dismissed nor expired, in delivery order. */
    public synchronized List<Card> getCachedContentCards() {
        long nowSeconds = System.currentTimeMillis() / 1000L;
        List<Card> cards = new ArrayList<>();
        for (Card card : contentCards.values()) {
            if (!card.isDismissed() && !card.isExpired(nowSeconds)) {
                cards.add(card);
            }
        }
        return cards;
    }

    public synchronized void subscribeToContentCardsUpdates(IEventSubscriber<ContentCardsUpdatedEvent> subscriber) {
        if (!contentCardSubscribers.contains(subscriber)) {
            contentCardSubscribers.add(subscriber);
        }
    }

    public synchronized <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
        if (eventClass == ContentCardsUpdatedEvent.class) {
            contentCardSubscribers.remove(subscriber);
        }
    }

    /** Publishes the user's current cards to every content card subscriber. */
    public void requestContentCardsRefresh(boolean fromOfflineStorage) {
        ContentCardsUpdatedEvent event;
        List<IEventSubscriber<ContentCardsUpdatedEvent>> subscribers;
        synchronized (this) {
            event = new ContentCardsUpdatedEvent(getCachedContentCards(), currentUser.getUserId(),
                    System.currentTimeMillis() / 1000L, fromOfflineStorage);
            subscribers = new ArrayList<>(contentCardSubscribers);
        }
        for (IEventSubscriber<ContentCardsUpdatedEvent> subscriber : subscribers) {
            subscriber.trigger(event);
        }
    }
}
