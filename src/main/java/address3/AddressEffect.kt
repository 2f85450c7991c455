/*
 * A sealed set of exactly two singleton effects: Dismissed and Submitted.
 */
package address3

sealed class AddressEffect {
    object Dismissed : AddressEffect()
    object Submitted : AddressEffect()

}
