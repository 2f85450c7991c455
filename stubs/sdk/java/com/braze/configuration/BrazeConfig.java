// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze.configuration;

/** Settings handed to Braze.configure. */
public class BrazeConfig {
    public final String apiKey;
    public final String firebaseCloudMessagingSenderIdKey;
    public final Class<?> pushDeepLinkBackStackActivityClass;
    public final boolean handlePushDeepLinksAutomatically;
    public final boolean isFirebaseCloudMessagingRegistrationEnabled;
    public final int defaultNotificationAccentColor;
    public final String smallNotificationIcon;
    public final String largeNotificationIcon;
    public final boolean contentCardsUnreadVisualIndicatorEnabled;
    public final String customEndpoint;

    /**
     * Builder values are copied as they stand, so any setting never set stays null, false or 0,
     * except the unread indicator, which stays true; in this stub nothing falls back to the app's
     * braze.xml values, which the Braze SDK applies for settings absent from the runtime
     * configuration.
     */
    private BrazeConfig(Builder b) {
        apiKey = b.apiKey;
        firebaseCloudMessagingSenderIdKey = b.senderId;
        pushDeepLinkBackStackActivityClass = b.backStackClass;
        handlePushDeepLinksAutomatically = b.handleDeepLinks;
        isFirebaseCloudMessagingRegistrationEnabled = b.fcmEnabled;
        defaultNotificationAccentColor = b.accentColor;
        smallNotificationIcon = b.smallIcon;
        largeNotificationIcon = b.largeIcon;
        contentCardsUnreadVisualIndicatorEnabled = b.unreadIndicator;
        customEndpoint = b.endpoint;
    }

    public static class Builder {
        private String apiKey;
        private String senderId;
        private Class<?> backStackClass;
        private boolean handleDeepLinks;
        private boolean fcmEnabled;
        private int accentColor;
        private String smallIcon;
        private String largeIcon;
        private boolean unreadIndicator = true;
        private String endpoint;

        public Builder setApiKey(String value) { apiKey = value; return this; }
        public Builder setFirebaseCloudMessagingSenderIdKey(String value) { senderId = value; return this; }
        public Builder setPushDeepLinkBackStackActivityClass(Class<?> value) { backStackClass = value; return this; }
        public Builder setHandlePushDeepLinksAutomatically(boolean value) { handleDeepLinks = value; return this; }
        public Builder setIsFirebaseCloudMessagingRegistrationEnabled(boolean value) { fcmEnabled = value; return this; }
        public Builder setDefaultNotificationAccentColor(int value) { accentColor = value; return this; }
        public Builder setSmallNotificationIcon(String value) { smallIcon = value; return this; }
        public Builder setLargeNotificationIcon(String value) { largeIcon = value; return this; }
        public Builder setContentCardsUnreadVisualIndicatorEnabled(boolean value) { unreadIndicator = value; return this; }
        public Builder setCustomEndpoint(String value) { endpoint = value; return this; }

        public BrazeConfig build() {
            return new BrazeConfig(this);
        }
    }
}
