/*
 * Mutable holder of the inputs for one device-data collection; each setter returns this so calls
 * chain, as collectDeviceDataForSession does.
 */
package app.devicedata;

import java.util.HashMap;

public class DeviceDataOptions {

    private HashMap<String, String> customParams;
    private String deviceId;
    private String sessionId;
    private boolean sandbox;

    public HashMap<String, String> getCustomParams() {
        return this.customParams;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public DeviceDataOptions setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * A null sessionId throws NullPointerException at length(); a 40-character ID keeps characters
     * 0 to 31.
     */
    public DeviceDataOptions setSessionId(String sessionId) {
        // Session ID is cut to at most 32 characters
        this.sessionId = sessionId.substring(0,Math.min(sessionId.length(), 32));
        return this;
    }
}
