/*
 * Marks a classifier that carries a primitive built-in type.
 */
package descriptors

interface BuiltinTypeHolder : Classifier {
    val builtInType: kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
}
