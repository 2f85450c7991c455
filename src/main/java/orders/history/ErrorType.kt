/*
 * Defines the error kinds for the orders feature, each with a numeric id, a title string resource
 * and a description string resource, exposed through the ErrorInfo interface.
 * OrderHistoryDataSource picks one of these when a page load fails, and the value travels to
 * observers inside a PagingNetworkState error. The ids run from 50000 to 50018 in declaration
 * order, and no two entries share one. Many entries share the same title and description
 * resources, so only the id tells them apart.
 */
package orders.history

import androidx.annotation.StringRes
import com.renvalio.ordersapi.R
import errors.ErrorInfo
import java.util.Locale

enum class ErrorType(
    override val id: Int,
    @param:StringRes @field:StringRes private val titleId: Int,
    @param:StringRes @field:StringRes private val descriptionId: Int
) : ErrorInfo {
    /**
     * Used by OrderHistoryDataSource when the connectivity check fails, before any request is
     * sent.
     */
    NO_INTERNET(
        id = 50000,
        titleId = R.string.ordersapi_error_offline_title,
        descriptionId = R.string.ordersapi_error_offline_description
    ),

    NOT_LOGGED_IN_ORDER_HISTORY_PAGE(
        id = 50001,
        titleId = R.string.ordersapi_error_logged_out_title,
        descriptionId = R.string.ordersapi_error_logged_out_order_history
    ),

    NOT_LOGGED_IN_ORDER_HISTORY_LIST(
        id = 50002,
        titleId = R.string.ordersapi_error_logged_out_title,
        descriptionId = R.string.ordersapi_error_logged_out_order_history
    ),

    NOT_LOGGED_IN_ORDER_DETAILS(
        id = 50003,
        titleId = R.string.ordersapi_error_logged_out_title,
        descriptionId = R.string.ordersapi_error_logged_out_order_details
    ),

    NOT_LOGGED_IN_CONSUMER_REVIEW(
        id = 50004,
        titleId = R.string.ordersapi_error_logged_out_title,
        descriptionId = R.string.ordersapi_error_logged_out_consumer_review
    ),

    NOT_LOGGED_IN_ORDER_STATUS(
        id = 50005,
        titleId = R.string.ordersapi_error_logged_out_title,
        descriptionId = R.string.ordersapi_error_logged_out_order_status
    ),

    ERROR_LOADING_ORDER_HISTORY_PAGE(
        id = 50006,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    ERROR_LOADING_ORDER_HISTORY_LIST(
        id = 50007,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    SERVER_ERROR_LOADING_ORDER_HISTORY(
        id = 50008,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    ERROR_LOADING_ORDER_DETAILS(
        id = 50009,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    ERROR_SENDING_CONSUMER_REVIEW(
        id = 50010,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    ERROR_LOADING_ORDER_STATUS(
        id = 50011,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    /**
     * Has its own title and description resources rather than the generic ones.
     */
    NO_ORDER_HISTORY(
        id = 50012,
        titleId = R.string.ordersapi_error_no_orders_title,
        descriptionId = R.string.ordersapi_error_no_orders_description
    ),

    BACKEND_ERROR(
        id = 50013,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    ERROR_LOADING_ORDER_STATUS_KONG(
        id = 50014,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    ERROR_LOADING_ORDER_DETAILS_KONG(
        id = 50015,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),

    ERROR_LOADING_ORDER_HISTORY_LIST_KONG(
        id = 50016,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),
    NOT_LOGGED_IN_CREATE_ORDER(
        id = 50017,
        titleId = R.string.ordersapi_error_logged_out_title,
        descriptionId = R.string.ordersapi_error_logged_out_order_history
    ),
    ERROR_SENDING_CREATE_ORDER(
        id = 50018,
        titleId = R.string.ordersapi_error_generic_title,
        descriptionId = R.string.ordersapi_error_generic_description
    ),
    /**
     * This semicolon ends the entry list so that member declarations can follow.
     */
    ;


    /**
     * Returns the stored resource id as an Int. Callers still have to resolve it against a Context
     * to get the text.
     */
    @StringRes
    override fun getTitle() = titleId

    @StringRes
    override fun getDescription() = descriptionId

    /**
     * Prints only the numeric id. For example, NO_INTERNET gives "Error type : 50000".
     */
    override fun toString(): String {
        // Locale.ROOT keeps the digits as ASCII, so the text does not change with the device
        // locale.
        return String.format(Locale.ROOT, "Error type : %d", id)
    }

}
