// Stands in for the Braze Android SDK (com.braze:android-sdk-ui, not on Maven Central): a local in-memory engine.
package com.braze;

import android.content.Context;

import com.braze.configuration.BrazeConfig;
import com.braze.models.outgoing.BrazeProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The SDK entry point: one instance per process that records the user, push token and custom events. */
public class Braze {
    private static Braze instance;
    private static BrazeConfig config;

    private BrazeUser currentUser = new BrazeUser(null);
    private String registeredPushToken;
    private final List<String> loggedEvents = new ArrayList<>();
    private final List<BrazeProperties> loggedEventProperties = new ArrayList<>();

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
}
