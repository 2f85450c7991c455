/*
 * Describes one loading outcome reported by OrderHistoryDataSource: a status plus, for the two
 * error statuses, the ErrorInfo that caused it. Instances come from the companion functions.
 */
package orders.history

import errors.ErrorInfo

class PagingNetworkState(val status: Status) {

    /**
     * Stays null for every status other than ERROR_INITIAL and ERROR_AFTER.
     */
    var cause: ErrorInfo? = null
        private set

    /**
     * Because this is private, only the companion error functions can set cause, and they set it
     * once, at creation.
     */
    private fun withCause(cause: ErrorInfo): PagingNetworkState {
        this.cause = cause
        return this
    }

    enum class Status {
        LOADING_INITIAL, LOADING_AFTER, SUCCESS, ERROR_INITIAL, ERROR_AFTER, NONE
    }

    companion object {
        fun none(): PagingNetworkState =
            PagingNetworkState(status = Status.NONE)

        fun success(): PagingNetworkState =
            PagingNetworkState(status = Status.SUCCESS)

        fun loadingInitial(): PagingNetworkState =
            PagingNetworkState(status = Status.LOADING_INITIAL)

        fun loadingAfter(): PagingNetworkState =
            PagingNetworkState(status = Status.LOADING_AFTER)

        fun errorInitial(cause: ErrorInfo): PagingNetworkState =
            PagingNetworkState(status = Status.ERROR_INITIAL).withCause(cause)

        fun errorAfter(cause: ErrorInfo): PagingNetworkState =
            PagingNetworkState(status = Status.ERROR_AFTER).withCause(cause)
    }
}
