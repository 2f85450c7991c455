/*
 * Status checks on an update error, each comparing its status with a standard HTTP code: 403, 409
 * and 400 in turn.
 */
package app.consumer

import java.net.HttpURLConnection

fun ConsumerUpdateError.isForbidden(): Boolean {
    return status == HttpURLConnection.HTTP_FORBIDDEN
}

fun ConsumerUpdateError.isConflict(): Boolean {
    return status == HttpURLConnection.HTTP_CONFLICT
}

fun ConsumerUpdateError.isBadRequest(): Boolean {
    return status == HttpURLConnection.HTTP_BAD_REQUEST
}
