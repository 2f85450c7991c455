// Stand-in for the Zendesk Messaging SDK (not served here): a plain chat screen over the stand-in chat session.
package zendesk.messaging;

public interface Engine {
    String getId();
}
