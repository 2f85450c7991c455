package host;

import com.cloudinary.android.MediaManager;
import com.google.firebase.FirebaseApp;
import com.snowplowanalytics.snowplow.tracker.Tracker;
import com.renvalio.analytics.gtm.GtmCustomTagManager;
import com.renvalio.analytics.gtm.GtmTracker;
import com.renvalio.app.JEApplication;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;

import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.internal.GmsClientSupervisor;

import com.optimizely.ab.android.datafile_handler.DatafileHandler;
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler;
import com.optimizely.ab.android.sdk.OptimizelyManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.nio.file.WatchService;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import app.bootstrap.ExperimentBootstrapper;
import app.cache.WatermarkCache;
import app.helpcentre.remote.GarmeFenRemoteDataSource;
import app.session.SessionRepository;
import app.di5.AppComponent;
import app.experiment.ExperimentManager;
import app.home2.HomeViewModel;
import app.experiment.OptimizelyConfiguration;
import app.experiment.OptimizelyExperimentManager;
import app.bootstrap.ImmediateApplicationBootstrapper;
import app.crashlog.ProcessLabel;
import app.crashreport.CrashReportHandler;
import app.logging.CompositeLogger;
import app.prefs.AppPreferences;
import app.prefs.DebugPreferences;
import auth.MutableAuthOverrides;
import livechat.LivechatActivityHandler;
import appsupport.tracker.AppLaunchedUseCase;
import io.paperdb.Paper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFileObserver;

/**
 * The app's own application, started as a developer build would be on the host: the debug
 * environment set to LOCAL when none is stored (every base URL on the stand-in backend at 127.0.0.1) and the default
 * FirebaseApp made as the manifest's FirebaseInitProvider makes it on a device. Each one starts
 * as a new process would: the once-per-process bootstrappers and SDK singletons of an earlier
 * application in this JVM are forgotten (endProcess, which tests also call when they finish).
 */
