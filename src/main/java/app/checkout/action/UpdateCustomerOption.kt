package app.checkout.action

/** The date of birth given on the age check; checkout is updated with it. */
data class UpdateCustomerOption(val value: String) : CustomerDetailsAction()
