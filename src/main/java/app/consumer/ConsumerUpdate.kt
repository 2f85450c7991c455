/*
 * Result of a consumer update: a token-refresh flag, optional status fields and an optional list
 * of per-property errors.
 */
package app.consumer

data class ConsumerUpdate(
    val shouldRefreshToken: Boolean,
    val code: Int?,
    val codeType: String?,
    val message: String?,
    val uri: String?,
    val errors: List<ConsumerUpdateError>?
)
