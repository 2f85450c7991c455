package bot.message

import i8.c_2

/**
 * Both lists are required and private, so nothing outside reads them.
 */
data class SuggestedActions(
    @c_2("to")
    private var to: List<String>,

    @c_2("actions")
    private var actions: List<Any>
)
