/*
 * Converts an ErrorInfo into a BasketError in stages: a missing HTTP code first, then the HTTP
 * status, then the body's error type, then its first inner error for statuses 400 and 500. Each
 * stage falls back to HttpError carrying the status when nothing more specific matches.
 */
package app.checkout.errors

import app.accessibility.ConnectivityChecker
import app.error.model.ErrorInfo
import basket.error.BasketErrorType
import basket.error.ErrorResponse
import basket.repository.BasketError
import java.net.HttpURLConnection

class ErrorInfoMapper(private val connectivityChecker: ConnectivityChecker) {
    fun map(errorInfo: ErrorInfo): BasketError {
        // With no HTTP code, the connectivity check decides: connected gives UnknownError, and
        // offline gives NoConnection.
        val code = errorInfo.httpCode ?: return if (connectivityChecker.isConnected()) {
            BasketError.UnknownError
        } else BasketError.NoConnection
        return mapByHttpStatus(code, errorInfo.error)
    }

    private fun mapByHttpStatus(code: Int, errorResponse: ErrorResponse?): BasketError {
        return when (code) {
            HttpURLConnection.HTTP_NOT_FOUND -> BasketError.NetworkBasketError
            // Only 400 and 500 look at the response body; any other status, such as 503, becomes
            // HttpError(503).
            HttpURLConnection.HTTP_BAD_REQUEST, HttpURLConnection.HTTP_INTERNAL_ERROR -> mapByErrorType(code, errorResponse)
            else -> BasketError.HttpError(code)
        }
    }

    private fun mapByErrorType(code: Int, errorResponse: ErrorResponse?): BasketError {
        // A null errorResponse makes errorType null, which falls through to HttpError(code).
        return when (errorResponse?.errorType) {
            BasketErrorType.UPDATE_FAILED,
            BasketErrorType.PARTIAL_PRODUCTS_UPDATE_FAILED -> mapByProductError(code, errorResponse)
            BasketErrorType.DOES_NOT_DELIVER_TO_LOCATION,
            BasketErrorType.INVALID_LOCATION -> BasketError.InvalidLocation
            BasketErrorType.INVALID_CREATE_BASKET_REQUEST -> BasketError.InvalidCreateBasketRequest
            else -> BasketError.HttpError(code)
        }
    }

    // Only the first inner error decides the product-level error.
    private fun mapByProductError(code: Int, errorResponse: ErrorResponse?): BasketError {
        // A null response or an empty inner list gives HttpError(code). For example, 400 with
        // UPDATE_FAILED and a first inner error of MAX_SIZE_REACHED gives MaxSizeReached.
        val innerError = errorResponse?.innerErrors?.firstOrNull() ?: return BasketError.HttpError(code)
        return when (innerError.errorType) {
            BasketErrorType.ORDER_ITEM_NOT_FOUND,
            BasketErrorType.ORDER_ITEM_NOT_UPDATED -> BasketError.OrderItemError
            BasketErrorType.MAX_SIZE_REACHED -> BasketError.MaxSizeReached
            else -> BasketError.HttpError(code)
        }
    }
}
