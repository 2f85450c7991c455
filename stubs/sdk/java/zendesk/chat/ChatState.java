// Stand-in for the Zendesk Chat SDK (not served here): a local chat session the app drives; no agent answers.
package zendesk.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The session's status, the visitor's place in the queue and the messages sent so far. */
public class ChatState {
    private final ChatSessionStatus chatSessionStatus;
    private final int queuePosition;
    private final List<String> messages;

    ChatState(ChatSessionStatus chatSessionStatus, int queuePosition, List<String> messages) {
        this.chatSessionStatus = chatSessionStatus;
        this.queuePosition = queuePosition;
        this.messages = Collections.unmodifiableList(new ArrayList<>(messages));
    }

    public ChatSessionStatus getChatSessionStatus() { return chatSessionStatus; }

    public int getQueuePosition() { return queuePosition; }

    public List<String> getMessages() { return messages; }
}
