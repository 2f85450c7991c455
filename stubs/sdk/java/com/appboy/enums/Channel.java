// Stands in for the Braze (Appboy) Android SDK's channel enum (com.appboy:android-sdk-base, not on Maven Central).
package com.appboy.enums;

/** Where an action came from. */
public enum Channel {
    PUSH,
    INAPP_MESSAGE,
    NEWS_FEED,
    CONTENT_CARD,
    UNKNOWN
}
