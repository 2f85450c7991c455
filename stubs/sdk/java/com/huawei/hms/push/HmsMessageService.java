// Stands in for Huawei Mobile Services push (com.huawei.hms:push, not on Maven Central): the service HMS
// hands new push tokens and data messages to; no HMS on the host, so only the app calls it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
