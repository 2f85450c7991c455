package app.functional

import arrow.core.extensions.EitherMonad as EitherMonadFx

private val instance = object : EitherMonadFx<Any> {

}

/**
 * Every call returns the same shared instance.
 */
fun eitherMonad(): EitherMonadFx<Any> = instance
