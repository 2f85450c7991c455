// Stand-in for the Google Analytics (v4) SDK's Tracker: holds the hit fields; "&tid" is the
// tracking id and "&cid" the client id, a random UUID kept for the installation.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private boolean advertisingIdCollection;

    Tracker(Context context, String trackingId) {
        SharedPreferences store = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE);
        String clientId = store.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            store.edit().putString("cid", clientId).apply();
        }
        fields.put("&tid", trackingId);
        fields.put("&cid", clientId);
    }

    public String get(String key) {
        return fields.get(key);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
