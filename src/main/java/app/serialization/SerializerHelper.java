/*
 * Thin static wrappers over kotlinx.serialization's SerializersKt lookups by KClass, KType or Java
 * Type, with or without a SerializersModule. The serializer variants throw SerializationException
 * when nothing is found, while the serializerOrNull variants return null instead.
 */
package app.serialization;

import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import java.lang.reflect.Type;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

/**
 * Static entry points for looking up serializers for classes, types and Java types.
 */
public final class SerializerHelper {
    /**
     * Each method only forwards its arguments to SerializersKt and returns that result unchanged; the
     * lookup rules live in those classes.
     */
    public static final <T> KSerializer<T> polymorphicSerializer(SerializersModule nearestModule, KClass<T> forClass, List<? extends KSerializer<Object>> baseClass) {
        // false asks for the non-nullable serializer; the result is cast to KSerializer<T> without
        // a runtime check.
        return (KSerializer<T>) SerializersKt.serializer(nearestModule, forClass, baseClass, false);
    }

    public static final KSerializer<Object> serializerForKClass(SerializersModule nearestModule, KType forClass) {
        return SerializersKt.serializer(nearestModule, forClass);
    }

    public static final KSerializer<Object> serializerForJavaType(SerializersModule nearestModule, Type type) {
        return SerializersKt.serializer(nearestModule, type);
    }

    public static final KSerializer<Object> serializerForKClassNoContext(KType className) {
        // With no module given, contextual serializers registered in a module are not consulted.
        return SerializersKt.serializer(className);
    }

    public static final KSerializer<Object> serializerForKClassWithContext(SerializersModule nearestModule, KType forClass) {
        // Unlike serializerForKClass, this returns null instead of throwing when no serializer
        // exists.
        return SerializersKt.serializerOrNull(nearestModule, forClass);
    }

    public static final KSerializer<Object> serializerForJavaTypeWithContext(SerializersModule nearestModule, Type type) {
        return SerializersKt.serializerOrNull(nearestModule, type);
    }

    public static final <T> KSerializer<T> serializerForType(KClass<T> thisBaseInstance_this_) {
        // Throws when the class has no serializer of its own; no module is consulted.
        return SerializersKt.serializer(thisBaseInstance_this_);
    }
}
