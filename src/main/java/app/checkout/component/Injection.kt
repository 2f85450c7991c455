package app.checkout.component

import kotlin.reflect.KClass

/**
 * Functions are looked up by the factory's runtime class and receive the factory itself.
 */
val registry = mutableMapOf<KClass<*>, (Any) -> Any>()

// A function registered for this factory's class takes precedence over createInstance().
fun <T> Factory<T>.lazyInject() = lazy {
    var instance = registry[this::class]?.invoke(this) as? T
    if (instance === null) {
        instance = createInstance()
    }
    instance
}
