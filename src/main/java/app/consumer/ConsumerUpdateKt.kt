/*
 * Looks up the error for one property of an update result; each lookup returns null when errors is
 * null or no entry matches.
 */
package app.consumer

fun ConsumerUpdate.findEmailError(): ConsumerUpdateError? {
    // Property names must match exactly, case included; if several entries share a property, only
    // the first is returned.
    return errors?.find { it.property == "Email" }
}

fun ConsumerUpdate.findNameError(): ConsumerUpdateError? {
    return errors?.find { it.property == "Name" }
}

fun ConsumerUpdate.findWantsNewsletterError(): ConsumerUpdateError? {
    return errors?.find { it.property == "WantsNewsletter" }
}

fun ConsumerUpdate.findPhoneNumberError(): ConsumerUpdateError? {
    return errors?.find { it.property == "PhoneNumber" }
}

fun ConsumerUpdate.hasErrors(): Boolean {
    // A null list and an empty list both count as having no errors.
    return errors != null && errors.isNotEmpty()
}
