/*
 * Turns a voucher error key into an Android string resource id for the native pay screen. A
 * file-private map from exact key strings to resource ids is built once, and getErrorStringResId
 * looks the key up in it. Any key not in the map, including an empty one, gets the generic
 * cannot-be-used message, which is the same resource that VoucherCannotBeUsed maps to.
 */
package nativepay

import androidx.annotation.StringRes
import com.renvalio.checkout.ui.R

/**
 * Keys are compared as plain, case-sensitive strings, so a key that differs in case or spelling
 * from the text the caller passes falls through to the generic message instead of failing. Entries
 * can be listed in any order, and if a key appeared twice, mapOf would keep the later resource id.
 * Besides voucher state, platform, postcode, restaurant and payment-type rules, the keys also
 * cover order-count limits, time of day, weekday, delivery fee and cuisine checks, each with its
 * own string resource.
 */
private val errorStringIds = mapOf(
    "VoucherAlreadyConsumed" to R.string.native_pay_error_voucher_already_consumed,
    "VoucherCannotBeAppliedForRestaurant" to R.string.native_pay_error_voucher_cannot_be_applied_for_restaurant,
    "VoucherCannotBeAppliedWhenBasketTotalIsLessThanVoucherAmount" to R.string.native_pay_error_voucher_cannot_be_applied_when_basket_total_is_less_than_voucher_amount,
    "VoucherCannotBeAppliedWhenOrderHasARestaurantDiscountApplied" to R.string.native_pay_error_voucher_cannot_be_applied_when_order_has_arestaurant_discount_applied,
    "VoucherCannotBeUsed" to R.string.native_pay_error_voucher_cannot_be_used,
    "VoucherCodeNotApplicableToChosenPaymentType" to R.string.native_pay_error_voucher_code_not_applicable_to_chosen_payment_type,
    "VoucherDoesNotExist" to R.string.native_pay_error_voucher_does_not_exist,
    "VoucherHasExpired" to R.string.native_pay_error_voucher_has_expired,
    "VoucherInvalidPlatform" to R.string.native_pay_error_voucher_invalid_platform,
    "VoucherInvalidPostcode" to R.string.native_pay_error_voucher_invalid_postcode,
    "VoucherInvalidRestaurant" to R.string.native_pay_error_voucher_invalid_restaurant,
    "VoucherInvalidServiceType" to R.string.native_pay_error_voucher_invalid_service_type,
    "VoucherIsNotEnabled" to R.string.native_pay_error_voucher_is_not_enabled,
    "VoucherLockedAgainstDifferentCustomer" to R.string.native_pay_error_voucher_locked_against_different_customer,
    "VoucherMinimumSpendNotReached" to R.string.native_pay_error_voucher_minimum_spend_not_reached,
    "VoucherNotActiveYet" to R.string.native_pay_error_voucher_not_active_yet,
    "VouchersAreCurrentlyNotBeingAccepted" to R.string.native_pay_error_vouchers_are_currently_not_being_accepted,
    "VoucherCodeInvalid" to R.string.native_pay_error_voucher_code_invalid,
    "VoucherForNewCustomersOnly" to R.string.native_pay_error_voucher_for_new_customers_only,
    "VoucherForExistingCustomersOnly" to R.string.native_pay_error_voucher_for_existing_customers_only,
    "VoucherNotAvailableForPaymentOption" to R.string.native_pay_error_voucher_not_available_for_payment_option,
    "VoucherOptionSelectVCOSpecific" to R.string.native_pay_error_voucher_option_select_vcospecific,
    "VoucherPaymentMethodsNotUsed" to R.string.native_pay_error_voucher_payment_methods_not_used,
    "PlacedTooManyOrders" to R.string.native_pay_error_placed_too_many_orders,
    "PlacedTooFewOrders" to R.string.native_pay_error_placed_too_few_orders,
    "VoucherIsNotValidAtThisHour" to R.string.native_pay_error_voucher_is_not_valid_at_this_hour,
    "VoucherIsNotValidThisDay" to R.string.native_pay_error_voucher_is_not_valid_this_day,
    "VoucherForDeliveryFeeNotValid" to R.string.native_pay_error_voucher_for_delivery_fee_not_valid,
    "VourcherIsNotValidForThisCuisine" to R.string.native_pay_error_voucher_is_not_valid_for_this_cuisine,
)

/**
 * Map the supplied key to a string resource for display on the UI.
 * If the supplied key is not in this map, a default generic error is returned.
 */
@StringRes
fun getErrorStringResId(key: String): Int =
    errorStringIds[key] ?: R.string.native_pay_error_voucher_cannot_be_used
