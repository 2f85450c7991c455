package errors

import com.renvalio.helpcentre.R
import errorconfig.ErrorSpec

/** The bot chat's error screens: no connection, and a session the bot keeps refusing. */
enum class ErrorType(
    private val id: Int,
    private val titleRes: Int,
    private val descriptionRes: Int
) : ErrorSpec {
    NO_INTERNET(9101, R.string.error_offline_title, R.string.error_offline_description),
    UNAUTHORIZED_LOOP(9102, R.string.error_generic_title, R.string.error_unauthorized_bot_go_to_human);

    override fun getId(): Int = id

    override fun getTitle(): Int = titleRes

    override fun getDescription(): Int = descriptionRes
}
