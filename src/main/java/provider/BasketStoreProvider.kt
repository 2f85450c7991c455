package provider

import auth.challenge.ChallengeRequiredExtraReader

/**
 * Each call builds a fresh instance; nothing is cached here.
 */
object BasketStoreProvider {
    fun createBasketStore(): ChallengeRequiredExtraReader = ChallengeRequiredExtraReader()
}
