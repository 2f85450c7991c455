/*
 * Gives Dagger's null checks several names each, in three groups: plain checks, checks on a value
 * a @Provides method returned, and checks on a value a component dependency returned. There is
 * also a builder-requirement check. Each check returns its argument unchanged when it is not null,
 * so a caller can wrap an expression and assign the result in one step. On null it throws instead
 * of returning. The class holds no state.
 */
package app.serviceinfo;

import dagger.internal.Preconditions;

/**
 * Null checks used by the hand-written Dagger components and factories, under the names their
 * callers use; each forwards to Dagger's own {@link Preconditions}.
 */
public final class FactoryUtils {
    private FactoryUtils() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /**
     * When reference is null, errorMessage becomes the exception's message.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    /**
     * This method and the next two are the plain check under other names; none of them takes a
     * message.
     */
    public static <T> T checkNonNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkBuilderInstance(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNullBuilder(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    /** A value that a @Provides method returned. */
    public static <T> T checkNotNullFromProvides(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    /**
     * Same check as checkNotNullFromProvides; the two methods after it are further aliases of it.
     */
    public static <T> T checkProvidedNotNull(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    public static <T> T checkNonNullReturn(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    public static <T> T checkNotNullClock(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    /** A value that a component dependency's provision method returned. */
    public static <T> T checkNotNullFromComponent(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    /**
     * Performs the component-dependency check, exactly like the three methods around it.
     */
    public static <T> T getValue(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    public static <T> T checkNonNullValue(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    public static <T> T checkNotNullValue(T reference) {
        return Preconditions.checkNotNullFromComponent(reference);
    }

    /**
     * Fails when requirement is null and uses clazz to name what is missing. It returns nothing,
     * so it suits a builder's build() before the value is used. checkRequired makes the same call.
     */
    public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }

    public static <T> void checkRequired(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }
}
