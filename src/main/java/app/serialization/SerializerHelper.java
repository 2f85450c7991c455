package app.serialization;

import gc0.l_2;

import java.lang.reflect.Type;
import java.util.List;

import kotlinx.serialization.KSerializer;
import app.serialization.i_2;
import app.serialization.j_2;

/**
 * Static entry points for looking up serializers for classes, types and Java types.
 */
public final class SerializerHelper {
    /**
     * Each method only forwards its arguments to j_2 or i_2 and returns that result unchanged; the
     * lookup rules live in those classes.
     */
    public static final <T> KSerializer<T> polymorphicSerializer(af0.c_2 nearestModule, gc0.b_2<T> forClass, List<? extends KSerializer<Object>> baseClass) {
        return j_2.c(nearestModule, forClass, baseClass);
    }

    public static final KSerializer<Object> serializerForKClass(af0.c_2 nearestModule, l_2 forClass) {
        return j_2.d(nearestModule, forClass);
    }

    /**
     * The java.lang.reflect.Type overloads go to i_2 and the class-based ones go to j_2, so keep
     * new overloads on the matching side.
     */
    public static final KSerializer<Object> serializerForJavaType(af0.c_2 nearestModule, Type type) {
        return i_2.c(nearestModule, type);
    }

    public static final KSerializer<Object> serializerForKClassNoContext(l_2 className) {
        return j_2.e(className);
    }

    public static final KSerializer<Object> serializerForKClassWithContext(af0.c_2 nearestModule, l_2 forClass) {
        return j_2.g(nearestModule, forClass);
    }

    public static final KSerializer<Object> serializerForJavaTypeWithContext(af0.c_2 nearestModule, Type type) {
        return i_2.f(nearestModule, type);
    }

    public static final <T> KSerializer<T> serializerForType(gc0.b_2<T> thisBaseInstance_this_) {
        return j_2.h(thisBaseInstance_this_);
    }
}
