/*
 * Builds a log context that records the device's hardware and build fields, its Android version,
 * its screen size in dp and, when it can be read, the Play services version code. The constructor
 * fills the values map inherited from LogContext, so every entry is present as soon as the object
 * exists.
 */
package app.logging.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;

public class DeviceInfoEvent extends LogContext {

    /**
     * Initializes the default values for this log context.
     * @param context for getting display metrics and the Play services version
     */

    public DeviceInfoEvent(Context context) {
        super();

        HashMap<String, Object> values = getValues();
        // Tags this context with the INFO log type, so it is logged at the INFO level.
        values.put("je_logtype", LogLevel2.INFO.getLogType());
        values.put("Board", android.os.Build.BOARD);
        values.put("Bootloader", android.os.Build.BOOTLOADER);
        values.put("Brand", android.os.Build.BRAND);
        values.put("Device", android.os.Build.DEVICE);
        values.put("Display", android.os.Build.DISPLAY);
        values.put("Hardware", android.os.Build.HARDWARE);
        values.put("Id", android.os.Build.ID);
        values.put("Manufacturer", android.os.Build.MANUFACTURER);
        values.put("Model", android.os.Build.MODEL);
        values.put("Product", android.os.Build.PRODUCT);
        // Locale.ROOT keeps the number formatting the same on every device. For release 13 on SDK
        // 33 the value is "13 (33)".
        values.put("AndroidVersion", String.format(Locale.ROOT,"%s (%d)", Build.VERSION.RELEASE, android.os.Build.VERSION.SDK_INT));

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density gives dp as a float, which is then turned into text. For
        // example, 2400 px at density 3.0 gives "800.0".
        values.put("HeightDp", String.valueOf(displayMetrics.heightPixels / displayMetrics.density));
        values.put("WidthDp", String.valueOf(displayMetrics.widthPixels / displayMetrics.density));

        // Any exception is swallowed, including PackageManager.NameNotFoundException. In that case
        // the PlayServicesVersion key is simply left out of the map.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo latestPlayServicesPackage = packageManager.getPackageInfo("com.google.android.gms", 0);
            values.put("PlayServicesVersion", String.valueOf(latestPlayServicesPackage.versionCode));
        } catch (Exception e) {
            // Play services is not installed
        }

    }
}
