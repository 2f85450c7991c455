/*
 * Two referral states: none, or referred from the web.
 */
package app.order

enum class ReferralType {
    None,
    ReferredByWeb,
}
