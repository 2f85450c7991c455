package util

/** Small text helpers the analytics trackers use. */
object TextUtil {

    /** The text before the first [delimiter], or the whole text when it has none. */
    fun firstToken(text: String, delimiter: String): String = text.substringBefore(delimiter)

    fun join(delimiter: String, items: List<String>): String = items.joinToString(delimiter)
}
