// Stand-in for the Zopim chat SDK (not served here): keeps the tracked visitor events in order.
package com.zopim.android.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZopimChat {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void trackEvent(String event) {
        events.add(event);
    }
}
