package reactive;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Builds the stream of values (typed text) that a source emits for a view's filter; the source runs
 * for each subscriber.
 */
public final class FilterStreamFactory {

    public interface Source<T> {
        void subscribe(RxEmitter<T> emitter) throws Exception;
    }

    private FilterStreamFactory() {
    }

    public static <T> FilterStream<T> create(Source<T> source) {
        return new FilterStream<>(Observable.create(emitter -> source.subscribe(new RxEmitter<>(emitter))));
    }

    /** The values, debounced on the main thread, where a view filters and shows the results. */
    public static final class FilterStream<T> {

        private final Observable<T> values;

        FilterStream(Observable<T> values) {
            this.values = values;
        }

        public Observable<T> debounce(long timeout, TimeUnit unit) {
            return values.debounce(timeout, unit, AndroidSchedulers.mainThread());
        }
    }
}
