package address3

/**
 * All four address lines share the Line type, and each field holds its own visibility.
 */
class AddressFormState(
    val line1: AddressFieldRequirement.Line,
    val line2: AddressFieldRequirement.Line,
    val line3: AddressFieldRequirement.Line,
    val line4: AddressFieldRequirement.Line,
    val city: AddressFieldRequirement.City,
    val postCode: AddressFieldRequirement.Postcode,
    val helpPostCode: AddressFieldRequirement.HelpPostCode,
    val addressName: AddressFieldRequirement.AddressName,
    val delete: AddressFieldRequirement.Delete
)
