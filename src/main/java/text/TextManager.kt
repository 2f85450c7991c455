package text

/**
 * Holds the text typed into the help chat bot that has not been sent yet; a new bot conversation
 * starts without it.
 */
object TextManager {
    var pendingText: String? = null

    fun reset() {
        pendingText = null
    }
}
