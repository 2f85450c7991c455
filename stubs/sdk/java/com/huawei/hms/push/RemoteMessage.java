// Stands in for Huawei Mobile Services push (com.huawei.hms:push, not on Maven Central): no HMS on the host, so no token.
package com.huawei.hms.push;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? Collections.<String, String>emptyMap() : new HashMap<>(data);
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }
}
