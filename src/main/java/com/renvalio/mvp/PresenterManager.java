/*
 * Tracks presenters by string key and drives their start, stop, destroy, and state save and
 * restore by key prefix. A context key must be non-empty and start with com.renvalio; it selects
 * every registered presenter whose key begins with it. startedKeys remembers started contexts, so
 * a presenter registered later under one of them starts at once, and runningPresenters makes start
 * and stop happen once per running period. The lifecycle listener, when present, hears of an
 * attach before the presenter starts, and of a detach or destroy after the presenter's own call.
 */
package com.renvalio.mvp;

import android.os.Bundle;
import android.text.TextUtils;

import app.mvp.Presenter;
import app.mvp.PresenterLifecycleListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unused")
public class PresenterManager {

    /**
     * Insertion-ordered, so every walk visits presenters in registration order; putting an
     * existing key replaces the presenter but keeps its position.
     */
    private LinkedHashMap<String, Presenter> presenters = new LinkedHashMap<>();
    /**
     * Context keys passed to startPresenters and not yet passed to stopPresenters.
     */
    private HashSet<String> startedKeys = new HashSet<>();
    /**
     * Keys of presenters that are started and not yet stopped.
     */
    private HashSet<String> runningPresenters = new HashSet<>();
    /**
     * May be null; every callback checks for it.
     */
    private final PresenterLifecycleListener lifecycleListener;

    private boolean loggingEnabled = false;

    public PresenterManager(PresenterLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    private static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    private static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    protected void destroyPresenters(String contextKey) {
        checkArgument(!TextUtils.isEmpty(contextKey), "argument should not be null / empty");
        // Context keys outside com.renvalio throw IllegalArgumentException.
        checkArgument(contextKey.startsWith("com.renvalio"), "Presenter key should be from RenvaLio package");

        //we need to iterate through whole collection cause this manager may contain other presenters that shouldn't be stopped
        Iterator<Map.Entry<String, Presenter>> entries = presenters.entrySet().iterator();

        // Removal goes through the iterator, because removing from the map directly while walking
        // it would throw ConcurrentModificationException.
        while (entries.hasNext()) {
            Map.Entry<String, Presenter> entry = entries.next();

            // Plain prefix match, so "com.renvalio.Foo" also selects "com.renvalio.FooBar".
            if (entry.getKey().startsWith(contextKey)) {
                log(String.format(Locale.UK, "Stopping and Destroying presenter %s from %s", contextKey, entry.getKey()));

                // A running presenter is stopped and detached before it is destroyed; one already
                // stopped is only destroyed.
                if (runningPresenters.contains(entry.getKey())) {
                    runningPresenters.remove(entry.getKey());
                    stopPresenter(entry.getValue());
                }

                destroyPresenter(entry.getValue());

                entries.remove();
            }
        }
    }

    protected void destroyPresenter(Presenter presenter) {
        presenter.destroy();
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy(presenter);
        }
    }

    public PresenterManager registerPresenter(String presenterKey, Presenter presenter) {
        checkArgument(!TextUtils.isEmpty(presenterKey), "The key cannot be null or empty!");
        checkNotNull(presenter, "The presenter cannot be null!");

        // A replaced presenter under the same key gets no stop or destroy, and if that key is
        // already running, the new one is not started.
        presenters.put(presenterKey, presenter);
        log(String.format(Locale.UK, "Registered presenter %s - %s", presenterKey, presenter));

        // Starts on registration only if startPresenters has already run for its context.
        if (isContextStarted(presenterKey) && !runningPresenters.contains(presenterKey)) {
            runningPresenters.add(presenterKey);
            startPresenter(presenter);
        }

        return this;
    }

    protected void restoreState(Bundle savedState) {
        if (savedState == null) {
            return;
        }
        // Each presenter gets only the sub-bundle that saveState stored under its own key;
        // presenters without one are left unchanged.
        for (String key : presenters.keySet()) {
            Presenter presenter = presenters.get(key);
            Bundle state = savedState.getBundle(key);
            if (state != null) {
                presenter.restoreState(state);
            }
        }
    }

    protected void saveState(Bundle outState) {
        // Null states are skipped, so restoreState later finds no bundle for that key.
        for (String key : presenters.keySet()) {
            Presenter presenter = presenters.get(key);
            Bundle presenterState = presenter.getState();
            if (presenterState != null) {
                outState.putBundle(key, presenterState);
            }
        }
    }

    protected void startPresenters(String contextKey) {
        checkArgument(!TextUtils.isEmpty(contextKey), "key should not be null / empty");
        checkArgument(contextKey.startsWith("com.renvalio"), "Presenter key should be from RenvaLio package");

        // Recorded before the loop so that registerPresenter can start presenters registered later
        // under this context.
        startedKeys.add(contextKey);

        Iterator<Map.Entry<String, Presenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Presenter> entry = entries.next();
            if (entry.getKey().startsWith(contextKey)
                    && !runningPresenters.contains(entry.getKey())) {
                runningPresenters.add(entry.getKey());

                log(String.format(Locale.UK, "Starting presenter %s from %s", contextKey, entry.getKey()));

                startPresenter(entry.getValue());
            }
        }
    }

    /**
     * The listener is told of the attach before start runs.
     */
    protected void startPresenter(Presenter presenter) {
        if (lifecycleListener != null) {
            lifecycleListener.onAttach(presenter);
        }

        presenter.start();
    }

    protected void stopPresenters(String contextKey) {
        checkArgument(!TextUtils.isEmpty(contextKey), "key should not be null / empty");
        checkArgument(contextKey.startsWith("com.renvalio"), "Presenter key should be from RenvaLio package");

        Iterator<Map.Entry<String, Presenter>> entries = presenters.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Presenter> entry = entries.next();
            if (entry.getKey().startsWith(contextKey)
                    && runningPresenters.contains(entry.getKey())) {
                log(String.format(Locale.UK, "Stopping presenter %s from %s", contextKey, entry.getKey()));

                runningPresenters.remove(entry.getKey());
                stopPresenter(entry.getValue());
            }
        }

        // Removed after the loop, so a presenter registered under this context from now on waits
        // for the next startPresenters.
        startedKeys.remove(contextKey);
    }

    protected void stopPresenter(Presenter presenter) {
        presenter.stop();
        if (lifecycleListener != null) {
            lifecycleListener.onDetach(presenter);
        }
    }

    /**
     * Prefix test against each started context: a started com.renvalio.ui makes
     * com.renvalio.ui.Map count as started.
     */
    private boolean isContextStarted(String presenterKey) {
        for (String contextKey : startedKeys) {
            if (presenterKey.startsWith(contextKey)) {
                return true;
            }
        }
        return false;
    }

    private void log(String message) {
    }

}
