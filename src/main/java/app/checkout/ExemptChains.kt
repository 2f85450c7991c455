/*
 * Holds the chain names that LocationAccuracyPolicy matches against restaurant names.
 */
package app.checkout

internal object ExemptChains {
    internal val exemptNames = listOf("Example Diner")
}
