// Stands in for Huawei Mobile Services push (com.huawei.hms:push, not on Maven Central): no HMS on the host, so no token.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() { }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** Without Huawei Mobile Services there is no token to give. */
    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("Huawei Mobile Services are not available");
    }
}
