package host;

import com.cloudinary.android.MediaManager;
import com.google.firebase.FirebaseApp;
import com.renvalio.app.JEApplication;

import java.lang.reflect.Field;

import app.bootstrap.ExperimentBootstrapper;
import app.bootstrap.ImmediateApplicationBootstrapper;
import app.prefs.DebugPreferences;

/**
 * The app's own application, started as a developer build would be on the host: the debug
 * environment set to LOCAL (every base URL on the stand-in backend at 127.0.0.1) and the default
 * FirebaseApp made as the manifest's FirebaseInitProvider makes it on a device. Each one starts
 * as a new process would: the once-per-process bootstrappers (and Cloudinary's media manager) of an
 * earlier application in this JVM are forgotten.
 */
public class LocalApplication extends JEApplication {
    @Override
    public void onCreate() {
        forget(ImmediateApplicationBootstrapper.class, "instance");
        forget(ExperimentBootstrapper.class, "instance");
        forget(MediaManager.class, "_instance");
        DebugPreferences.getInstance(this).edit().setEnvironment("LOCAL").commit();
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        super.onCreate();
    }

    private static void forget(Class<?> processSingleton, String field) {
        try {
            Field instance = processSingleton.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
