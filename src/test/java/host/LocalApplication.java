package host;

import com.cloudinary.android.MediaManager;
import com.google.firebase.FirebaseApp;
import com.renvalio.app.JEApplication;

import app.prefs.DebugPreferences;

/**
 * The app's own application, started as a developer build would be on the host: the debug
 * environment set to LOCAL (every base URL on the stand-in backend at 127.0.0.1) and the default
 * FirebaseApp made as the manifest's FirebaseInitProvider makes it on a device. Robolectric makes a
 * new application for each test in one JVM, so the process-wide Cloudinary instance of the last one
 * is dropped first, as a new process would start without it.
 */
public class LocalApplication extends JEApplication {
    @Override
    public void onCreate() {
        try {
            java.lang.reflect.Field instance = MediaManager.class.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DebugPreferences.getInstance(this).edit().setEnvironment("LOCAL").commit();
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        super.onCreate();
    }
}
