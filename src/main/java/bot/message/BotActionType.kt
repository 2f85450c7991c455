/*
 * Maps an action string from the bot to a known action kind.
 */
package bot.message

enum class BotActionType(val type: String) {
    BOT_HANDOVER_TO_AGENT("HandoverToAgent"),
    CHAPI_GET("ChapiGet"),
    UNAUTHORIZED("Unauthorized"),
    UNDEFINED("None");

    companion object {
        /**
         * Unmatched strings, compared case-sensitively, give UNDEFINED, as does the string None.
         */
        fun fromType(typeString: String): BotActionType {
            BotActionType.values().forEach {
                if (it.type == typeString)
                    return it
            }
            return UNDEFINED
        }
    }
}
