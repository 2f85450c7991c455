package host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host measure: Retrofit picks its platform once, by the VM's name, and hands the callbacks of
 * enqueued calls to the main thread only on the device's VM (Dalvik); on the JVM they run on
 * OkHttp's threads, where the app's LiveData cannot take them. Before each test's application is
 * set up, this lets Retrofit find the device's platform in the test's sandbox, so its callbacks
 * reach the main looper as on a device. The VM's name is given back at once.
 */
public class DevicePlatform implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
