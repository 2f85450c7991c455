/*
 * Sealed UI states for the marketing field; only ShowMarketingOptOutField carries wording,
 * pre-tick and backend rule.
 */
package app.gdpr

sealed class GdprUiState {
    object NoGdprField : GdprUiState()
    object SkipGdprField : GdprUiState()
    data class ShowMarketingOptOutField(
        val marketingTextPrompt: MarketingTextPrompt,
        val boxPreTickState: BoxTickState,
        val whatToSendToBackend: WhatToSendToBackend
    ) : GdprUiState()
}
