package app.consumer

/**
 * Each check matches one exact status, and any other code gives false.
 */
fun ConsumerUpdateError.isForbidden(): Boolean {
    return status == 403
}

fun ConsumerUpdateError.isConflict(): Boolean {
    return status == 409
}

fun ConsumerUpdateError.isBadRequest(): Boolean {
    return status == 400
}
