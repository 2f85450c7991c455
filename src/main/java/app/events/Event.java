package app.events;

/**
 * An event sent to a presenter; it is handled by a public method named "on" plus the event's
 * simple class name.
 */
public interface Event {
}
