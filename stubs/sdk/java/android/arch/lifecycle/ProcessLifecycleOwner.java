// Stand-in for the Android Architecture Components lifecycle (android.arch.lifecycle, served only from Google's repository) that the Snowplow tracker 1.7 is built on: the process lifecycle is AndroidX's, and each observer's @OnLifecycleEvent methods are called for their event.
package android.arch.lifecycle;

import androidx.lifecycle.LifecycleEventObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** The whole application's lifecycle (started while any activity is started). Call on the main thread. */
public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final Lifecycle lifecycle = new Lifecycle() {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new HashMap<>();

        @Override
        public void addObserver(final LifecycleObserver observer) {
            LifecycleEventObserver forwarder = (source, event) -> dispatch(observer, Event.valueOf(event.name()));
            observers.put(observer, forwarder);
            androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().addObserver(forwarder);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            LifecycleEventObserver forwarder = observers.remove(observer);
            if (forwarder != null) {
                androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().removeObserver(forwarder);
            }
        }
    };

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private static void dispatch(LifecycleObserver observer, Lifecycle.Event event) {
        for (Method method : observer.getClass().getDeclaredMethods()) {
            OnLifecycleEvent on = method.getAnnotation(OnLifecycleEvent.class);
            if (on == null || (on.value() != event && on.value() != Lifecycle.Event.ON_ANY)) continue;
            try {
                method.setAccessible(true);
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : observer);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
