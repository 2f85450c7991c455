package reactive;

import io.reactivex.ObservableEmitter;

/**
 * What a FilterStreamFactory source emits into: the subscriber's Rx emitter.
 */
public final class RxEmitter<T> {

    private final ObservableEmitter<T> emitter;

    RxEmitter(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public boolean isDisposed() {
        return emitter.isDisposed();
    }

    public void onNext(T value) {
        emitter.onNext(value);
    }
}
