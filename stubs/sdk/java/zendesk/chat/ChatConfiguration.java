// Stand-in for the Zendesk Chat SDK (not served here): a local chat session the app drives; no agent answers.
package zendesk.chat;

import zendesk.messaging.Configuration;

public class ChatConfiguration implements Configuration {
    private final boolean preChatForm;
    private final boolean offlineForm;
    private final boolean transcript;
    private final boolean agentAvailability;

    private ChatConfiguration(Builder b) {
        preChatForm = b.preChatForm;
        offlineForm = b.offlineForm;
        transcript = b.transcript;
        agentAvailability = b.agentAvailability;
    }

    public boolean isPreChatFormEnabled() { return preChatForm; }

    public boolean isOfflineFormEnabled() { return offlineForm; }

    public boolean isTranscriptEnabled() { return transcript; }

    public boolean isAgentAvailabilityEnabled() { return agentAvailability; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private boolean preChatForm = true;
        private boolean offlineForm = true;
        private boolean transcript = true;
        private boolean agentAvailability = true;

        public Builder withPreChatFormEnabled(boolean enabled) { preChatForm = enabled; return this; }

        public Builder withOfflineFormEnabled(boolean enabled) { offlineForm = enabled; return this; }

        public Builder withTranscriptEnabled(boolean enabled) { transcript = enabled; return this; }

        public Builder withAgentAvailabilityEnabled(boolean enabled) { agentAvailability = enabled; return this; }

        public ChatConfiguration build() { return new ChatConfiguration(this); }
    }
}
