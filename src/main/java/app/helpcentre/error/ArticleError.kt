package app.helpcentre.error

/**
 * Why the help centre could not show an article, its actions or its contact options.
 */
enum class ArticleError {
    CONSUMER_HELP_API_ERROR,
    DISABLE_CONTACT_BUTTONS,
    ERROR_LOADING_ARTICLES,
    NO_INTERNET
}
