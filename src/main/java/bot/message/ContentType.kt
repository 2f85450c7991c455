/*
 * Maps an attachment content type string, a MIME-style name, to a card or image kind.
 */
package bot.message

enum class ContentType(val type: String) {
    HERO("application/vnd.microsoft.card.hero"),
    RECEIPT("application/vnd.microsoft.card.receipt"),
    SIGN_IN("message/card.signin"),
    IMAGE_PNG("image/png"),
    IMAGE_JPG("image/jpg"),
    IMAGE_JPEG("image/jpeg"),
    CARD_THUMBNAIL("application/vnd.microsoft.card.thumbnail"),
    CARD_EMPTY_ORDER("application/vnd.renvalio.card.emptyorder"),
    CARD_ORDER("application/vnd.renvalio.card.order"),
    CARD_PHONE_CALL("application/vnd.renvalio.card.phone"),
    REVIEW("application/vnd.renvalio.card.review"),
    CARD_LINK("application/vnd.renvalio.card.link"),
    UNKNOWN("");

    companion object {

        // Falls back to UNKNOWN when no content type matches.
        fun fromType(typeString: String): ContentType {
            ContentType.values().forEach {
                if (it.type == typeString)
                    return it
            }
            return ContentType.UNKNOWN
        }

        /**
         * Same lookup as fromType under a second name.
         */
        fun fromValue(typeString: String): ContentType = fromType(typeString)

    }
}
