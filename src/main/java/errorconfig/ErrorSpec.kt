package errorconfig

/**
 * What an error screen shows: a numeric id, and title and description string resources (0 when
 * absent). The code shown beside the message defaults to the id.
 */
interface ErrorSpec {
    fun getId(): Int

    fun getTitle(): Int

    fun getDescription(): Int

    fun getCode(): Int = getId()

    fun isCodeHidden(): Boolean = false
}
