package menu.display

/**
 * Each subclass must provide a title and a list of messages.
 */
abstract class BasketMessage {
    abstract fun getMessages(): List<String>
    abstract fun getTitle(): String
}
