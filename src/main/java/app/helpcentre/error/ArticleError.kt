package app.helpcentre.error

import com.renvalio.helpcentre.R
import errorconfig.ErrorSpec

/**
 * Why the help centre could not show an article, its actions or its contact options, with the
 * code, title and text of the error screen that says so.
 */
enum class ArticleError(
    private val id: Int,
    private val titleRes: Int,
    private val descriptionRes: Int
) : ErrorSpec {
    CONSUMER_HELP_API_ERROR(9001, R.string.error_generic_title, R.string.error_consumer_help_flow_message),
    DISABLE_CONTACT_BUTTONS(9002, R.string.error_generic_title, R.string.error_consumer_help_flow_message),
    ERROR_LOADING_ARTICLES(9003, R.string.error_generic_title, R.string.error_consumer_help_flow_message),
    NO_INTERNET(9004, R.string.error_offline_title, R.string.error_offline_description);

    override fun getId(): Int = id

    override fun getTitle(): Int = titleRes

    override fun getDescription(): Int = descriptionRes
}
