// Stands in for the Braze (Appboy) Android SDK's content card type enum (com.appboy:android-sdk-base, not on Maven Central).
package com.appboy.enums;

public enum CardType {
    BANNER,
    CAPTIONED_IMAGE,
    SHORT_NEWS,
    TEXT_ANNOUNCEMENT,
    CONTROL,
    DEFAULT
}
