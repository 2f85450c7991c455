/*
 * Supplies a RedactingSanitizer, built new on every get() or create() call, and exposes one shared
 * instance of the factory itself through a lazily initialised holder class.
 */
package app.log;

import dagger.internal.Factory;

public final class LogQueueProvider implements Factory<RedactingSanitizer> {

    /**
     * The LogQueueProvider Singleton
     */
    private static final class SingletonHolder {
        private static final LogQueueProvider INSTANCE = new LogQueueProvider();
    }

    public static LogQueueProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static RedactingSanitizer create() {
        return new RedactingSanitizer();
    }

    @Override
    public RedactingSanitizer get() {
        return create();
    }
}
