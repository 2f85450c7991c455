package app.devicedata;

import android.content.Context;

import com.paypal.android.sdk.data.collector.InstallationIdentifier;

/**
 * The id that device data is collected under: this installation's id, kept by the PayPal data collector.
 */
public class DeviceIdentifier {

    public static String getDeviceId(Context context) {
        return InstallationIdentifier.getInstallationGUID(context);
    }
}
