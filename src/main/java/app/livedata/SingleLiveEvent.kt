/*
 * Holds one value that getContentIfNotHandled hands out once and then returns null for, while
 * peekContent always returns it; equality and hash depend on the content only, not on whether it
 * was handled.
 */
package app.livedata

class SingleLiveEvent<out T>(

    event: T

) {

    private val content: T = event

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {

        return if (hasBeenHandled) {

            null

        } else {

            hasBeenHandled = true

            content

        }

    }

    fun peekContent(): T = content

    /**
     * JvmName is needed because this property's default getter name would clash with
     * getContentIfNotHandled on the JVM, so Java callers see pollContent(); reading it also marks
     * the event handled.
     */
    val contentIfNotHandled: T?
        @JvmName("pollContent") get() = getContentIfNotHandled()

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is SingleLiveEvent<*>) return false

        if (content != other.content) return false

        return true

    }

    override fun hashCode(): Int = content?.hashCode() ?: 0

    override fun toString(): String = "SingleLiveEvent(content=$content)"

}
