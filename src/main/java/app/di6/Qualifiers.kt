/*
 * Defines string keys and qualifier annotations for the dependency graph. Each string constant's
 * value is exactly its own name, so a key written as text and the constant match. Each annotation
 * carries the javax.inject Qualifier marker, so two bindings of one type can be told apart by it.
 */
package app.di6

import javax.inject.Qualifier

/* The names and qualifiers the app's modules tell their bindings apart by. */

const val FACEBOOK_ENABLED = "FACEBOOK_ENABLED"
const val KEY_PASS_THROUGH_CACHE = "KEY_PASS_THROUGH_CACHE"
const val ANALYTICS_ENABLED = "ANALYTICS_ENABLED"
const val NETWORK_RESTRICTED_TO_WIFI = "NETWORK_RESTRICTED_TO_WIFI"
const val RECENT_SEARCH_STORE_ENABLED = "RECENT_SEARCH_STORE_ENABLED"
const val AN_ROOM_DB_PINNED_CONSUMER_ADDRESS = "AN_ROOM_DB_PINNED_CONSUMER_ADDRESS"
const val ICONOGRAPHY_LRU_CACHE = "ICONOGRAPHY_LRU_CACHE"
const val APP_PREFERENCES_NAME = "APP_PREFERENCES_NAME"

/**
 * Runtime retention keeps these annotations readable by reflection after compilation; a binding
 * and the place it is injected must carry the same qualifier to be matched.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RestApiRetrofit

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseOkHttpClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HeadersOkHttpClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitWithoutAuth

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthenticatedOkHttpClient

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ForScratch

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EnvironmentSelection

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LoggingDisabled
