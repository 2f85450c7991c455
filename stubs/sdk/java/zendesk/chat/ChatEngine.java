// Stand-in for the Zendesk Chat SDK (not served here): a local chat session the app drives; no agent answers.
package zendesk.chat;

import zendesk.messaging.Engine;

public class ChatEngine implements Engine {
    private static final ChatEngine ENGINE = new ChatEngine();

    public static Engine engine() { return ENGINE; }

    @Override
    public String getId() { return "chat"; }
}
