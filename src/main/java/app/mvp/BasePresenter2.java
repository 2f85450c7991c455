/*
 * Base presenter that holds one view and a destroyed flag, and routes events by reflection. After
 * destroy(), getView, setView, stop and a second destroy all throw; isDestroyed stays readable.
 * onEvent looks up a public method named "on" plus the event's simple class name that takes
 * exactly that event class. It calls that method on the presenter first and then on the view.
 */
package app.mvp;

import android.os.Bundle;

import app.events.Event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public abstract class BasePresenter2<VIEW> implements Presenter<VIEW> {
    private VIEW view;
    private boolean destroyed = false;

    private void checkNotDestroyed() {
        if (destroyed) {
            throw new RuntimeException("trying to call a method on a destroyed Presenter");
        }
    }

    @Override
    public void destroy() {
        checkNotDestroyed();
        destroyed = true;
    }

    public VIEW getView() {
        checkNotDestroyed();
        return view;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setView(VIEW view) {
        checkNotDestroyed();
        this.view = view;
    }

    @Override public void onEvent(Event event) {
        // By convention prefix with "on"
        final String methodName = String.format(Locale.UK, "on%s", event.getClass().getSimpleName());

        // first try presenter
        try {
            Method m = getClass().getMethod(methodName, event.getClass());
            m.invoke(this, event);
        } catch (IllegalAccessException | NoSuchMethodException ignored) {
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }

        // then try view
        try {
            // getView throws once the presenter is destroyed, so an event after destroy can still
            // run the presenter's handler but then fails here.
            VIEW v = getView();
            if (v != null) {
                Method m = v.getClass().getMethod(methodName, event.getClass());
                m.invoke(v, event);
            }
        } catch (IllegalAccessException | NoSuchMethodException ignored) {
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    @Override public void stop() {
        checkNotDestroyed();
    }

    @Override public void restoreState(Bundle savedInstanceState) {

    }

    @Override public Bundle getState() {
        return null;
    }

}
