package app.state3

/**
 * A contact field the checkout still needs (its FIRST_NAME_REQUIRED and PHONE_NUMBER_REQUIRED issues), which the
 * customer details page tells under the field.
 */
sealed class Required : Status2() {
    object FirstName : Required()
    object PhoneNumber : Required()
}
