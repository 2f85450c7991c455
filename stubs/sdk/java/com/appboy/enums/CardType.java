// Stands in for the Braze (Appboy) Android SDK's content card type enum (com.appboy:android-sdk-base, not on Maven Central).
package com.appboy.enums;

public enum CardType {
    BANNER(1),
    CAPTIONED_IMAGE(2),
    SHORT_NEWS(3),
    TEXT_ANNOUNCEMENT(4),
    CONTROL(5),
    DEFAULT(6);

    private final int value;

    CardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
