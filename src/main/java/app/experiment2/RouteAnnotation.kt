package app.experiment2

/**
 * Marker annotation for methods, retained at runtime
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RouteAnnotation
