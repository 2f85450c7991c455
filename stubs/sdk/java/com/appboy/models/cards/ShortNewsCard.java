// Stands in for the Braze (Appboy) Android SDK's short news content card (com.appboy:android-sdk-base, not on Maven Central).
package com.appboy.models.cards;

import com.appboy.enums.CardType;

import java.util.Map;

/** A content card with a title, a description and an image. */
public class ShortNewsCard extends Card {
    private final String title;
    private final String description;
    private final String imageUrl;

    public ShortNewsCard(String id, String url, Map<String, String> extras, long created,
                         String title, String description, String imageUrl) {
        super(id, url, extras, CardType.SHORT_NEWS, created);
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
