// Stand-in for the Zendesk Chat SDK (not served here): a local chat session the app drives; no agent answers.
package zendesk.chat;

import com.zendesk.service.ZendeskCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One chat session: connecting makes the visitor CONNECTED; the first message starts the session
 * (STARTED, first in the queue); ending it makes it ENDED, forgets its messages and disconnects.
 */
public class Providers {
    private final List<Registration<ChatState>> chatObservers = new CopyOnWriteArrayList<>();
    private final List<Registration<ConnectionStatus>> connectionObservers = new CopyOnWriteArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private ChatSessionStatus sessionStatus = ChatSessionStatus.INITIALIZING;
    private ConnectionStatus connectionStatus = ConnectionStatus.DISCONNECTED;
    private String department;
    private String visitorNote;
    private VisitorInfo visitorInfo;

    private final ChatProvider chatProvider = new ChatProvider();
    private final ProfileProvider profileProvider = new ProfileProvider();
    private final ConnectionProvider connectionProvider = new ConnectionProvider();

    Providers() {
    }

    public ChatProvider chatProvider() { return chatProvider; }

    public ProfileProvider profileProvider() { return profileProvider; }

    public ConnectionProvider connectionProvider() { return connectionProvider; }

    private static final class Registration<T> {
        final ObservationScope scope;
        final Observer<T> observer;

        Registration(ObservationScope scope, Observer<T> observer) {
            this.scope = scope;
            this.observer = observer;
        }
    }

    private static <T> void dispatch(List<Registration<T>> registrations, T value) {
        for (Registration<T> r : registrations) {
            if (r.scope.isCancelled()) registrations.remove(r);
            else r.observer.update(value);
        }
    }

    private synchronized ChatState state() {
        return new ChatState(sessionStatus, sessionStatus == ChatSessionStatus.STARTED ? 1 : 0, messages);
    }

    private void setSession(ChatSessionStatus status) {
        synchronized (this) { sessionStatus = status; }
        dispatch(chatObservers, state());
    }

    private void setConnection(ConnectionStatus status) {
        synchronized (this) { connectionStatus = status; }
        dispatch(connectionObservers, status);
    }

    public class ChatProvider {
        public void setDepartment(String department, ZendeskCallback<Void> callback) {
            synchronized (Providers.this) { Providers.this.department = department; }
            // The callback hears success at once, on the caller's thread, with no server call. The
            // Zendesk Chat SDK reports only once its chat server has answered. The same holds for
            // the tag and visitor-info setters below.
            if (callback != null) callback.onSuccess(null);
        }

        public String getDepartment() { synchronized (Providers.this) { return department; } }

        public void sendMessage(String message) {
            boolean start;
            synchronized (Providers.this) {
                messages.add(message);
                start = sessionStatus != ChatSessionStatus.STARTED;
            }
            if (start) setSession(ChatSessionStatus.STARTED);
            else dispatch(chatObservers, state());
        }

        public ChatState getChatState() { return state(); }

        public void observeChatState(ObservationScope scope, Observer<ChatState> observer) {
            chatObservers.add(new Registration<>(scope, observer));
        }

        /** Ends the session; its messages go with it, so that the next chat starts empty. */
        public void endChat(ZendeskCallback<Void> callback) {
            synchronized (Providers.this) { messages.clear(); }
            setSession(ChatSessionStatus.ENDED);
            setConnection(ConnectionStatus.DISCONNECTED);
            if (callback != null) callback.onSuccess(null);
        }
    }

    public class ProfileProvider {
        public void setVisitorNote(String note) { synchronized (Providers.this) { visitorNote = note; } }

        public String getVisitorNote() { synchronized (Providers.this) { return visitorNote; } }

        public void addVisitorTags(List<String> newTags, ZendeskCallback<Void> callback) {
            synchronized (Providers.this) {
                for (String tag : newTags) if (!tags.contains(tag)) tags.add(tag);
            }
            if (callback != null) callback.onSuccess(null);
        }

        public List<String> getVisitorTags() { synchronized (Providers.this) { return new ArrayList<>(tags); } }

        public void setVisitorInfo(VisitorInfo info, ZendeskCallback<Void> callback) {
            synchronized (Providers.this) { visitorInfo = info; }
            if (callback != null) callback.onSuccess(null);
        }

        public VisitorInfo getVisitorInfo() { synchronized (Providers.this) { return visitorInfo; } }
    }

    public class ConnectionProvider {
        /**
         * The status jumps straight to CONNECTED, and observers hear of it at once. The Zendesk
         * Chat SDK passes through CONNECTING while it reaches its server.
         */
        public void connect() { setConnection(ConnectionStatus.CONNECTED); }

        public void disconnect() { setConnection(ConnectionStatus.DISCONNECTED); }

        public ConnectionStatus getConnectionStatus() { synchronized (Providers.this) { return connectionStatus; } }

        public void observeConnectionStatus(ObservationScope scope, Observer<ConnectionStatus> observer) {
            connectionObservers.add(new Registration<>(scope, observer));
        }
    }
}
