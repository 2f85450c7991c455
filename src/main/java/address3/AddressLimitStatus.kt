/*
 * A two-state flag for whether an address limit is exceeded.
 */
package address3

enum class AddressLimitStatus {
    EXCEEDED, NOT_EXCEEDED
}
