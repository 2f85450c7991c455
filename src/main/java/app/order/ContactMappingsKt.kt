/*
 * Converts ContactDetails into the UK or international network contact payload; both mappers pass
 * location through as geoPosition.
 */
package app.order

/**
 * Packs line1 to line3, city and zip into an AddressNet; addressId, addressName, line4 and
 * serviceType are not carried over.
 */
val ukNetMapper: (ContactDetails) -> ContactDetailsUkNet = {
    ContactDetailsUkNet(
        name = it.name,
        email = it.email,
        phoneNumber = it.phoneNumber,
        address = AddressNet(it.line1, it.line2, it.line3, it.city, it.zipCode),
        geoPosition = it.location)
}

/**
 * Copies every flat field one to one; serviceType is the only ContactDetails field left out.
 */
val intlNetMapper: (ContactDetails) -> ContactDetailsIntlNet = {
    // Both postal-code fields are filled from the same zip code.
    ContactDetailsIntlNet(
        name = it.name,
        email = it.email,
        phoneNumber = it.phoneNumber,
        addressId = it.addressId,
        addressName = it.addressName,
        line1 = it.line1,
        line2 = it.line2,
        line3 = it.line3,
        line4 = it.line4,
        city = it.city,
        zipCode = it.zipCode,
        postCode = it.zipCode,
        geoPosition = it.location)
}
