// Stands in for the Braze (Appboy) Android SDK's text announcement content card (com.appboy:android-sdk-base, not on Maven Central).
package com.appboy.models.cards;

import com.appboy.enums.CardType;

import java.util.Map;

/** A content card with a title and a description, no image. */
public class TextAnnouncementCard extends Card {
    private final String title;
    private final String description;

    public TextAnnouncementCard(String id, String url, Map<String, String> extras, long created,
                                String title, String description) {
        super(id, url, extras, CardType.TEXT_ANNOUNCEMENT, created);
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
