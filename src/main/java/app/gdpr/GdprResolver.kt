/*
 * Decides how the sign-up marketing checkbox appears and how the user's choice is applied once the
 * account exists. setupGdprConfiguration runs on the IO dispatcher. For Country.UK it builds a
 * fixed configuration from the MarketingOptInFeature flag; for other countries it fetches an
 * OptinFlow from ConsumerRepository and maps it to a GdprUiState and GdprAction. A failed fetch
 * falls back to no field and DeferMarketing. handleMarketingForNewlyCreatedAccount later receives
 * the chosen GdprAction with the optIn boolean and calls the matching repository update.
 */
package app.gdpr

import app.config.Country
import app.consumer.repository.ConsumerRepository
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.features2.MarketingOptInFeature
import com.renvalio.consumer.api.repository.model.MarketingOptOutReason
import app.consumer.OptinFlow
import app.result.Result
import kotlinx.coroutines.withContext

class GdprResolver(
    private val countryCode: Country,
    private val consumerRepository: ConsumerRepository,
    private val coroutineContexts: DispatcherProvider,
    private val marketingOptInFeature: MarketingOptInFeature
) {

    /**
     * Any Result.Failure is absorbed here, so callers never see an error from the opt-in lookup.
     */
    private suspend fun getApiBackedConfiguration(): GdprConfiguration {
        // THIS SECTION OF CODE IS FOR THE REST OF THE APP (BESIDES UK)
        return when (val result = consumerRepository.getOptinFlow()) {
            is Result.Failure -> createNoActionConfiguration()
            is Result.Success -> {
                onSuccess(result.value)
            }
        }
    }

    /**
     * Fallback for a failed lookup: no checkbox, and the preference is updated after sign-up.
     */
    private fun createNoActionConfiguration(): GdprConfiguration =
        GdprConfiguration(GdprUiState.NoGdprField, GdprAction.DeferMarketing)

    private fun getMarketingConfiguration(): GdprConfiguration {
        // For UK, we skip server-side GDPR Opt In/Out configuration
        val uiGdprState: GdprUiState
        val go: GdprAction
        // With the flag on, the opt-out checkbox starts unticked and is marked
        // BOOLEAN_OPPOSITE_OF_TICK, pairing with the "tick to avoid" wording.
        if (marketingOptInFeature.isEnabled()) {
            uiGdprState = GdprUiState.ShowMarketingOptOutField(
                MarketingTextPrompt.TICK_TO_AVOID_MARKETING,
                BoxTickState.NO_TICK,
                WhatToSendToBackend.BOOLEAN_OPPOSITE_OF_TICK
            )
            // Both branches choose SkipMarketing, so for the UK
            // handleMarketingForNewlyCreatedAccount only logs, whatever the flag.
            go = GdprAction.SkipMarketing
        } else {
            uiGdprState = GdprUiState.NoGdprField
            go = GdprAction.SkipMarketing
        }
        return GdprConfiguration(uiGdprState, go)
    }

    /**
     * Used as an expression, this when must cover every MarketingOptOutReason, so adding a value
     * forces a new branch here.
     */
    private fun onSuccess(optinFlow: OptinFlow): GdprConfiguration {
        return when (optinFlow.controlLocation) {
            // The control lives elsewhere, or there is none, so the form shows nothing and
            // DeferMarketing defers the update.
            MarketingOptOutReason.NONE,
            MarketingOptOutReason.OPT_OUT_PAYMENTS,
            MarketingOptOutReason.OPT_OUT_TERMS_AND_CONDS ->
                GdprConfiguration(GdprUiState.NoGdprField, GdprAction.DeferMarketing)
            // Opt-out box on the form, pre-ticked when controlDefaultValue is true, paired with
            // BOOLEAN_EQUIVALENT_OF_TICK; SetMarketing sends optIn to
            // updateMarketingPreOptOutPreference.
            MarketingOptOutReason.OPT_OUT_REG_FORM ->
                GdprConfiguration(
                    GdprUiState.ShowMarketingOptOutField(
                        MarketingTextPrompt.TICK_TO_AVOID_MARKETING,
                        when (optinFlow.controlDefaultValue) {
                            true -> BoxTickState.TICK
                            false -> BoxTickState.NO_TICK
                        },
                        WhatToSendToBackend.BOOLEAN_EQUIVALENT_OF_TICK
                    ),
                    GdprAction.SetMarketing
                )
            // Opt-in wording pairs with BOOLEAN_OPPOSITE_OF_TICK, the reverse of the opt-out
            // branch; for example, a default of false starts the box unticked.
            MarketingOptOutReason.OPT_IN_REG_FORM ->
                GdprConfiguration(
                    GdprUiState.ShowMarketingOptOutField(
                        MarketingTextPrompt.TICK_TO_RECEIVE_MARKETING,
                        when (optinFlow.controlDefaultValue) {
                            true -> BoxTickState.TICK
                            false -> BoxTickState.NO_TICK
                        },
                        WhatToSendToBackend.BOOLEAN_OPPOSITE_OF_TICK
                    ),
                    GdprAction.SetMarketing
                )
        }
    }

    /**
     * optIn is read only for SetMarketing; the other two actions ignore it.
     */
    suspend fun handleMarketingForNewlyCreatedAccount(action: GdprAction, optIn: Boolean) {
        // Repository calls run on the IO dispatcher, so this is callable from the main thread.
        withContext(coroutineContexts.io) {
            when (action) {
                // No repository call is made: this action only writes a debug log.
                GdprAction.SkipMarketing ->
                    AppLog.debugWithTag(TAG, "UK handles marketing during the sign up api call")
                GdprAction.DeferMarketing ->
                    consumerRepository.updateMarketingUserOptInPreference()
                is GdprAction.SetMarketing ->
                    consumerRepository.updateMarketingPreOptOutPreference(optIn)
            }
        }
    }

    /**
     * The country fixed at construction picks the branch; both the feature flag check and the
     * network call run on IO.
     */
    suspend fun setupGdprConfiguration(): GdprConfiguration {
        return withContext(coroutineContexts.io) {
            return@withContext when (countryCode) {
                // UK is a special case for marketing
                Country.UK -> getMarketingConfiguration()
                // For all the other countries, we call the api
                else -> getApiBackedConfiguration()
            }
        }
    }
}
