package host;

import com.google.firebase.FirebaseApp;
import com.renvalio.app.JEApplication;

import app.prefs.DebugPreferences;

/**
 * The app's own application, started as a developer build would be on the host: the debug
 * environment set to LOCAL (every base URL on the stand-in backend at 127.0.0.1) and the default
 * FirebaseApp made as the manifest's FirebaseInitProvider makes it on a device.
 */
public class LocalApplication extends JEApplication {
    @Override
    public void onCreate() {
        DebugPreferences.getInstance(this).edit().setEnvironment("LOCAL").commit();
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        super.onCreate();
    }
}
