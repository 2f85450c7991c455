/*
 * Carries one integer amount as an immutable value with data-class equality.
 */
package app.redemption

data class SuccessFragmentArgument(
    val amount: Int
)
