package app.di6

import javax.inject.Qualifier

/** Marks the set of environments the current country can run against. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EnvironmentList
