/*
 * Exposes one shared anonymous EitherMonad<Any> instance through a single accessor function.
 */
package app.functional

import arrow.core.extensions.EitherMonad

private val instance = object : EitherMonad<Any> {

}

fun eitherMonad(): EitherMonad<Any> = instance
