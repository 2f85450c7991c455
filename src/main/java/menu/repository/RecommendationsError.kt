/*
 * Recommendation failures: an HTTP status code, a network failure or an unknown error.
 */
package menu.repository

sealed class RecommendationsError {
    data class HttpError(val code: Int) : RecommendationsError()
    object UnknownError: RecommendationsError()
    object NetworkError : RecommendationsError()
}
