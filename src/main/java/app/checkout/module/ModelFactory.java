/*
 * Hands out ErrorMapper objects, which need no inputs. The factory itself is one shared instance,
 * created lazily through InstanceHolder, but each get call still builds a separate mapper.
 */
package app.checkout.module;

import dagger.internal.Factory;

public final class ModelFactory implements Factory<ErrorMapper> {

    public static ModelFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ErrorMapper newInstance() {
        return new ErrorMapper();
    }

    @Override
    public ErrorMapper get() {
        return newInstance();
    }

    private static final class InstanceHolder {
        private static final ModelFactory INSTANCE = new ModelFactory();
    }
}
