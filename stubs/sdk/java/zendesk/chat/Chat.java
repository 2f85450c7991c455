// Stand-in for the Zendesk Chat SDK (not served here): a local chat session the app drives; no agent answers.
package zendesk.chat;

import android.content.Context;

/** The SDK entry point: providers() answers null until init() was given an account key. */
public enum Chat {
    INSTANCE;

    private volatile Providers providers;
    private volatile String accountKey;

    public synchronized void init(Context context, String accountKey) {
        if (accountKey == null || accountKey.isEmpty()) return;
        if (providers == null || !accountKey.equals(this.accountKey)) {
            this.accountKey = accountKey;
            providers = new Providers();
        }
    }

    public Providers providers() { return providers; }

    /** Forgets the session, as a fresh start of the app would. */
    public synchronized void resetIdentity() {
        providers = null;
        accountKey = null;
    }
}
