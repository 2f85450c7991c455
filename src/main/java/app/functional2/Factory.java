package app.functional2;

/**
 * A Factory interface for creating instances of a class of type T.
 *
 * @param <T> the type of object this factory will produce.
 */
public interface Factory<T> {

    /**
     * Creates and returns an instance of type T.
     *
     * @return the instance.
     */
    T newInstance();
}
