package app.location.ui

/** The address picker's formatter (the location component hands ChooseAddressFragment one); nothing calls a member yet. */
class AddressFormatter
