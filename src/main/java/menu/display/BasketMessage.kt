package menu.display

/**
 * Each subclass must provide a title and a list of messages.
 */
sealed class BasketMessage {
    abstract val messages: List<String>
    abstract val title: String
}