public class LocalApplication extends JEApplication {
    /** The handler the JVM had before any application installed its crash reporter's. */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * A process begins when its application is attached, before a test's subclass sets its country or
     * flags in onCreate: what an earlier application (or a test with a plain application, which never
     * calls endProcess) left in this JVM is forgotten here, so those settings reach the new app.
     */
    @Override
    protected void attachBaseContext(Context base) {
        endProcess();
        forgetEarlyTags();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        endProcess();
        // the environment chosen in the debug screen stays; the first start has none and takes LOCAL
        if (DebugPreferences.getInstance(this).getEnvironment() == null) {
            DebugPreferences.getInstance(this).edit().setEnvironment("LOCAL").commit();
        }
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }
        super.onCreate();
    }

    /** Forgets what a started app keeps for its process, so that the next test starts clean. */
    public static void endProcess() {
        // an ended application's crash reporter must not take later uncaught exceptions (it blocks the threads)
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        closeDatafileWatch();
        set(ImmediateApplicationBootstrapper.class, "instance", null);
        set(DebugPreferences.class, "sInstance", null);
        set(ExperimentBootstrapper.class, "instance", null);
        set(MediaManager.class, "_instance", null);
        set(GtmCustomTagManager.class, "instance", null);
        set(ProcessLabel.class, "processLabel", "undefined");
        set(CrashReportHandler.class, "instance", null);
        set(AppPreferences.class, "sInstance", null);
        // the live chat screen's component, built once per process against that process's app component
        set(LivechatActivityHandler.Companion.class, "instance", null);
        // the help bot's conversation, its messages and watermark, kept once per process
        set(GarmeFenRemoteDataSource.class, "instance", null);
        set(SessionRepository.class, "instance", null);
        set(WatermarkCache.class, "instance", null);
        // Paper's books stay where the first application put them (its files directory), and the
        // remote config's loggers pile up with each application's; a new process has neither, so an
        // ended app's log entries cannot race a later app's on one "log" book
        clear(Paper.class, "mBookMap");
        clear(CompositeLogger.class, "loggers");
        // the debug settings' token overrides (expired token, failing refresh) are off in a new process
        MutableAuthOverrides.INSTANCE.setLoginBlocked(false);
        MutableAuthOverrides.INSTANCE.setRefreshBlocked(false);
        // Home tries a Smart Lock sign-in once a process
        set(HomeViewModel.class, "smartLockLoginAttempted", false);
        forgetPlayServicesClients();
        Tracker.close();
        endProcessLifecycle();
    }

    /** The process lifecycle (androidx.startup's once-per-process start-up and its owner) and the once-per-process launch work begin anew. */
    private static void endProcessLifecycle() {
        set(AppInitializer.class, "sInstance", null);
        try {
            Field launched = AppLaunchedUseCase.class.getDeclaredField("started");
            launched.setAccessible(true);
            ((AtomicBoolean) launched.get(null)).set(false);
            Field initialized = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
            initialized.setAccessible(true);
            ((AtomicBoolean) initialized.get(null)).set(false);
            Object owner = ProcessLifecycleOwner.get();
            setField(owner, "mRegistry", new LifecycleRegistry((LifecycleOwner) owner));
            setField(owner, "mStartedCounter", 0);
            setField(owner, "mResumedCounter", 0);
            setField(owner, "mPauseSent", true);
            setField(owner, "mStopSent", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tag that Tag Manager ran before an earlier app armed its GTM fallback is not this process's (a test's subclass may run one in onCreate). */
    private static void forgetEarlyTags() {
        try {
            ((AtomicBoolean) field(GtmTracker.class, "appReady").get(null)).set(false);
            field(GtmTracker.class, "fallbackAction").set(null, (Function0<Unit>) () -> Unit.INSTANCE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Play services' client library keeps, for its process, the API manager (with its thread, its
     * connections and what it found Play services able to serve) and the binding supervisor, both on
     * the process's application; a new process starts without them.
     */
    private static void forgetPlayServicesClients() {
        try {
            Field manager = GoogleApiManager.class.getDeclaredField("zad");
            manager.setAccessible(true);
            Object ended = manager.get(null);
            if (ended != null) {
                for (Field f : GoogleApiManager.class.getDeclaredFields()) {
                    if (f.getType() == Handler.class && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        ((Handler) f.get(ended)).getLooper().quitSafely();
                    }
                }
                manager.set(null, null);
            }
            set(GmsClientSupervisor.class, "zzd", null);
            set(GmsClientSupervisor.class, "zza", null); // the thread the ended manager ran on
            set(GoogleSignatureVerifier.class, "zza", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The ended app's Optimizely datafile watch (one FileObserver a started app): its Robolectric shadow
     * holds an inotify instance that only the end of the process would close, and the kernel allows 128
     * a user; once they run out, every later app's Optimizely start fails and the app never gets ready.
     */
    private static void closeDatafileWatch() {
        AppComponent component;
        try {
            component = AppComponent.Companion.get();
        } catch (RuntimeException noAppYet) { // no app started in this sandbox yet
            return;
        }
        ExperimentManager experiments = component.getExperimentManager();
        if (!(experiments instanceof OptimizelyExperimentManager)) return;
        try {
            Object config = field(OptimizelyExperimentManager.class, "config").get(experiments);
            OptimizelyManager optimizely = (OptimizelyManager) field(OptimizelyConfiguration.class, "optimizelyClient").get(config);
            DatafileHandler handler = optimizely.getDatafileHandler();
            if (!(handler instanceof DefaultDatafileHandler)) return;
            FileObserver observer = (FileObserver) field(DefaultDatafileHandler.class, "fileObserver").get(handler);
            if (observer == null) return;
            observer.stopWatching();
            // the shadow's watcher thread leaves its loop when woken; a live observer's thread carries on
            for (Thread watcher : Thread.getAllStackTraces().keySet()) {
                if ("ShadowFileObserver".equals(watcher.getName())) watcher.interrupt();
            }
            ((WatchService) field(ShadowFileObserver.class, "watchService").get(Shadow.extract(observer))).close();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setField(Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = ProcessLifecycleOwner.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static void clear(Class<?> processSingleton, String field) {
        try {
            Field f = processSingleton.getDeclaredField(field);
            f.setAccessible(true);
            Object held = f.get(null);
            if (held instanceof Map) ((Map<?, ?>) held).clear();
            else ((Collection<?>) held).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> processSingleton, String field, Object value) {
        try {
            Field instance = processSingleton.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
