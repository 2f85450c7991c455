/*
 * Builds a device-data payload with the Magnes SDK and returns the client metadata ID from its
 * response. The two convenience methods fill a DeviceDataOptions with the ID from
 * DeviceIdentifier, the second also with a session ID. Both hand it to
 * collectDeviceDataWithOptions, which configures the shared SDK instance and submits.
 */
package app.devicedata;

import android.content.Context;

import lib.android.paypal.com.magnessdk.Environment;
import lib.android.paypal.com.magnessdk.InvalidInputException;
import lib.android.paypal.com.magnessdk.MagnesSDK;
import lib.android.paypal.com.magnessdk.MagnesSettings;
import lib.android.paypal.com.magnessdk.MagnesSource;

public class DeviceDataCollector {

    public static String collectDeviceData(Context context) {
        DeviceDataOptions options = new DeviceDataOptions();
        options.setDeviceId(DeviceIdentifier.getDeviceId(context));

        return collectDeviceDataWithOptions(context, options);
    }

    public static String collectDeviceDataForSession(Context context, String sessionId) {
        DeviceDataOptions options = new DeviceDataOptions();
        options.setDeviceId(DeviceIdentifier.getDeviceId(context))
                .setSessionId(sessionId);

        return collectDeviceDataWithOptions(context, options);
    }

    public static String collectDeviceDataWithOptions(Context context, DeviceDataOptions options) {
        // An empty string is the failure value: it is returned for a null context and kept when
        // the SDK throws InvalidInputException; other exceptions propagate to the caller.
        String result = "";
        if(context == null) {
            return result;
        }
        try {
            MagnesSDK collector = MagnesSDK.getInstance();

            // The sandbox flag only switches the beacon off; the environment is LIVE whatever the
            // flag holds.
            MagnesSettings dataCollectorRequest =
                    new MagnesSettings.Builder(context).setMagnesSource(MagnesSource.BRAINTREE)
                            .disableBeacon(options.isSandbox())
                            .setMagnesEnvironment(Environment.LIVE)
                            .setAppGuid(options.getDeviceId())
                            .build();

            // setUp runs before collectAndSubmit on every call so the submit uses these settings.
            collector.setUp(dataCollectorRequest);
            result = collector.collectAndSubmit(context, options.getSessionId(),
                                    options.getCustomParams()).getPaypalClientMetaDataId();
        } catch (InvalidInputException e) {
            // invalid input: the result stays empty
        }

        return result;
    }
}
