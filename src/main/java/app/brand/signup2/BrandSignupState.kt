/*
 * Models the stages of signing up to a brand's marketing; every data-class state carries the brand
 * id, which may be null.
 */
package app.brand.signup2

sealed class BrandSignupState {
    object Idle : BrandSignupState()
    object Loading : BrandSignupState()
    data class Unsigned(val brandId: String?) : BrandSignupState()
    data class SignedUp(val brandId: String?) : BrandSignupState()
    data class PreviouslySignedUp(val brandId: String?) : BrandSignupState()
    data class Error(val brandId: String?) : BrandSignupState()
}
