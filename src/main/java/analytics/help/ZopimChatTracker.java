/*
 * Forwards event names unchanged to the Zopim chat SDK's static tracker.
 */
package analytics.help;

import com.zopim.android.sdk.api.ZopimChat;

public class ZopimChatTracker {
    public void trackEvent(String event) {
        ZopimChat.trackEvent(event);
    }
}
