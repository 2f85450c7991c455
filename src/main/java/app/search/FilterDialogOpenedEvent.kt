package app.search

/**
 * Payload-free SearchEvent object; receivers match it by type or identity.
 */
object FilterDialogOpenedEvent : SearchEvent()
