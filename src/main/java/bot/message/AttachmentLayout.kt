/*
 * Maps a layout string to a list or carousel layout.
 */
package bot.message

enum class AttachmentLayout(val type: String) {
    LIST("List"),
    CAROUSEL("Carousel");

    companion object {
        /**
         * Exact, case-sensitive match only; null or unknown strings give CAROUSEL.
         */
        fun fromType(typeString: String?): AttachmentLayout {
            AttachmentLayout.values().forEach {
                if (it.type == typeString)
                    return it
            }
            return AttachmentLayout.CAROUSEL
        }
    }
}
