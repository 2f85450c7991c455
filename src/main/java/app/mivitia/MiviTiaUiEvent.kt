/*
 * Closed base type for the card events MiviTiaCardViewModel handles.
 */
package app.mivitia

sealed class MiviTiaUiEvent
