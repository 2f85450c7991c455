/*
 * Creates objects of one class by calling ObjectInputStream's private newInstance(Class, boolean)
 * through reflection. The constructor looks the method up once, makes it accessible and fills a
 * two-element argument array. Each newInstance call then reuses both. Any failure, at lookup or at
 * call time, is rethrown as ObjenesisException.
 */
package app.reflection.instantiation;

import java.io.ObjectInputStream;
import java.lang.reflect.Method;

import org.objenesis.ObjenesisException;

import app.functional2.Factory;

/**
 * Instantiates a class through the private {@code ObjectInputStream.newInstance(Class, boolean)} method.
 */
public class ObjectInputStreamInstantiator<T> implements Factory<T> {

    private final Method newInstanceMethod;

    private final Object[] constructorArgs = new Object[2];

    public ObjectInputStreamInstantiator(Class<T> clazz) {
        constructorArgs[0] = clazz;
        // The boolean argument is always false. The array is filled once here and reused unchanged
        // by every newInstance call.
        constructorArgs[1] = false;
        try {
            // Both a missing method and a runtime failure during lookup or setAccessible abort
            // construction, so an instance never exists without a usable method.
            newInstanceMethod = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, boolean.class);
            newInstanceMethod.setAccessible(true);
        } catch (final RuntimeException e) {
            throw new ObjenesisException(e);
        } catch (final NoSuchMethodException e) {
            throw new ObjenesisException(e);
        }

    }

    @Override
    @SuppressWarnings("unchecked")
    public T newInstance() {
        try {
            // Passes null as the receiver, which Method.invoke accepts only when the target method
            // is static.
            return (T) newInstanceMethod.invoke(null, constructorArgs);
        } catch (final Exception e) {
            throw new ObjenesisException(e);
        }
    }
}
