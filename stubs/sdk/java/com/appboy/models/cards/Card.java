// Stands in for the Braze (Appboy) Android SDK's content card model (com.appboy:android-sdk-base, not on Maven Central).
package com.appboy.models.cards;

import com.appboy.enums.CardType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** One content card as Braze delivers it: id, click-through url, key/value extras and its type. */
public class Card {
    private final String id;
    private final String url;
    private final Map<String, String> extras;
    private final CardType cardType;
    private final long created;
    private long expiresAt = -1L;
    private boolean viewed;
    private boolean clicked;
    private boolean dismissed;
    private boolean openUriInWebView;

    public Card(String id, String url, Map<String, String> extras, CardType cardType) {
        this(id, url, extras, cardType, 0L);
    }

    public Card(String id, String url, Map<String, String> extras, CardType cardType, long created) {
        this.created = created;
        this.id = id;
        this.url = url;
        this.extras = extras == null ? Collections.<String, String>emptyMap() : new HashMap<>(extras);
        this.cardType = cardType;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /** Creation time in seconds since the epoch. */
    public long getCreated() {
        return created;
    }

    public CardType getCardType() {
        return cardType;
    }

    /** Expiry time in seconds since the epoch, or -1 when the card never expires. */
    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public boolean isExpired(long nowSeconds) {
        return expiresAt > 0 && expiresAt <= nowSeconds;
    }

    /** Records that the card was shown; true the first time. */
    public boolean logImpression() {
        boolean first = !viewed;
        viewed = true;
        return first;
    }

    /** Records that the card was tapped. */
    public boolean logClick() {
        clicked = true;
        return true;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isViewed() {
        return viewed;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public boolean getOpenUriInWebView() {
        return openUriInWebView;
    }

    public void setOpenUriInWebView(boolean openUriInWebView) {
        this.openUriInWebView = openUriInWebView;
    }
}
