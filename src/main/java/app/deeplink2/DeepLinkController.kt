package app.deeplink2

import kotlin.reflect.KClass

/**
 * What a running deep-link command asks for before its block can run, such as the signed-in
 * state. A request suspends until the host answers it.
 */
abstract class DeepLinkController {

    abstract suspend fun <T : Any> provide(handler: DeepLinkHandler, requirement: KClass<T>): T

    suspend fun <T : Any> awaitValue(handler: DeepLinkHandler, requirement: KClass<T>): T = provide(handler, requirement)

    suspend inline fun <reified T : Any> resolve(handler: DeepLinkHandler): T = provide(handler, T::class)
}
