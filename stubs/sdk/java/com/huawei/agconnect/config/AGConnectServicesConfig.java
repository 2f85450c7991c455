// Stands in for Huawei AppGallery Connect config (com.huawei.agconnect:agconnect-core, not on Maven Central): no agconnect-services.json on the host, so no values.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    private AGConnectServicesConfig() { }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    /** The configured value at the path, or null when none is configured. */
    public String getString(String path) {
        return null;
    }
}
