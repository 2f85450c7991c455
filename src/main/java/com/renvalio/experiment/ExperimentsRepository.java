/*
 * Holds the active experiments in three layers: an in-memory map, a JSON copy plus a flat string
 * set in SharedPreferences, and a remote source. fetchExperiments pulls from the remote, replaces
 * the memory map and rewrites preferences with a save time; on failure, stored data is dropped
 * only when older than fifteen minutes. Reads through getExperiments and observeExperiment use the
 * memory map, refilling it from stored JSON when empty. overrideExperiment swaps one experiment's
 * value and persists the whole map again.
 */
package com.renvalio.experiment;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class ExperimentsRepository {
    /**
     * Fifteen minutes, 900000 ms; isCacheFresh compares the age of the last save against it.
     */
    private static final long CACHE_DURATION_MILLIS = TimeUnit.MINUTES.toMillis(15);
    private static final String PREFERENCE_KEY_EXPERIMENTS = "Experiments";
    private static final String PREFERENCE_KEY_EXPERIMENTS_FOR_INTERCEPTOR = "ExperimentsForInterceptor";
    private static final String PREFERENCE_KEY_EXPERIMENTS_SAVED_ON = "ExperimentsSavedAt";

    private final Gson gson = new Gson();

    private final ExperimentsSourceProvider remoteSource;
    private final SharedPreferences preferences;
    private final Map<String, Experiment<?>> experimentsCache;
    /**
     * Together with pendingFetch this lets concurrent fetchExperiments calls share one network
     * stream; it is cleared in doFinally when that stream ends.
     */
    private final AtomicBoolean fetchInProgress = new AtomicBoolean();
    private Observable<Map<String, Experiment<?>>> pendingFetch = null;


    ExperimentsRepository(ExperimentsSourceProvider remoteSource, SharedPreferences preferences) {
        this(remoteSource, preferences, new HashMap<>());
    }

    ExperimentsRepository(ExperimentsSourceProvider remoteSource, SharedPreferences preferences, Map<String, Experiment<?>> experimentsCache) {
        this.remoteSource = remoteSource;
        this.preferences = preferences;
        this.experimentsCache = experimentsCache;
    }

    private void saveToPreferences(Map<String, Experiment<?>> experiments) {
        // Each entry becomes one colon-joined string, e.g. key "a", partition 1, slot 2, no
        // ticket, version 3, flags false and true give "a:1:2::3:false:true".
        Set<String> experimentsFieldToSharePerRequest = new HashSet<>();
        for (Map.Entry<String, Experiment<?>> entry : experiments.entrySet()) {
            Experiment<?> experiment = entry.getValue();
            String associatedTicket = (experiment.getAssociatedTicket() != null) ? experiment.getAssociatedTicket() : "";
            experimentsFieldToSharePerRequest.add(String.format("%s:%s:%s:%s:%s:%s:%s", entry.getKey(), experiment.getPartition(), experiment.getSlot(), associatedTicket, experiment.getVersion(), experiment.getIsTrackingDisabled(), experiment.getUseBackendHttpHeaders()));
        }

        // JSON, string set and save time go in one edit so they are applied together; the time is
        // what isCacheFresh reads.
        preferences.edit()
                .putString(PREFERENCE_KEY_EXPERIMENTS, gson.toJson(experiments))
                .putStringSet(PREFERENCE_KEY_EXPERIMENTS_FOR_INTERCEPTOR, experimentsFieldToSharePerRequest)
                .putLong(PREFERENCE_KEY_EXPERIMENTS_SAVED_ON, System.currentTimeMillis())
                .apply();
    }

    private void replaceCache(Map<String, Experiment<?>> experiment) {
        experimentsCache.clear();
        experimentsCache.putAll(experiment);
    }

    private void clearCache() {
        // The saved-at time is left in place, so freshness still reflects the last successful
        // save.
        preferences.edit().remove(PREFERENCE_KEY_EXPERIMENTS).remove(PREFERENCE_KEY_EXPERIMENTS_FOR_INTERCEPTOR).apply();
        experimentsCache.clear();
    }

    private Observable<Map<String, Experiment<?>>> fetchFromNetwork() {
        // Nothing runs until subscription; share makes concurrent subscribers use one upstream
        // request, and memory is replaced before preferences are written.
        return remoteSource.getExperimentsSource()
                .map(Experiments::getActiveExperiments)
                .doOnNext(this::replaceCache)
                .doOnNext(this::saveToPreferences)
                .doOnError(error -> onFetchError())
                .doFinally(this::clearFetchInProgress)
                .share();
    }

    private Observable<Map<String, Experiment<?>>> cachedExperiments() {
        // Wraps the live map itself, and flatMap swaps in stored experiments when that map is
        // empty.
        return Observable.just(experimentsCache)
                .flatMap(this::fallbackToStored);
    }

    private void onFetchError() {
        // A failed fetch keeps data saved under fifteen minutes ago; older data is removed from
        // memory and preferences.
        if (!isCacheFresh()) {
            clearCache();
        }
    }

    private void clearFetchInProgress() {
        fetchInProgress.set(false);
    }

    private static Experiment getExperiment(String name, Map<String, Experiment<?>> experiments) {
        return experiments.get(name);
    }

    private ObservableSource<Map<String, Experiment<?>>> fallbackToStored(Map<String, Experiment<?>> experiments) {
        if (experiments.isEmpty()) {
            return loadStoredExperiments();
        }

        return Observable.just(experiments);
    }

    private Map<String, Experiment<?>> parseExperiments(String experiments) {
        // An empty string is the default when nothing is stored and yields an empty map without
        // calling Gson.
        if (experiments.isEmpty()) {
            return new HashMap<>();
        }

        // The anonymous TypeToken subclass keeps the generic map type so Gson can build a HashMap
        // of Experiment values.
        Type typeToken = new TypeToken<HashMap<String, Experiment<?>>>() {
        }.getType();
        return gson.fromJson(experiments, typeToken);
    }

    private void cacheExperiments(Map<String, Experiment<?>> experiments) {
        experimentsCache.clear();
        experimentsCache.putAll(experiments);
    }

    private static Experiment withValue(Object value, Experiment experiment) {
        return new Experiment<>(
                experiment.getName(),
                experiment.getSlot(),
                value,
                experiment.getAssociatedTicket(),
                experiment.getVersion(),
                experiment.getIsTrackingDisabled(),
                experiment.getUseBackendHttpHeaders());

    }

    private Map<String, Experiment<?>> putExperiment(String name, Experiment experiment) {
        // Returns the live cache so the caller persists every experiment, not only the changed
        // one.
        experimentsCache.remove(name);
        experimentsCache.put(name, experiment);
        return experimentsCache;
    }

    public <T> void overrideExperiment(final String name, T value) {
        // With no entry under name the stream completes empty and nothing is changed or saved.
        observeExperiment(name)
                .map(experiment -> withValue(value, experiment))
                .map(experiment -> putExperiment(name, experiment))
                .subscribe(this::saveToPreferences);
    }

    public Observable<Map<String, Experiment<?>>> getExperiments() {
        // Only stored JSON is consulted here; this path never touches the network.
        if (experimentsCache.isEmpty()) {
            return loadStoredExperiments();
        }
        return Observable.just(experimentsCache);

    }

    public Observable<Experiment> observeExperiment(final String name) {
        return cachedExperiments().flatMap(map -> {
            Experiment experiment = getExperiment(name, map);
            // Missing names complete without emitting rather than emitting null, which RxJava 2
            // does not allow.
            return experiment == null ? Observable.<Experiment>empty() : Observable.just(experiment);
        });
    }

    boolean isCacheFresh() {
        // A save ten minutes ago gives 600000 < 900000, so fresh; with no saved time the default 0
        // makes the age the whole epoch time, so stale.
        return System.currentTimeMillis() - preferences.getLong(PREFERENCE_KEY_EXPERIMENTS_SAVED_ON, 0) < CACHE_DURATION_MILLIS;
    }

    protected Observable<Map<String, Experiment<?>>> loadStoredExperiments() {
        // The preference string is read when this method is called, since just takes its value
        // eagerly; the memory map is filled only on subscription.
        return Observable.just(preferences.getString(PREFERENCE_KEY_EXPERIMENTS, ""))
                .map(this::parseExperiments)
                .doOnNext(this::cacheExperiments);
    }

    public Observable<Map<String, Experiment<?>>> fetchExperiments() {
        // The lock is the class object, so it is shared by every repository instance.
        synchronized (ExperimentsRepository.class) {
            // Reuses the running request instead of starting another one
            if (pendingFetch != null && fetchInProgress.get()) {
                return pendingFetch;
            }

            // If the returned stream is never subscribed, the flag stays set and later calls keep
            // getting this same observable.
            fetchInProgress.set(true);
            pendingFetch = fetchFromNetwork();

            return pendingFetch;
        }
    }
}
