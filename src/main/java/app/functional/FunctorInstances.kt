package app.functional

import app.either.monad.EitherMonadFx

private val instance = object : EitherMonadFx<Any> {

}

/**
 * Every call returns the same shared instance.
 */
fun eitherMonad(): EitherMonadFx<Any> = instance
