package app.reorder3

import javax.inject.Scope

/**
 * One instance per activity graph: the reorder component's bindings live as long as its screen.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
