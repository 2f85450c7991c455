/*
 * Contract for a basket message: a title plus a list of message lines.
 */
package menu.display

interface BasketMessage {
    val messages: List<String>
    val title: String
}
