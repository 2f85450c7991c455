/*
 * Fixes a random UUID string and the wall-clock time in milliseconds when the object is built. The
 * getters return those same values for the object's whole life.
 */
package app.tracking5;

import java.util.UUID;

public class EventMetadata {

    private final String uuid;
    private final long timestamp;

    public EventMetadata() {
        this.uuid = UUID.randomUUID().toString();
        this.timestamp = System.currentTimeMillis();
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final String getUUID() {
        return uuid;
    }

}
