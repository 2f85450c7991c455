/*
 * Carries one flag, fromSuccess, as an immutable value with data-class equality.
 */
package app.redemption

data class RedemptionFragmentArgument(
    val fromSuccess: Boolean
)
