/*
 * Pairs how the marketing field is shown with what happens afterwards.
 */
package app.gdpr

data class GdprConfiguration(val uiGdprState: GdprUiState, val gdprAction: GdprAction)
